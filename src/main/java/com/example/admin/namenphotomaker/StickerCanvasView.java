package com.example.admin.namenphotomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view. SelectedImgActivity only declares a field of this type; its stickers are drawn
 * by sticklib.StickerSeriesView.
 */
public class StickerCanvasView extends View {
    public StickerCanvasView(Context context) {
        super(context);
    }

    /**
     * Both constructors only pass through to View, so it draws its background and nothing else.
     */
    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
