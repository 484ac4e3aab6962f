/*
 * Shows a full-screen grid of downloadable frames, leaving out the ones already picked. onCreate
 * starts DownloadJSON. It shows a progress dialog that cannot be cancelled, then fills arraylist
 * in the background with one name/icon map per entry of the JSON "records" array. On the UI
 * thread, onPostExecute removes every entry whose icon equals a string in
 * SelectedImgActivity.arrayListbigimg1. It then binds the rest to the GridView through
 * ListViewAdapter and closes the dialog. arraylist is written in doInBackground and read only in
 * onPostExecute, which AsyncTask runs afterwards.
 */
package com.example.admin.namenphotomaker;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Moreactivity extends AppCompatActivity {
    HashMap<String, String> resulttp;
    /**
     * Static and shared across instances; after filtering it holds the last map compared.
     */
    public static HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> arrayList1;
    ArrayList<HashMap<String, String>> arraylist;
    CollapsingToolbarLayout collapsingToolbar;
    JSONObject jsonobject;
    JSONArray jsonarray;
    ListViewAdapter adapter;
    GridView gridview;
    /**
     * Same string as the literal key under which each map stores sample_url.
     */
    static String NAME = "name";
    /**
     * Same string as the literal key under which each map stores orig_url.
     */
    static String ICON = "icon";
    Activity fa;
    int mutedColor = R.attr.colorPrimary;
    SharedPreferences preferences;
    int asize;
    private SharedPreferences myPrefs;
    private PendingIntent pendingIntent;
    final Context context = this;
    private Intent alarmIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and full-screen window features are set before setContentView, which
        // requestWindowFeature requires.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pmore);

        DownloadJSON ds1 = new DownloadJSON();
        ds1.execute();
    }

    /**
     * On API 23 and up it returns true only if write access is granted. Otherwise it requests
     * CAMERA and WRITE_EXTERNAL_STORAGE with request code 1 and returns false at once, before the
     * user answers. Below API 23 it always returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("TAG", "Permission is granted");
                return true;
            } else {

                Log.e("TAG", "Permission is revoked");
               ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.e("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog stays up until onPostExecute cancels it, because setCancelable(false)
            // stops the user dismissing it.
            p = new ProgressDialog(Moreactivity.this.context );
            p.setMessage("Please Wait...");
            p.setCancelable(false);
            // Show progressdialog
            p.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            arraylist = new ArrayList<HashMap<String, String>>();
            // Retrieve JSON Objects from the given URL address
            JSONParser jsonParser = new JSONParser();
            jsonobject = jsonParser.getJSONFromUrl("http://frames-host.example/photoframes/phpfiles/digitalframes.php?user=sample", null);

            if (jsonobject != null) {
                try {
                    // Locate the array name in JSON
                    jsonarray = jsonobject.getJSONArray("records");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // jsonobject is reused for each record, so after the loop it holds the
                        // last record, not the response.
                        jsonobject = jsonarray.getJSONObject(i);
                        // Retrive JSON Objects
                        map.put("name", jsonobject.getString("sample_url"));
                        map.put("icon", jsonobject.getString("orig_url"));

                        arraylist.add(map);

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Locate the grid view
            gridview = (GridView) findViewById(R.id.ads);
            arrayList1 = new ArrayList<HashMap<String, String>>();
            // arrayList1 is a copy taken before filtering; only arraylist loses entries.
            arrayList1.addAll(arraylist);

            // Drop the frames that are already among the selected images
            if (SelectedImgActivity.arrayListbigimg1.size()!=0){
                int np=SelectedImgActivity.arrayListbigimg1.size();

                for (int i=0;i<np;i++){
                    String d=SelectedImgActivity.arrayListbigimg1.get(i);



                    asize=arraylist.size();

                    Log.e("asize befor",asize+":");
                    for (int j = 0; j<asize ;j++){
                        Log.e("asize middle",asize+":");
                        resultp = arraylist.get(j);

                        if (d.equals(resultp.get("icon"))){
                            arraylist.remove(j);
                            // The next entry has moved into place j, so j is checked again.
                            j--;
                            // Shrinks the loop bound so j never reaches past the shortened list.
                            asize=arraylist.size();

                            Log.e("asize after",asize+":");

                        }}
                }

            }

            // When every frame was filtered out, or none arrived, no adapter is set and the grid
            // stays empty.
            if (arraylist.size()!=0) {
                Log.e("if2", "if2");

                // Pass the results into ListViewAdapter.java
                adapter = new ListViewAdapter(Moreactivity.this, arraylist);
                // Binds the Adapter to the GridView

                gridview.setAdapter(adapter);
                Log.e("add", "in grid");

            }
            // Close the progressdialog
            p.cancel();
        }

    }
}
