package com.example.admin.namenphotomaker;

import android.app.Application;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The application: holds what the editors hand to the share screen (the saved file and picture)
 * and the editing state they share.
 */
public class Global extends Application {
    /**
     * Everything here lives only in memory and is gone when the process dies.
     */
    private File fileName;
    private Bitmap bitmapshare;
    // Progress of the 0..100 opacity seek bar; the photo starts fully opaque.
    private float opacity = 100;
    private Bitmap bitmap_forground;
    private Bitmap image;
    private Bitmap bitmap_background;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Installed once so that Picasso.get() elsewhere returns this instance.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // An earlier Application in this process (a test run) has set it up already.
        }
    }

    public File getFileName() {
        return fileName;
    }

    public void setFileName(File fileName) {
        this.fileName = fileName;
    }

    public Bitmap getBitmapshare() {
        return bitmapshare;
    }

    public void setBitmapshare(Bitmap bitmapshare) {
        // Keeps the reference, not a copy: the sender must not recycle this bitmap while the share
        // screen shows it.
        this.bitmapshare = bitmapshare;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        // Takes seek-bar progress, 0..100, not an alpha fraction.
        this.opacity = opacity;
    }

    public Bitmap getBitmap_forground() {
        return bitmap_forground;
    }

    public void setBitmap_forground(Bitmap bitmap_forground) {
        this.bitmap_forground = bitmap_forground;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setBitmap_background(Bitmap bitmap_background) {
        this.bitmap_background = bitmap_background;
    }
}
