// Stand-in for the ad library: shows no ads. Same list as AdsAdapter; the number is not used.
package paradva.nikunj.nikads.view.adapter;

import android.content.Context;

import java.util.List;

import paradva.nikunj.nikads.view.model.AdsResponce;

public class AdsAdapter_start_1 extends AdsAdapter {
    public AdsAdapter_start_1(Context context, List<AdsResponce> list, int number) {
        super(context, list);
    }
}
