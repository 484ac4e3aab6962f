package com.example.admin.namenphotomaker.sticklib;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker of a StickerSeriesView: a bitmap and the matrix that places it in the view.
 * When isHideFrame is true the view draws no frame or delete circle around it.
 */
public class Stick {
    /**
     * Hides only the frame; the bitmap is still drawn.
     */
    public boolean isHideFrame;

    final Bitmap bitmap;
    /**
     * Identity until setStick sets the scale and centring.
     */
    final Matrix matrix = new Matrix();

    protected Stick(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
