/*
 * Robolectric tests that drive SelectedImgActivity through its real views and then check what it
 * shows and does. The tests use clicks, synthetic touch events and picker results. They check the
 * frame background, the gallery, the sticker's alpha, the saved PNG and which activity starts
 * next. Each test gets a fresh activity from setUp after the shared static state is reset. After
 * each action, idle() moves the main looper on so posted and delayed callbacks have run before any
 * assertion. Pictures are compared pixel for pixel with Bitmap.sameAs.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The frame editor (SelectedImgActivity): frames, sticker opacity, photo, save, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {

    /**
     * Built anew by setUp for every test, already taken through its lifecycle up to resume.
     */
    private SelectedImgActivity activity;

    @Before
    public void setUp() {
        // These statics live on between tests in the same JVM. Resetting them before the activity
        // is built keeps one test's downloaded frames, category or selection out of the gallery
        // the next test sees.
        SelectedImgActivity.arrayListbigimg1.clear();
        DownloadPIP1.category = 0;
        Constants.selection = 0;
        // setup() runs the lifecycle through resume and attaches the window, so the views exist
        // before any test touches them.
        activity = Robolectric.buildActivity(SelectedImgActivity.class).setup().get();
        // Runs whatever onCreate posted to the main looper before the first assertion.
        idle();
    }

    /**
     * Advances the paused main looper's clock by 100 ms and runs every task due by then, so
     * delayed posts run too, not just those due at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds a single-pointer event at view-local (x, y) with equal down and event times. It is
     * dispatched straight to the view, then returned to the pool with recycle.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The frame is the background of mFrameIv, which must be a BitmapDrawable or the cast throws.
     */
    private void assertFrameIs(Bitmap expected) {
        Bitmap shown = ((BitmapDrawable) activity.findViewById(R.id.mFrameIv).getBackground()).getBitmap();
        assertTrue(shown.sameAs(expected));
    }

    /**
     * Decodes through the activity's own resources, so the expected bitmap gets the same density
     * as the one the editor shows.
     */
    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    @Test
    public void backgroundButtonsToggleTheGalleryAndTappingAnItemShowsItsFrame() {
        // Before any tap the editor shows a7, and the gallery is hidden.
        assertFrameIs(drawable(R.drawable.a7));
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery1);
        assertEquals(View.GONE, gallery.getVisibility());

        // The first click shows the gallery with only the 15 built-in frames, since setUp left no
        // downloaded frames.
        activity.findViewById(R.id.ibtn_background).performClick();
        idle();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(15, gallery.getAdapter().getCount());

        // Scrolled to item 2 (a tap on an item off the centre starts a fling that Robolectric's
        // clock never ends), then a tap on it.
        gallery.setSelection(2);
        idle();
        // The tap lands on the centre of the selected view, and at position 2 the frame becomes
        // a3.
        View item = gallery.getSelectedView();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(gallery, MotionEvent.ACTION_DOWN, x, y);
        touch(gallery, MotionEvent.ACTION_UP, x, y);
        idle();
        assertFrameIs(drawable(R.drawable.a3));

        // The text label beside the button closes the gallery again.
        activity.findViewById(R.id.itext_background).performClick();
        assertEquals(View.GONE, gallery.getVisibility());
    }

    @Test
    public void opacitySliderSetsTheStickersAlphaAndGlobalOpacity() {
        // blurlay is the opacity panel that the effect button opens.
        View panel = activity.findViewById(R.id.blurlay);
        activity.findViewById(R.id.ibtn_effect).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_opacity);
        // The slider starts at 100, full opacity.
        assertEquals(100, seekBar.getProgress());
        // The drag runs from 90% to 30% of the view's width, and the check takes a range rather
        // than an exact 30.
        int y = seekBar.getHeight() / 2;
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() * 0.9f, y);
        touch(seekBar, MotionEvent.ACTION_MOVE, seekBar.getWidth() * 0.3f, y);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() * 0.3f, y);

        int progress = seekBar.getProgress();
        assertTrue("progress " + progress, progress > 10 && progress < 50);
        // The sticker's alpha is progress / 100 (30 gives 0.3), while Global keeps the raw
        // progress value.
        assertEquals(progress / 100f, activity.findViewById(R.id.process_sticker).getAlpha(), 0.001f);
        assertEquals(progress, ((Global) activity.getApplication()).getOpacity(), 0.001f);

        // ilay_effect closes the panel.
        activity.findViewById(R.id.ilay_effect).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Picks a photo through the edit button; returns it as decoded from its file. */
    private Bitmap pickPhoto() throws IOException {
        // A 160 x 120 blue picture with a yellow top-left quarter, so a crop, flip or shift would
        // make sameAs fail.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 220));
        Paint yellow = new Paint();
        yellow.setColor(Color.YELLOW);
        new Canvas(photo).drawRect(0, 0, 80, 60, yellow);
        // The returned bitmap is decoded later from the provider's file, so it is the picture as
        // stored rather than this in-memory one.
        Uri uri = Pictures.servePhoto(photo);

        activity.findViewById(R.id.ibtn_edit).performClick();
        // The edit button must start a chooser, for a result, that wraps a GET_CONTENT intent for
        // any image type.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent get = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // Hands the Uri back as if the chooser had returned it, using the intent the activity
        // started so the result reaches its request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        idle();
        return BitmapFactory.decodeFile(Pictures.PhotoProvider.file.getPath());
    }

    @Test
    public void pickedPhotoShowsUnderTheFrameAndMovesUnderAFinger() throws IOException {
        Bitmap photo = pickPhoto();
        ImageView shown = (ImageView) activity.findViewById(R.id.second_img);
        // The shown bitmap must match the stored photo exactly.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(photo));

        // The drag from (100,100) to (160,140) leaves a translation of (60,40), so the image
        // follows the finger one to one from zero.
        touch(shown, MotionEvent.ACTION_DOWN, 100, 100);
        touch(shown, MotionEvent.ACTION_MOVE, 160, 140);
        touch(shown, MotionEvent.ACTION_UP, 160, 140);
        float[] values = new float[9];
        shown.getImageMatrix().getValues(values);
        assertEquals(60f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void saveWritesWhatTheEditorShowsAndOpensShare() throws IOException {
        pickPhoto();
        // ll1 holds the composed editor. Its drawing taken before Save is what the saved file must
        // equal.
        View ll1 = activity.findViewById(R.id.ll1);
        Bitmap screen = Pictures.draw(ll1);

        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();

        // Global keeps the file that Save wrote. It must be a .png inside "Stylish Name Maker" in
        // external storage.
        File saved = ((Global) activity.getApplication()).getFileName();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Stylish Name Maker"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(png.sameAs(screen));
        // Keeps a copy among the test outputs to look at by eye; nothing is asserted on it.
        Pictures.savePng(png, "frame-editor-saved.png");

        // After saving, the editor starts ShareActivity and finishes itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndYesOpensStart() {
        // Back does not leave at once: a dialog shows and the activity keeps running.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The positive button starts StartActivity and finishes the editor.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
