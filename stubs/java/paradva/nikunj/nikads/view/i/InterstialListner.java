// Stand-in for the ad library: shows no ads. Callbacks after an interstitial.
package paradva.nikunj.nikads.view.i;

public interface InterstialListner {
    void onAdCloseClick();

    void onAdFailedClick();

    void onAdInstallClick();
}
