package com.example.admin.namenphotomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' shared helpers: draw a view, save a PNG under target/, serve a picked photo, and
 * touch a view as a finger does.
 */
final class Pictures {

    private Pictures() {
    }

    /** What the view shows, drawn at its laid-out size. */
    static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** Writes the picture to target/name as a PNG, to look at. */
    static void savePng(Bitmap picture, String name) throws IOException {
        // The path is relative to the working directory, and the target folder must exist or this
        // throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(new File("target", name));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static void savePng(View view, String name) throws IOException {
        savePng(draw(view), name);
    }

    /** Writes the picture to a cache file and serves it as a gallery app does; returns its uri. */
    static Uri servePhoto(Bitmap picture) throws IOException {
        // Robolectric builds the provider itself, so the file reaches it through this static. Each
        // call replaces the picture served by the earlier one.
        PhotoProvider.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(PhotoProvider.file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Robolectric.setupContentProvider(PhotoProvider.class, "test.gallery");
        // Any path under this authority serves the same file, so the images/1 part is only there
        // to look like a gallery uri.
        return Uri.parse("content://test.gallery/images/1");
    }

    /** A gallery app's provider: serves the picture file for any uri of its authority. */
    public static class PhotoProvider extends ContentProvider {
        static File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The requested mode is ignored, so the file is always opened read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** One finger at (x, y) in the view, sent through the activity's window as a finger's is. */
    static void touch(Activity activity, View view, int action, float x, float y) {
        int[] at = new int[2];
        // Events sent through the activity are in window coordinates, so the view's offset is
        // added. A view at (0, 210) touched at (10, 20) gets an event at (10, 230).
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        // Runs the work the touch posted, such as redraws, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
