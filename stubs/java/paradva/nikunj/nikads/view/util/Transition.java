// Stand-in for the ad library: shows no ads. Screen change animation.
package paradva.nikunj.nikads.view.util;

import android.app.Activity;

public class Transition {
    public static void swipeLeft(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
