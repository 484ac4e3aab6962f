// Stand-in for the ad library: shows no ads. Asks whether to leave; Yes/No go to a DialogClicker.
package paradva.nikunj.nikads.view.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import paradva.nikunj.nikads.view.i.DialogClicker;

public class SureExitDialog {
    private AlertDialog dialog;
    private DialogClicker clicker;

    public SureExitDialog createRateDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Do you want to leave?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (clicker != null) {
                            clicker.yesClicked();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (clicker != null) {
                            clicker.noClicked();
                        }
                    }
                })
                .create();
        return this;
    }

    public SureExitDialog setButtonListner(DialogClicker clicker) {
        this.clicker = clicker;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
