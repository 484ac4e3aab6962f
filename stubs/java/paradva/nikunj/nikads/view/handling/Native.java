// Stand-in for the ad library: shows no ads. The native ad container stays empty and hidden.
package paradva.nikunj.nikads.view.handling;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class Native {
    public static void Admob(Activity activity, RelativeLayout container, boolean large) {
        container.setVisibility(View.GONE);
    }
}
