/*
 * Shows a start screen that waits for the ad app list before revealing a start button, and asks
 * for write access to external storage. onCreate binds views in initView, creates the handler,
 * then runs init, which reveals the button and grid at once when Util.getallAdsApps returns
 * entries, and otherwise after a 10 second delayed fallback. The permission request uses code 92,
 * and onRequestPermissionsResult runs init again once access is granted. Tapping the start card
 * shows an interstitial through base_am_interstial_new and moves on to SplashActivity when it
 * closes or fails.
 */
package com.example.admin.namenphotomaker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import paradva.nikunj.nikads.view.adapter.AdsRecylerView;
import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;
import paradva.nikunj.nikads.view.handling.Native;
import paradva.nikunj.nikads.view.i.InterstialListner;
import paradva.nikunj.nikads.view.model.AdsResponce;
import paradva.nikunj.nikads.view.util.PrivacyDialog;
import paradva.nikunj.nikads.view.util.Transition;
import paradva.nikunj.nikads.view.util.Util;

public class SecondActivity extends Activity {
    TextView tv_start;

    SharedPreferences settings;
    final String PREFS_NAME = "MyPrefsFile";
    private RelativeLayout amNative;
    Base_am_interstial_new base_am_interstial_new;
    private LinearLayout root;
    private CardView cardStart;
    private LinearLayout layLoading;
    private RecyclerView recyler;
    /**
     * Owns the delayed fallback posted by init; init and onDestroy both clear every pending
     * message on it, not only that one.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setText("Lets Go");
        // Created before initView so the start card's listener has an interstitial to call;
        // onResume replaces it with a fresh one each time the screen comes back.
        base_am_interstial_new = new Base_am_interstial_new(this);
        amNative = (RelativeLayout) findViewById(R.id.adcontainer);
        Native.Admob(this, amNative, true);

        // Views must be bound and the handler created before init runs, because init posts to the
        // handler and touches recyler, layLoading and cardStart.
        initView();
        handler = new Handler();
        init();
        // On API 23 and above this may open the system dialog; the user's answer arrives later in
        // onRequestPermissionsResult.
        isStoragePermissionGranted();
    }

    @Override
    protected void onDestroy() {
        // A fallback still pending when this screen closes would touch its views after finish.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * May run twice, from onCreate and again after the permission is granted; each call posts a
     * new fallback, and a non-empty ad list cancels every pending one.
     */
    private void init() {
        // Fallback: reveal the start button after 10 seconds if no ads were loaded yet
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layLoading.setVisibility(View.GONE);
                cardStart.setVisibility(View.VISIBLE);
                // The list is read again when the fallback fires, so ads that arrived during the
                // 10 seconds still reach the grid; the start card is shown even if the list is
                // still empty.
                List<AdsResponce> listAds = Util.getallAdsApps(SecondActivity.this);
                if (listAds.size() > 0) {
                    recyler.setVisibility(View.VISIBLE);
                }
                recyler.setAdapter(new AdsRecylerView(SecondActivity.this, listAds));
            }
        }, 10000);

        // Example: with 4 entries the fallback is removed and the grid and start card show at
        // once; with 0 entries the loading view stays until the fallback fires.
        List<AdsResponce> listAds = Util.getallAdsApps(SecondActivity.this);
        if (listAds.size() > 0) {
            handler.removeCallbacksAndMessages(null);
            recyler.setVisibility(View.VISIBLE);
            layLoading.setVisibility(View.GONE);
            cardStart.setVisibility(View.VISIBLE);
        }
        // Turned off so the grid does not take part in nested scrolling and leaves scrolling to
        // its parent.
        recyler.setNestedScrollingEnabled(false);
        recyler.setAdapter(new AdsRecylerView(SecondActivity.this, listAds));
    }


    /**
     * Returns true when write access is already held or the device is below API 23; otherwise it
     * starts the request with code 92 and returns false before the user has answered.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                Log.v("permisson", "Permission is revoked");
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        92);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permisson", "Permission is granted");
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 92:
                if (ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The privacy dialog and the ad list refresh happen only on a grant.
                    PrivacyDialog.show(SecondActivity.this);
                    init();
                    Log.v("Permission", "Permission is granted");
                } else {
                    Toast.makeText(getApplicationContext(), "Enable Permission for Editing", Toast.LENGTH_LONG).show();
                    Log.v("Permission", "Permission is revoked");
                    // True when the user denied without blocking future prompts, so the request is
                    // simply repeated; false, as after a "don't ask again" denial, routes to the
                    // settings snackbar because the system dialog will no longer appear.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SecondActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 92);

                    } else {
                        // Indefinite so it stays until the user acts; it is anchored on root,
                        // which initView bound.
                        Snackbar snackbar = Snackbar.make(root, "Storage Permission is not Allowed. open setting and turn on Permission", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Setting", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI points the app details settings page at this
                                // app.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        snackbar.show();
                    }
                }
                break;
        }
    }

    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        cardStart = (CardView) findViewById(R.id.card_start);
        layLoading = (LinearLayout) findViewById(R.id.lay_loading);
        recyler = (RecyclerView) findViewById(R.id.recyler);
        // Ad entries are laid out three per row.
        recyler.setLayoutManager(new GridLayoutManager(this, 3));
        cardStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close and failure lead to SplashActivity and finish this screen, so Back
                // will not return here; an install click leaves the user on this screen.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(new Intent(SecondActivity.this, SplashActivity.class));
                        Transition.swipeLeft(SecondActivity.this);
                        finish();
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(new Intent(SecondActivity.this, SplashActivity.class));
                        Transition.swipeLeft(SecondActivity.this);
                        finish();
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new instance is made on every resume, including the first one right after onCreate.
        base_am_interstial_new = new Base_am_interstial_new(this);
    }
}
