/*
 * Robolectric tests for PhotoImgActivity, which places a name sticker over a picked photo on a
 * chosen background. Each test builds a fresh activity in setUp after resetting static style
 * state. It then drives the activity with clicks, key events, one- and two-finger touches and
 * picker results, running the paused main looper after each step. The helpers at the end serve a
 * known two-colour photo, dispatch two-pointer events and read the photo's image matrix, so
 * assertions can check pixels, translation and scale exactly.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.admin.namenphotomaker.sticklib.Stick;
import com.example.admin.namenphotomaker.sticklib.StickerSeriesView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The name-on-photo editor's backgrounds, photo, opacity, Save and Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    /**
     * Built anew for every test, already past resume.
     */
    private PhotoImgActivity activity;

    @Before
    public void setUp() {
        // These statics outlive a test in this JVM: back to the app's start values.
        Constant.color = Color.WHITE;
        Constant.styleposition = 0;
        Constants.selection = 0;
        activity = Robolectric.buildActivity(PhotoImgActivity.class).setup().get();
    }

    @Test
    public void backgroundButtonsToggleGalleryAndTappedItemBecomesBackground() {
        // The background is drawn as mFrameIv's background, and it starts as b1.
        ImageView frame = (ImageView) activity.findViewById(R.id.mFrameIv);
        assertTrue(showsDrawable(frame, R.drawable.b1));

        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery1);
        // All three controls (icon, layout and label) toggle the same gallery: a first click shows
        // it and a second hides it.
        for (int id : new int[]{R.id.ibtn_background, R.id.ilay_background, R.id.itext_background}) {
            click(id);
            assertEquals(View.VISIBLE, gallery.getVisibility());
            click(id);
            assertEquals(View.GONE, gallery.getVisibility());
        }
        // Leaves the gallery open for the item click.
        click(R.id.ibtn_background);
        // What Gallery does on a tap on item 3 (a real tap's scroll never settles on the paused looper).
        gallery.performItemClick(null, 3, 3);
        idle();
        // Position 3 gives b4.
        assertTrue(showsDrawable(frame, R.drawable.b4));
    }

    @Test
    public void textButtonAsksFirstLaterClosesAddNameOpensTextDialog() {
        // The first press shows a dialog whose rokbutton reads "Later". Pressing it closes the
        // dialog without opening another one.
        click(R.id.ibtn_edit_text);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Later", ((TextView) ask.findViewById(R.id.rokbutton)).getText().toString());
        ask.findViewById(R.id.rokbutton).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertSame(ask, ShadowDialog.getLatestDialog());

        // On the next press the dialog's rcanclebutton reads "Add Name", and pressing it opens the
        // text dialog with its edit field.
        click(R.id.ibtn_edit_text);
        ask = ShadowDialog.getLatestDialog();
        assertEquals("Add Name", ((TextView) ask.findViewById(R.id.rcanclebutton)).getText().toString());
        ask.findViewById(R.id.rcanclebutton).performClick();
        idle();
        assertFalse(ask.isShowing());
        Dialog text = ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        assertNotNull(text.findViewById(R.id.edittext));
    }

    @Test
    public void editButtonsOpenPickerAndPickedPhotoShowsInSecondImg() throws Exception {
        // getNextStartedActivity takes each started intent off the queue, so every loop round sees
        // only its own chooser.
        for (int id : new int[]{R.id.ibtn_edit, R.id.ilay_edit, R.id.itext_edit}) {
            click(id);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
        }
        pickPhoto();

        ImageView photo = (ImageView) activity.findViewById(R.id.second_img);
        // With the MATRIX scale type, the drag and zoom tests can read the photo's placement from
        // its image matrix.
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // 200x100 scaled so that its long side fits the screen's short side (320).
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // The scale is 1.6. Shown (10,10) comes from about (6,6), which is blue; (310,150) comes
        // from about (194,94), which is yellow.
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
        assertEquals(Color.YELLOW, shown.getPixel(310, 150));
    }

    @Test
    public void photoDragsWithOneFingerAndZoomsWithTwo() throws Exception {
        pickPhoto();
        View photo = activity.findViewById(R.id.second_img);

        // Pictures.touch is given the activity, so these events go through its dispatch. The drag
        // leaves a translation of (30,50) with the scale still 1.
        Pictures.touch(activity, photo, MotionEvent.ACTION_DOWN, 100, 100);
        Pictures.touch(activity, photo, MotionEvent.ACTION_MOVE, 130, 150);
        Pictures.touch(activity, photo, MotionEvent.ACTION_UP, 130, 150);
        float[] m = matrixOf(photo);
        assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(50f, m[Matrix.MTRANS_Y], 0.01f);
        assertEquals(1f, m[Matrix.MSCALE_X], 0.01f);

        // Two fingers 100 apart spread to 200 apart on one line: twice the size, no turn.
        Pictures.touch(activity, photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer goes down at index 1, which is shifted into the action's index bits.
        touch2(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        // The fingers move from x 100 and 200 to 50 and 250, so their distance goes from 100 to
        // 200.
        touch2(photo, MotionEvent.ACTION_MOVE, 50, 250);
        touch2(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250);
        // The second finger lifts first, then the last one lifts with ACTION_UP.
        Pictures.touch(activity, photo, MotionEvent.ACTION_UP, 50, 100);
        m = matrixOf(photo);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, m[Matrix.MSCALE_Y], 0.01f);
        assertEquals(0f, m[Matrix.MSKEW_X], 0.01f);
    }

    @Test
    public void opacityButtonsToggleSeekBarWhichSetsPhotoAlphaAndReopensAtThatValue() {
        View panel = activity.findViewById(R.id.blurlay);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_opacity);
        View photo = activity.findViewById(R.id.second_img);
        Global global = (Global) RuntimeEnvironment.getApplication();
        // The value the panel must show when reopened: 100 at first, then each value set in the
        // round before.
        int last = 100;
        int[] ids = {R.id.ibtn_effect, R.id.ilay_effect, R.id.itext_effect};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(last, seekBar.getProgress());
            // The rounds set 30, 50 and 70 in turn.
            last = 30 + 20 * i;
            seekBar.setProgress(last);
            // The photo's alpha is progress / 100, and Global keeps the raw progress.
            assertEquals(last / 100f, photo.getAlpha(), 0.001f);
            assertEquals(last, global.getOpacity(), 0.001f);
            click(ids[i]);
            assertEquals(View.GONE, panel.getVisibility());
        }
    }

    @Test
    public void saveHidesFramesWritesWhatLl1ShowsAndOpensShare() throws Exception {
        // Grants the storage write permission before saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto();
        // Adds a name sticker through "Add Name" and the text dialog's done button, so ll1 shows a
        // sticker with its frame.
        click(R.id.ibtn_edit_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.rcanclebutton).performClick();
        idle();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edittext)).setText("Anna");
        text.findViewById(R.id.action_done).performClick();
        idle();
        View ll1 = activity.findViewById(R.id.ll1);
        // ll1 as drawn before Save, with the sticker's frame still showing.
        Bitmap withFrame = Pictures.draw(ll1);

        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();

        StickerSeriesView stickers = (StickerSeriesView) activity.findViewById(R.id.process_sticker1);
        // Saving sets isHideFrame on the first sticker. The file therefore equals ll1 redrawn
        // afterwards, differs from the earlier drawing and equals the bitmap Global keeps for
        // sharing.
        assertTrue(((Stick) stickers.getStickList().get(0)).isHideFrame);
        Global global = (Global) RuntimeEnvironment.getApplication();
        File file = global.getFileName();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Stylish Name Maker"), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        FileInputStream in = new FileInputStream(file);
        Bitmap saved = BitmapFactory.decodeStream(in);
        in.close();
        Pictures.savePng(saved, "photo-saved.png");
        assertTrue(saved.sameAs(Pictures.draw(ll1)));
        assertFalse(saved.sameAs(withFrame));
        assertTrue(saved.sameAs(global.getBitmapshare()));
        // After the toast the editor starts ShareActivity and finishes.
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        // A file where the pictures' folder belongs: the folder cannot be made, the file not written.
        new File(Environment.getExternalStorageDirectory(), "Stylish Name Maker").createNewFile();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();

        // The save fails with a toast, and the editor neither starts another activity nor
        // finishes.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksToLeaveNoStaysYesOpensStart() {
        // The back press goes through the activity's key dispatch and shows a dialog whose
        // negative button closes it and keeps the editor.
        pressBack();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(leave.isShowing());
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(leave.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pressBack();
        leave = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts StartActivity and finishes the editor.
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // Serves a 200x100 picture (blue left half, yellow right half) and hands it back from the picker.
    private void pickPhoto() throws Exception {
        // A 200 x 100 blue picture. The clip limits drawColor to the right half, which turns
        // yellow.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(picture);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.YELLOW);
        Uri uri = Pictures.servePhoto(picture);

        // Only ibtn_edit is used here. The result goes back with the chooser intent it started.
        click(R.id.ibtn_edit);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * Clicks, then runs everything the click posted.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A key down and key up through dispatchKeyEvent, as a hardware back key sends them, rather
     * than a direct onBackPressed call.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * True when the view's background bitmap matches the decoded resource pixel for pixel.
     */
    private boolean showsDrawable(ImageView view, int drawable) {
        Bitmap shown = ((BitmapDrawable) view.getBackground()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    // Two fingers on the line y = 100 of the view, at x0 and x1.
    private void touch2(View view, int action, float x0, float x1) {
        // The event goes to the activity, so the view's position in the window is added to the
        // view-local x values and to y = 100.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer index placed in the action.
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xs[i];
            coords[i].y = at[1] + 100;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers, with no meta or button state, precision 1 and device, edge flags, source
        // and flags all 0. The event is dispatched to the activity and then recycled.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Copies out the nine matrix values, indexed by Matrix's MTRANS_X, MSCALE_X and related
     * constants.
     */
    private static float[] matrixOf(View photo) {
        float[] values = new float[9];
        ((ImageView) photo).getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Runs only the tasks due now without moving the clock, unlike FrameEditorTest's idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
