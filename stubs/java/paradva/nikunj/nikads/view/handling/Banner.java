// Stand-in for the ad library: shows no ads. The banner container stays empty and hidden.
package paradva.nikunj.nikads.view.handling;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class Banner {
    public static void Admob(Activity activity, RelativeLayout container) {
        container.setVisibility(View.GONE);
    }
}
