/*
 * Tests the two download screens and how the editors read back what those screens saved.
 * DownloadPIP1 serves the frame editor and DownloadPIP the photo editor, and both are tested
 * against a FramesServer serving stubs/frames on port 80. A tapped frame is stored in shared
 * preferences as a count, its URL under two keys and its bytes in Base64. The screen then finishes
 * and opens its editor, whose gallery lists downloaded frames newest first, before the built-in
 * ones. Network work runs off the main thread, so waitUntil polls while moving the main looper's
 * clock. tearDown stops the server if one was started.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import framesserver.FramesServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "more frames" screens, the frames server and the editors' downloaded frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreFramesTest {

    /**
     * Base of every frame URL the tests expect from the server's list and from the stored keys.
     */
    private static final String FILES = "http://frames-host.example/photoframes/files/";
    /**
     * Stays null in tests that never start the server, which is why tearDown checks it.
     */
    private FramesServer server;
    /**
     * The preference file shared by the download screens and the editors for categories, counts
     * and saved frames.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The categories and the taken-frames list are statics that outlive a test, so each test
        // starts them from zero and empty.
        DownloadPIP.category = 0;
        DownloadPIP1.category = 0;
        SelectedImgActivity.arrayListbigimg1.clear();
        Constants.selection = 0;
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app.photoking.pipeffect.prefs.default", 0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() {
        // Serves the files in stubs/frames, so frame1, frame2 and frame3 are what the list
        // returns.
        server = FramesServer.start(new File("stubs/frames"), 80);
    }

    /**
     * Polls every 50 ms of real time for up to 15 s and fails with "timed out" after that.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Also moves the clock on, which Picasso's delayed batches wait for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One more 100 ms after the condition holds, so follow-up posts run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a "more frames" screen and waits until its list has loaded. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // Loading shows a dialog. The list is settled once the latest dialog is no longer showing,
        // whether the load worked or failed.
        T activity = Robolectric.buildActivity(screen).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * The stub frame's raw bytes, to compare with what the screen stored.
     */
    private static byte[] frameFile(String name) throws IOException {
        return Files.readAllBytes(new File("stubs/frames", name).toPath());
    }

    private static Bitmap frameIv(Activity editor) {
        return ((BitmapDrawable) editor.findViewById(R.id.mFrameIv).getBackground()).getBitmap();
    }

    /**
     * A finger tap on the centre of the selected item: down and up at the same time, so Gallery
     * sees a tap and not a fling.
     */
    private static void tapSelected(Gallery gallery) {
        View item = gallery.getSelectedView();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void gridListsTheServersFramesLessThoseTaken() throws Exception {
        startServer();
        // frame2 is already in the frame editor's taken list, so the grid holds only frame1 and
        // frame3. For each, icon and name are both the full URL.
        SelectedImgActivity.arrayListbigimg1.add(FILES + "frame2.png");
        DownloadPIP1 screen = open(DownloadPIP1.class);

        GridView grid = (GridView) screen.findViewById(R.id.ads);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(FILES + "frame1.png", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("icon"));
        assertEquals(FILES + "frame3.png", ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("icon"));
        assertEquals(FILES + "frame3.png", ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("name"));
        // The cell's image arrives asynchronously, so the screenshot waits until the second cell
        // has a drawable.
        final ImageView cell = (ImageView) grid.getChildAt(1);
        waitUntil(() -> cell.getDrawable() != null);
        Pictures.savePng(screen.getWindow().getDecorView(), "more-frames-grid.png");
    }

    @Test
    public void tappedFrameIsStoredAndTheFrameEditorShowsIt() throws Exception {
        startServer();
        final DownloadPIP1 screen = open(DownloadPIP1.class);
        ((GridView) screen.findViewById(R.id.ads)).getChildAt(0).performClick();
        // Tapping the first cell downloads frame1 off the main thread, stores it and finishes the
        // screen, so the test waits for finishing.
        waitUntil(screen::isFinishing);

        String url = FILES + "frame1.png";
        // The frame editor's category-1 keys after one download: the count goes from 0 to 1. The
        // URL sits under pip21_1_0 and pip31_1_0 at index 0, the old count. The Base64 bytes sit
        // under pip1String1_1_1 at index 1, the new count.
        assertEquals(1, prefs.getInt("Pip_size1_1", 0));
        assertEquals(url, prefs.getString("pip21_1_0", null));
        assertEquals(url, prefs.getString("pip31_1_0", null));
        assertArrayEquals(frameFile("frame1.png"), Base64.decode(prefs.getString("pip1String1_1_1", ""), 0));
        // The category becomes 1 and the URL joins the taken list, which is what makes the grid
        // leave a frame out.
        assertEquals(1, DownloadPIP1.category);
        assertTrue(SelectedImgActivity.arrayListbigimg1.contains(url));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectedImgActivity.class.getName(), next.getComponent().getClassName());
        // The editor is built from the very intent the screen started.
        SelectedImgActivity editor = Robolectric.buildActivity(SelectedImgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap frame = BitmapFactory.decodeFile("stubs/frames/frame1.png");
        // The downloaded frame becomes the editor's frame at once.
        assertTrue(frameIv(editor).sameAs(frame));
        Pictures.savePng(editor.findViewById(R.id.ll1), "more-frames-editor.png");

        // Listed first in the gallery, before the 15 built-in frames; tapping it shows it again.
        Gallery gallery = (Gallery) editor.findViewById(R.id.gallery1);
        // 1 downloaded frame plus 15 built-ins gives 16, and pip3 holds the URL at 0.
        assertEquals(16, gallery.getAdapter().getCount());
        assertEquals(url, editor.pip3.get(0));
        editor.findViewById(R.id.ibtn_background).performClick();
        // Position 1 is now the first built-in, a1; position 0 brings the downloaded frame back.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapSelected(gallery);
        assertTrue(frameIv(editor).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.a1)));
        gallery.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapSelected(gallery);
        assertTrue(frameIv(editor).sameAs(frame));
    }

    @Test
    public void photoEditorsScreenStoresInItsOwnKeysAfterTheStoredOnes() throws Exception {
        startServer();
        // The photo editor's keys leave out the second "1". With category 4 and Pip_size4 already
        // 2, frame3's URLs go to pip2_4_2 and pip3_4_2 and its bytes to pip1String_4_3. The count
        // becomes 3.
        prefs.edit().putInt("category", 4).putInt("Pip_size4", 2).commit();
        final DownloadPIP screen = open(DownloadPIP.class);
        ((GridView) screen.findViewById(R.id.ads)).getChildAt(2).performClick();
        waitUntil(screen::isFinishing);

        String url = FILES + "frame3.png";
        assertEquals(3, prefs.getInt("Pip_size4", 0));
        assertEquals(url, prefs.getString("pip2_4_2", null));
        assertEquals(url, prefs.getString("pip3_4_2", null));
        assertArrayEquals(frameFile("frame3.png"), Base64.decode(prefs.getString("pip1String_4_3", ""), 0));
        assertEquals(4, DownloadPIP.category);
        // This screen does not touch the frame editor's taken list, and it starts PhotoImgActivity
        // next.
        assertTrue(SelectedImgActivity.arrayListbigimg1.isEmpty());
        assertEquals(PhotoImgActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheGridStaysEmptyAndTheProgressCloses() throws Exception {
        // No server is running: the load fails, the progress dialog still closes and the grid
        // never gets an adapter.
        DownloadPIP1 screen = open(DownloadPIP1.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((GridView) screen.findViewById(R.id.ads)).getAdapter());
    }

    @Test
    public void storedFrameWithoutDataShowsDownloadFailedAndIsDropped() {
        // A stored frame with URLs but no Base64 data still gets a gallery slot: 1 + 15 = 16.
        prefs.edit().putInt("Pip_size1_1", 1).putString("pip21_1_0", FILES + "frame1.png")
                .putString("pip31_1_0", FILES + "frame1.png").commit();
        SelectedImgActivity editor = Robolectric.buildActivity(SelectedImgActivity.class).setup().get();
        Gallery gallery = (Gallery) editor.findViewById(R.id.gallery1);
        editor.findViewById(R.id.ibtn_background).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(16, gallery.getAdapter().getCount());

        // Position 0, the stored frame, is selected without a setSelection call. The failed tap
        // shows the toast and sets the count to 0, the gallery shrinks to 15 and the frame stays
        // a7.
        tapSelected(gallery);
        assertEquals("Download failed...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("Pip_size1_1", -1));
        assertEquals(15, gallery.getAdapter().getCount());
        assertTrue(frameIv(editor).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.a7)));
    }

    @Test
    public void olderFrameWithoutDataIsDroppedAndTheOthersStillShow() throws Exception {
        // saveFrame stores the three frames without the server. Counts go 1, 2, 3, so the bytes
        // key ending in _2 belongs to frame2, and removing it leaves frame2 without data.
        DownloadPIP1 screen = Robolectric.buildActivity(DownloadPIP1.class).setup().get();
        for (String name : new String[]{"frame1.png", "frame2.png", "frame3.png"}) {
            screen.saveFrame(FILES + name, FILES + name, frameFile(name));
        }
        prefs.edit().remove("pip1String1_1_2").commit();
        SelectedImgActivity editor = Robolectric.buildActivity(SelectedImgActivity.class).setup().get();
        Gallery gallery = (Gallery) editor.findViewById(R.id.gallery1);
        editor.findViewById(R.id.ibtn_background).performClick();

        // Newest first: frame2 stands at 1.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only frame2 is dropped. The count goes from 3 to 2, pip3 keeps frame3 then frame1, and
        // the gallery holds 2 + 15 = 17.
        tapSelected(gallery);
        assertEquals("Download failed...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs.getInt("Pip_size1_1", -1));
        assertEquals(Arrays.asList(FILES + "frame3.png", FILES + "frame1.png"), editor.pip3);
        assertEquals(17, gallery.getAdapter().getCount());
        // After the drop, position 1 shows frame1's bytes and position 0 shows frame3's, so the
        // remaining entries still match their data.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapSelected(gallery);
        assertTrue(frameIv(editor).sameAs(BitmapFactory.decodeFile("stubs/frames/frame1.png")));
        gallery.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapSelected(gallery);
        assertTrue(frameIv(editor).sameAs(BitmapFactory.decodeFile("stubs/frames/frame3.png")));
    }

    @Test
    public void eachCategoryAndEditorKeepsItsOwnDownloads() throws Exception {
        DownloadPIP photos = Robolectric.buildActivity(DownloadPIP.class).setup().get();
        DownloadPIP1 frames = Robolectric.buildActivity(DownloadPIP1.class).setup().get();
        byte[] data = frameFile("frame1.png");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // add(0, …) builds the expected order newest first, the same order the editors list.
            urls.add(0, FILES + i + ".png");
            photos.saveFrame(FILES + i + ".png", FILES + i + ".png", data);
            frames.saveFrame(FILES + i + ".png", FILES + i + ".png", data);
        }
        // After category and category1 become 11, the last save goes under category 11 for both
        // screens, and the editors' lists below leave it out.
        prefs.edit().putInt("category", 11).putInt("category1", 11).commit();
        photos.saveFrame(FILES + "other.png", FILES + "other.png", data);
        frames.saveFrame(FILES + "other.png", FILES + "other.png", data);

        SelectedImgActivity frameEditor = Robolectric.buildActivity(SelectedImgActivity.class).setup().get();
        assertEquals(urls, frameEditor.pip3);
        // Twelve downloaded frames plus 15 built-ins give 27.
        assertEquals(27, ((Gallery) frameEditor.findViewById(R.id.gallery1)).getAdapter().getCount());
        PhotoImgActivity photoEditor = Robolectric.buildActivity(PhotoImgActivity.class).setup().get();
        assertEquals(urls, photoEditor.pip3);
    }

    @Test
    public void editorsMoreButtonsStoreTheCategoryAndOpenTheirScreens() {
        // Each editor sets its category to 1 on creation; 9 stands for another one stored since.
        SelectedImgActivity frames = Robolectric.buildActivity(SelectedImgActivity.class).setup().get();
        // The stored 9 shows that the more button writes 1 back before starting DownloadPIP1 and
        // finishing the editor.
        prefs.edit().putInt("category1", 9).commit();
        frames.findViewById(R.id.ibtn_more).performClick();
        assertEquals(1, prefs.getInt("category1", 0));
        assertEquals(DownloadPIP1.class.getName(),
                shadowOf(frames).getNextStartedActivity().getComponent().getClassName());
        assertTrue(frames.isFinishing());

        PhotoImgActivity photo = Robolectric.buildActivity(PhotoImgActivity.class).setup().get();
        // The same for the photo editor, whose key is plain "category" and whose screen is
        // DownloadPIP.
        prefs.edit().putInt("category", 9).commit();
        photo.findViewById(R.id.ibtn_pmore).performClick();
        assertEquals(1, prefs.getInt("category", 0));
        assertEquals(DownloadPIP.class.getName(),
                shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void backFromTheFrameEditorsScreenOpensTheFrameEditor() throws Exception {
        // Back from DownloadPIP1 starts SelectedImgActivity rather than just closing, and finishes
        // the screen.
        DownloadPIP1 screen = open(DownloadPIP1.class);
        screen.onBackPressed();
        assertEquals(SelectedImgActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
