/*
 * Runs every test twice, once in PhotoImgActivity and once in SelectedImgActivity, each with the
 * id of its own StickerSeriesView, and drives the text dialog through real clicks, idling the main
 * looper after each. Stickers are checked by reading each Stick's private bitmap field by
 * reflection and counting or boxing pixels of one exact colour. Width checks compare a sticker
 * bitmap with the same text measured at size 400 in an asset font, within 40 px. openTextDialog
 * must run before type or a done click, and addName builds a sticker the same way the tests do by
 * hand.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.admin.namenphotomaker.sticklib.Stick;
import com.example.admin.namenphotomaker.sticklib.StickerSeriesView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The text dialog, fonts, colour and the sticker view, run in both editors. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    /**
     * The {0} pattern labels each run with the editor's simple name; the other two columns feed
     * the constructor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> editors() {
        // Each id must name the StickerSeriesView in that editor's own layout, or stickers ends up
        // null or the cast fails.
        return Arrays.asList(new Object[][]{
                {PhotoImgActivity.class.getSimpleName(), PhotoImgActivity.class, R.id.process_sticker1},
                {SelectedImgActivity.class.getSimpleName(), SelectedImgActivity.class, R.id.process_sticker}});
    }

    private final Class<? extends Activity> editor;
    private final int stickerViewId;
    private Activity activity;
    private StickerSeriesView stickers;

    /**
     * name only labels the run and is not kept.
     */
    public TextStickerTest(String name, Class<? extends Activity> editor, int stickerViewId) {
        this.editor = editor;
        this.stickerViewId = stickerViewId;
    }

    @Before
    public void setUp() {
        // These statics outlive a test in this JVM: back to the app's start values.
        Constant.color = Color.WHITE;
        Constant.styleposition = 0;
        Constants.selection = 0;
        // Built after the statics are reset, so anything it reads while being created has the
        // reset values.
        activity = Robolectric.buildActivity(editor).setup().get();
        stickers = (StickerSeriesView) activity.findViewById(stickerViewId);
    }

    @Test
    public void typedNameAndDoneGiveStickerWithThatText() throws Exception {
        AlertDialog dialog = openTextDialog();
        type(dialog, "Anna");
        // The name field is expected to echo the typed text before done is pressed.
        assertEquals("Anna", ((TextView) dialog.findViewById(R.id.TextviewName)).getText().toString());
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getStickCount());
        Bitmap sticker = bitmapOf(stickers.getStickList().get(0));
        // More than 1000 exactly white pixels, white being the colour reset in setUp.
        assertTrue(count(sticker, Color.WHITE) > 1000);
        // With style position 0 the expected font is font_1.ttf; the width must be within 40 px of
        // the text measured at size 400.
        assertEquals(textWidth("Anna", "font_1.ttf"), sticker.getWidth(), 40);
        Pictures.savePng(activity.getWindow().getDecorView(), "sticker-" + editor.getSimpleName() + ".png");
    }

    @Test
    public void doneWithEmptyFieldGivesNoStickerAndClosesDialog() {
        AlertDialog dialog = openTextDialog();
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(0, stickers.getStickCount());
    }

    @Test
    public void fontPickedInGridIsTheOneDoneUses() throws Exception {
        // A first sticker in the default font, kept for comparison with the second.
        addName("Anna");
        AlertDialog dialog = openTextDialog();
        dialog.findViewById(R.id.ivfont).performClick();
        idle();
        GridView grid = (GridView) dialog.findViewById(R.id.gridViewFont);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Picks the sixth cell; getChildAt counts only cells the grid has laid out, so at least
        // six must be shown.
        grid.getChildAt(5).performClick();
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertEquals(5, Constant.styleposition);
        // Nothing is typed in this dialog, so the width check below passes only if the field still
        // holds the name from the first sticker.
        assertEquals(2, stickers.getStickCount());
        Bitmap byDefault = bitmapOf(stickers.getStickList().get(0));
        Bitmap picked = bitmapOf(stickers.getStickList().get(1));
        assertFalse(picked.sameAs(byDefault));
        // Style position 5 is expected to map to font_6.ttf, one past the position, as 0 maps to
        // font_1.ttf.
        assertEquals(textWidth("Anna", "font_6.ttf"), picked.getWidth(), 40);
    }

    @Test
    public void colourPickedInPickerIsTheStickerColour() throws Exception {
        AlertDialog dialog = openTextDialog();
        type(dialog, "Anna");
        dialog.findViewById(R.id.tvcolor).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<View>();
        // Finds the swatch by its content description; found.get(0) throws if the picker offers no
        // pure green swatch.
        picker.getWindow().getDecorView().findViewsWithText(found, "#00FF00", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertEquals(Color.GREEN, Constant.color);
        Bitmap sticker = bitmapOf(stickers.getStickList().get(0));
        assertTrue(count(sticker, Color.GREEN) > 1000);
        // Not one white pixel may remain, so the picked colour must fully replace the default.
        assertEquals(0, count(sticker, Color.WHITE));
    }

    @Test
    public void deleteCircleRemovesStickerAndTellsListener() throws Exception {
        addName("Anna");
        final Stick[] told = new Stick[1];
        stickers.setOnStickDelListener(new StickerSeriesView.OnStickDelListener() {
            @Override
            public void onStickDel(Stick stick) {
                told[0] = stick;
            }
        });
        Stick stick = stickers.getStickList().get(0);
        Bitmap bitmap = bitmapOf(stick);
        // A new sticker is 150 wide, centred; the delete circle sits on its top-left corner.
        float x = (stickers.getWidth() - 150) / 2f;
        // The height scales by the same 150/width ratio: a 600 by 200 bitmap gives 50, so on a
        // 1000 by 800 view x = 425 and y = 375.
        float y = (stickers.getHeight() - bitmap.getHeight() * 150f / bitmap.getWidth()) / 2f;
        // The tap lands about 7 px from the corner, so it hits only if the circle's radius is
        // larger than that.
        tap(x + 5, y - 5);

        assertEquals(0, stickers.getStickCount());
        // The listener must receive the very Stick that was removed.
        assertSame(stick, told[0]);
    }

    @Test
    public void stickerMovesUnderFinger() {
        addName("Anna");
        // The bounding box of the white text; it is null when no white pixel shows, and centerX
        // would then throw.
        Rect before = box(Pictures.draw(stickers), Color.WHITE);
        int cx = before.centerX(), cy = before.centerY();
        Pictures.touch(activity, stickers, MotionEvent.ACTION_DOWN, cx, cy);
        Pictures.touch(activity, stickers, MotionEvent.ACTION_MOVE, cx + 20, cy + 10);
        // Moves of (20, 10) and then (40, 30) from the down point; only the final offset is
        // checked.
        Pictures.touch(activity, stickers, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        Pictures.touch(activity, stickers, MotionEvent.ACTION_UP, cx + 40, cy + 30);

        Rect after = box(Pictures.draw(stickers), Color.WHITE);
        before.offset(40, 30);
        // A pure translation keeps the box size, so the old box moved by the finger's total travel
        // must equal the new one exactly; any scaling or rotation during the drag fails this.
        assertEquals(before, after);
    }

    // The text dialog as the editor opens it; the photo editor asks first while it has no sticker.
    private AlertDialog openTextDialog() {
        activity.findViewById(R.id.ibtn_edit_text).performClick();
        idle();
        if (editor == PhotoImgActivity.class && stickers.getStickCount() == 0) {
            // Cancelling this first dialog lets the text dialog become the latest one.
            ShadowDialog.getLatestDialog().findViewById(R.id.rcanclebutton).performClick();
            idle();
        }
        // Takes the most recently created dialog to be the text dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Adds one sticker in whatever font and colour are currently set.
     */
    private void addName(String name) {
        AlertDialog dialog = openTextDialog();
        type(dialog, name);
        dialog.findViewById(R.id.action_done).performClick();
        idle();
    }

    /**
     * Sets the text directly rather than typing keys; text watchers still see the change.
     */
    private static void type(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
    }

    /**
     * A down and an up at one point with no move between them.
     */
    private void tap(float x, float y) {
        Pictures.touch(activity, stickers, MotionEvent.ACTION_DOWN, x, y);
        Pictures.touch(activity, stickers, MotionEvent.ACTION_UP, x, y);
    }

    private float textWidth(String text, String font) {
        Paint paint = new Paint();
        // The width checks assume the sticker text is drawn at size 400.
        paint.setTextSize(400);
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
        return paint.measureText(text);
    }

    private static Bitmap bitmapOf(Object stick) throws Exception {
        // getDeclaredField looks at Stick alone, so the field must be declared there under this
        // name or every sticker check fails.
        Field field = Stick.class.getDeclaredField("bitmap");
        field.setAccessible(true);
        return (Bitmap) field.get(stick);
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // An exact ARGB match, so anti-aliased edge pixels are not counted, hence the
                // loose thresholds.
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Rect box(Bitmap bitmap, int color) {
        // Grows from the first match to the smallest Rect covering every matching pixel, with
        // right and bottom exclusive.
        Rect box = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    if (box == null) {
                        box = new Rect(x, y, x + 1, y + 1);
                    }
                    box.union(new Rect(x, y, x + 1, y + 1));
                }
            }
        }
        return box;
    }

    private static void idle() {
        // Runs everything posted to the main looper, which clicks that post work need before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
