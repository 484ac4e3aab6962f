// Stand-in for the ad library: shows no ads. The "more apps" screen: the ad list (empty) and a note.
package paradva.nikunj.nikads.view.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import paradva.nikunj.nikads.view.adapter.AdsRecylerView;
import paradva.nikunj.nikads.view.model.AdsResponce;
import paradva.nikunj.nikads.view.util.Util;

public class NativeAdListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AdsResponce> list = Util.getallAdsApps(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("No ads to show");
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        root.addView(empty);
        RecyclerView recycler = new RecyclerView(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new AdsRecylerView(this, list));
        root.addView(recycler);
        setContentView(root);
    }
}
