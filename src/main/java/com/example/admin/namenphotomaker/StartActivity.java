/*
 * A home screen whose layout is picked from the static NUMBER, with buttons to start, rate, see
 * more apps and share the app. onCreate must set the content before initView looks up views, and
 * each of layouts 1 to 7 must hold the same ids or the lookups return null. The horizontal ad
 * strip is filled from Util.getallAdsApps and made visible only when that list has entries. The
 * start button moves on to SplashActivity and finishes this screen.
 */
package com.example.admin.namenphotomaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import paradva.nikunj.nikads.view.adapter.AdsAdapter_start_1;
import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;
import paradva.nikunj.nikads.view.model.AdsResponce;
import paradva.nikunj.nikads.view.ui.NativeAdListActivity;
import paradva.nikunj.nikads.view.util.Transition;
import paradva.nikunj.nikads.view.util.Util;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView bg, start, more, rate, share;
    private RelativeLayout adContainer;
    private RecyclerView adRecyler;
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Selects the start layout and is also passed to the ad adapter; values outside 1 to 7 fall
     * back to layout 1. Being static, a change lasts for the whole process.
     */
    public static int NUMBER = 2;

    /**
     * Sends plain text with a store link built from this package name through ACTION_SEND, without
     * a chooser.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        i.setType("text/plain");
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setcontent();
        base_am_interstial_new = new Base_am_interstial_new(this);
        initView();
    }

    private void setcontent() {
        switch (NUMBER) {
            case 1:
                setContentView(R.layout.start_screen_1);
                break;
            case 2:
                setContentView(R.layout.start_screen_2);
                break;
            case 3:
                setContentView(R.layout.start_screen_3);
                break;
            case 4:
                setContentView(R.layout.start_screen_4);
                break;
            case 5:
                setContentView(R.layout.start_screen_5);
                break;
            case 6:
                setContentView(R.layout.start_screen_6);
                break;
            case 7:
                setContentView(R.layout.start_screen_7);
                break;
            default:
                setContentView(R.layout.start_screen_1);
        }
    }

    private void initView() {
        bg = (ImageView) findViewById(R.id.bg);
        start = (ImageView) findViewById(R.id.start);
        more = (ImageView) findViewById(R.id.more);
        rate = (ImageView) findViewById(R.id.rate);
        share = (ImageView) findViewById(R.id.share);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        adRecyler = (RecyclerView) findViewById(R.id.ad_recyler);
        // A single horizontal row; it stays hidden unless the list has entries, though the adapter
        // is set in either case.
        adRecyler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<AdsResponce> listAds = Util.getallAdsApps(this);
        if (listAds.size() > 0) {
            adRecyler.setVisibility(View.VISIBLE);
        }
        adRecyler.setAdapter(new AdsAdapter_start_1(this, listAds, NUMBER));
        start.setOnClickListener(this);
        rate.setOnClickListener(this);
        more.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the four buttons registered in initView; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.rate:
                // The market scheme opens this package's page in a store app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
                startActivity(intent);
                break;
            case R.id.more:
               startActivity(new Intent(this,NativeAdListActivity.class));
                break;
            case R.id.share:
                StartActivity.shareApp(this);
                break;
            case R.id.start:
                // finish removes this screen so Back from the next one does not return here.
                startActivity(new Intent(this, SplashActivity.class));
                Transition.swipeLeft(this);
                finish();
                break;

        }
    }
}
