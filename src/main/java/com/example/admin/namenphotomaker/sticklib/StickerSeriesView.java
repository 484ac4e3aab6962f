package com.example.admin.namenphotomaker.sticklib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a series of stickers over whatever lies beneath it. The current sticker (the last added
 * or touched) has a frame and a delete circle at its top-left corner. One finger drags the
 * current sticker, two fingers scale and rotate it about its centre. A touch that hits no
 * sticker is not taken, so it reaches the views underneath.
 */
public class StickerSeriesView extends View {

    public interface OnStickDelListener {
        void onStickDel(Stick stick);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * List order is drawing order, last on top; findStick searches from the end so a touch picks
     * the visible sticker.
     */
    private final List<Stick> stickList = new ArrayList<Stick>();
    private Stick current;
    private OnStickDelListener onStickDelListener;

    private int outsideRadius = 20;
    private int insideRadius = 14;
    private int stickWidth = 200;
    private int bgWidth;
    private int bgHeight;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint insidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;
    private final float[] centre = new float[2];
    private final Matrix savedMatrix = new Matrix();

    public StickerSeriesView(Context context) {
        super(context);
        init();
    }

    public StickerSeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerSeriesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        outsidePaint.setStyle(Paint.Style.FILL);
        outsidePaint.setColor(Color.RED);
        insidePaint.setStyle(Paint.Style.FILL);
        insidePaint.setColor(Color.WHITE);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setColor(Color.RED);
        crossPaint.setStrokeWidth(2);
    }

    /** Radius in pixels of the delete circle, which is also its touch area. */
    public StickerSeriesView outsideRadius(int radius) {
        outsideRadius = radius;
        return this;
    }

    /** Radius in pixels of the white circle with the x-mark inside the delete circle. */
    public StickerSeriesView insideRadius(int radius) {
        insideRadius = radius;
        return this;
    }

    /** Width in pixels that a new sticker is scaled to. */
    public StickerSeriesView stickWidth(int width) {
        stickWidth = width;
        return this;
    }

    /** Stroke width in pixels of the frame around the current sticker. */
    public StickerSeriesView strokeWidth(float width) {
        framePaint.setStrokeWidth(width);
        return this;
    }

    /** The area in which new stickers are centred. */
    public void setBgWidthHeight(int width, int height) {
        bgWidth = width;
        bgHeight = height;
    }

    /**
     * Adds a sticker scaled to stickWidth pixels wide (aspect ratio kept), centred in the
     * setBgWidthHeight area (the view's own size if that is 0x0), and makes it current.
     */
    public void setStick(Stick stick) {
        int areaWidth = bgWidth;
        int areaHeight = bgHeight;
        // Only 0x0 falls back to the view size, and before layout that is also 0x0, so the sticker
        // is then centred on the view's origin.
        if (areaWidth == 0 && areaHeight == 0) {
            areaWidth = getWidth();
            areaHeight = getHeight();
        }
        // Example: a 400x300 bitmap with stickWidth 200 gets scale 0.5 and height 150; in a
        // 1080x1080 area it is moved to (440, 465).
        float scale = stickWidth / (float) stick.bitmap.getWidth();
        float height = stick.bitmap.getHeight() * scale;
        stick.matrix.setScale(scale, scale);
        stick.matrix.postTranslate((areaWidth - stickWidth) / 2f, (areaHeight - height) / 2f);
        stickList.add(stick);
        current = stick;
        invalidate();
    }

    public int getStickCount() {
        return stickList.size();
    }

    public List<Stick> getStickList() {
        return stickList;
    }

    public void setOnStickDelListener(OnStickDelListener listener) {
        onStickDelListener = listener;
    }

    /** The four corners of the sticker in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners(Stick stick) {
        float w = stick.bitmap.getWidth();
        float h = stick.bitmap.getHeight();
        // The frame and the delete circle rely on this order: index 0,1 is the bitmap's top-left,
        // wherever rotation puts it.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        stick.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stick stick : stickList) {
            canvas.drawBitmap(stick.bitmap, stick.matrix, bitmapPaint);
        }
        // Hiding the frame also turns off the delete hit test in isOnDelete.
        if (current == null || current.isHideFrame) {
            return;
        }
        float[] c = corners(current);
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Delete circle at the top-left corner: red disc, white disc, red x-mark.
        canvas.drawCircle(c[0], c[1], outsideRadius, outsidePaint);
        canvas.drawCircle(c[0], c[1], insideRadius, insidePaint);
        // Example: insideRadius 14 gives an x-mark 14 pixels across.
        float d = insideRadius * 0.5f;
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, crossPaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, crossPaint);
    }

    private boolean isOnDelete(float x, float y) {
        if (current == null || current.isHideFrame) {
            return false;
        }
        float[] c = corners(current);
        // The hit area is the full outside radius, most of it outside the sticker.
        return Math.hypot(x - c[0], y - c[1]) <= outsideRadius;
    }

    /** The topmost sticker under the point, or null. */
    private Stick findStick(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickList.size() - 1; i >= 0; i--) {
            Stick stick = stickList.get(i);
            // A matrix scaled to zero has no inverse, so such a sticker cannot be hit.
            if (!stick.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            // Tested in bitmap coordinates, so the hit follows any rotation and scale.
            if (point[0] >= 0 && point[0] <= stick.bitmap.getWidth()
                    && point[1] >= 0 && point[1] <= stick.bitmap.getHeight()) {
                return stick;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Degrees from pointer 0 to pointer 1, in -180..180; a jump across the boundary changes
        // the difference by 360, which is the same rotation.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Checked before findStick, so the delete circle wins over any sticker beneath it.
                // The listener gets the sticker after it has left the list.
                if (isOnDelete(x, y)) {
                    Stick deleted = current;
                    stickList.remove(deleted);
                    current = null;
                    mode = NONE;
                    if (onStickDelListener != null) {
                        onStickDelListener.onStickDel(deleted);
                    }
                    invalidate();
                    return true;
                }
                Stick touched = findStick(x, y);
                // Returning false on DOWN also means the rest of this gesture is not delivered to
                // this view.
                if (touched == null) {
                    // Not ours: let the photo underneath take this touch.
                    return false;
                }
                current = touched;
                current.isHideFrame = false;
                mode = DRAG;
                lastX = x;
                lastY = y;
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Scale and angle are measured from this moment; savedMatrix holds the matrix they
                // are applied to.
                if (current != null && event.getPointerCount() >= 2) {
                    mode = ZOOM;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    savedMatrix.set(current.matrix);
                    // The centre is taken once in view coordinates, so the whole pinch turns and
                    // scales about it.
                    centre[0] = current.bitmap.getWidth() / 2f;
                    centre[1] = current.bitmap.getHeight() / 2f;
                    savedMatrix.mapPoints(centre);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && current != null) {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                } else if (mode == ZOOM && current != null && event.getPointerCount() >= 2) {
                    // Restarting from savedMatrix keeps scale and angle absolute, not compounded.
                    // Example: fingers 100 px apart moving to 150 give 1.5 times the saved size.
                    current.matrix.set(savedMatrix);
                    // Fingers landing on one point give distance 0; scaling is skipped rather than
                    // dividing by it.
                    if (startDistance > 0) {
                        float scale = distance(event) / startDistance;
                        current.matrix.postScale(scale, scale, centre[0], centre[1]);
                    }
                    current.matrix.postRotate(angle(event) - startAngle, centre[0], centre[1]);
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; the finger left down does not drag until a
                // new touch.
                mode = NONE;
                return true;
        }
        return true;
    }
}
