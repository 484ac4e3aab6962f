// Stand-in for the ad library: shows no ads. The ad list is always empty.
package paradva.nikunj.nikads.view.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import paradva.nikunj.nikads.view.model.AdsResponce;

public class Util {
    public static List<AdsResponce> getallAdsApps(Context context) {
        return new ArrayList<AdsResponce>();
    }
}
