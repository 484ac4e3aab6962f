// Stand-in for the ad library: shows no ads. There is no interstitial, so the app goes on at once.
package paradva.nikunj.nikads.view.handling;

import android.app.Activity;

import paradva.nikunj.nikads.view.i.InterstialListner;

public class Base_am_interstial_new {
    public Base_am_interstial_new(Activity activity) {
    }

    public void ShowInterstial(InterstialListner listner) {
        listner.onAdFailedClick();
    }
}
