/*
 * Turns a list of string maps into a grid of square thumbnails. Tapping a cell starts a
 * DownloadFrame task, which fetches the full image with JSONParser.download behind a progress
 * dialog. On success it gives the bytes to the host activity's saveFrame, so the adapter must be
 * given a DownloadPIP or its subclass.
 */
package com.example.admin.namenphotomaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the server's frames: each cell shows the "name" thumbnail; a tap downloads the "icon"
 * image and hands it to the DownloadPIP screen, which stores it and opens the editor.
 */
public class ListViewAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<HashMap<String, String>> data;

    public ListViewAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView imageView;
        // A recycled cell is reused only if it is already a SquareImageView; any other view is
        // replaced by a new one.
        if (convertView instanceof SquareImageView) {
            imageView = (SquareImageView) convertView;
        } else {
            imageView = new SquareImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        final HashMap<String, String> item = data.get(position);
        // Picasso cancels an earlier request aimed at the same reused view, so a recycled cell
        // shows only the thumbnail of its current item.
        Picasso.get().load(item.get(Moreactivity.NAME)).into(imageView);
        // The listener is set again on every bind, so a reused cell downloads the item it now
        // shows and not the item it held before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadFrame(item.get(Moreactivity.ICON), item.get(Moreactivity.NAME)).execute();
            }
        });
        return imageView;
    }

    // Downloads the full frame image off the main thread.
    class DownloadFrame extends AsyncTask<Void, Void, byte[]> {
        /**
         * url is the full image to fetch; thumbUrl is passed on with it so saveFrame can store
         * both.
         */
        String url;
        String thumbUrl;
        ProgressDialog progress;

        DownloadFrame(String url, String thumbUrl) {
            this.url = url;
            this.thumbUrl = thumbUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, which keeps other cells from being
            // tapped while a download runs.
            progress = ProgressDialog.show(activity, "", "Please wait...");
            progress.setCancelable(false);
        }

        @Override
        protected byte[] doInBackground(Void... params) {
            try {
                // Any failure, including a non-200 status, comes back as null, which onPostExecute
                // treats as a failed download.
                return JSONParser.download(url);
            } catch (IOException e) {
                Log.e("ListViewAdapter", "Download of " + url + " failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(byte[] image) {
            super.onPostExecute(image);
            // The dialog is closed before either branch, so it never stays up after a failure.
            progress.dismiss();
            // On success, the cast below throws unless the activity is a DownloadPIP. saveFrame
            // then stores the frame and opens the editor.
            if (image == null) {
                Toast.makeText(activity, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }
            ((DownloadPIP) activity).saveFrame(url, thumbUrl, image);
        }
    }
}
