// Stand-in for the ad library: shows no ads. Yes/No callbacks of SureExitDialog.
package paradva.nikunj.nikads.view.i;

public interface DialogClicker {
    void yesClicked();

    void noClicked();
}
