package com.example.admin.namenphotomaker;

/**
 * The "more frames" screen opened by SelectedImgActivity: DownloadPIP with SelectedImgActivity's
 * preference keys. A stored frame is also added to SelectedImgActivity.arrayListbigimg1, so the
 * list no longer offers it.
 */
public class DownloadPIP1 extends DownloadPIP {

    /** Category of the last stored frame; SelectedImgActivity reads it on creation. */
    public static int category;

    {
        // Runs during construction, before onCreate, so every saveFrame here uses these keys.
        categoryKey = "category1";
        sizeKey = "Pip_size1_";
        urlKey = "pip21_";
        thumbKey = "pip31_";
        imageKey = "pip1String1_";
    }

    @Override
    void frameStored(int category, String url) {
        // Hides DownloadPIP.category, which frames stored here leave unchanged.
        DownloadPIP1.category = category;
        SelectedImgActivity.arrayListbigimg1.add(url);
    }

    @Override
    Class<?> editorClass() {
        return SelectedImgActivity.class;
    }
}
