package com.example.admin.namenphotomaker.sticklib;

import android.graphics.Bitmap;

/** A sticker showing one bitmap. */
public class ImgStick extends Stick {
    public ImgStick(Bitmap bitmap) {
        // Public, unlike Stick's protected constructor, so other packages can create stickers.
        super(bitmap);
    }
}
