// Stand-in for the ad library: shows no ads. Same list as AdsAdapter.
package paradva.nikunj.nikads.view.adapter;

import android.content.Context;

import java.util.List;

import paradva.nikunj.nikads.view.model.AdsResponce;

public class AdsRecylerView extends AdsAdapter {
    public AdsRecylerView(Context context, List<AdsResponce> list) {
        super(context, list);
    }
}
