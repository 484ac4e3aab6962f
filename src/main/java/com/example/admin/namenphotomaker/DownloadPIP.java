package com.example.admin.namenphotomaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The "more frames" screen opened by PhotoImgActivity. Moreactivity loads and shows the frame
 * list; a downloaded frame is stored in the preferences PhotoImgActivity reads, then the editor
 * opens again.
 */
public class DownloadPIP extends Moreactivity {

    /** Category of the last stored frame; PhotoImgActivity reads it on creation. */
    public static int category;

    /**
     * The editors read their stored frames from this same preferences file.
     */
    static final String PREFS = "app.photoking.pipeffect.prefs.default";

    // Preference keys of the editor this screen serves (DownloadPIP1 sets its own).
    String categoryKey = "category";
    String sizeKey = "Pip_size";
    String urlKey = "pip2_";
    String thumbKey = "pip3_";
    String imageKey = "pip1String_";

    /**
     * Stores a downloaded frame for the current category c with n = the stored count:
     * url at index n, thumbnail at index n, Base64 image at index n + 1, count n + 1.
     * Then opens the editor.
     */
    public void saveFrame(String url, String thumbUrl, byte[] image) {
        SharedPreferences pref = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Category 1 is used when the editor has stored none.
        int c = pref.getInt(categoryKey, 1);
        int n = pref.getInt(sizeKey + c, 0);
        // The image index is one above the url index, and readers must keep that offset. Example:
        // the first frame of category 2 writes pip2_2_0 and pip1String_2_1. commit writes before
        // the editor starts.
        pref.edit()
                .putString(urlKey + c + "_" + n, url)
                .putString(thumbKey + c + "_" + n, thumbUrl)
                .putString(imageKey + c + "_" + (n + 1), Base64.encodeToString(image, Base64.DEFAULT))
                .putInt(sizeKey + c, n + 1)
                .commit();
        frameStored(c, url);
        openEditor();
    }

    void frameStored(int category, String url) {
        DownloadPIP.category = category;
    }

    Class<?> editorClass() {
        return PhotoImgActivity.class;
    }

    void openEditor() {
        startActivity(new Intent(this, editorClass()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also opens the editor rather than just closing this screen.
        openEditor();
    }
}
