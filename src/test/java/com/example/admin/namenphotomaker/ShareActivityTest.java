/*
 * Runs ShareActivity under Robolectric with native graphics, after storing a magenta bitmap and a
 * target file in the Global application, then clicks its buttons and checks the intent each one
 * starts. click performs a button press, idles the main looper so any work the click posted runs,
 * and returns the next started activity, which is null when nothing started. install registers a
 * package with the shadow package manager so that package-manager lookups find it; without it the
 * tests expect a toast instead. assertSendsTheFile sets the shape every send must have.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The share screen shows the saved picture and sends the saved file to the chosen app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * The Robolectric application is cast to Global, so every test fails here unless the manifest
     * names Global as the application class.
     */
    private final Global global = (Global) RuntimeEnvironment.getApplication();
    /**
     * A path relative to the working directory; these tests only compare its file Uri with the
     * stream the send carries.
     */
    private final File saved = new File("target/share-saved.png");
    private Bitmap picture;

    @Before
    public void saveAPicture() {
        // A new bitmap for each test; assertSame later requires the preview to hold this very
        // object, not an equal copy.
        picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        global.setBitmapshare(picture);
        global.setFileName(saved);
    }

    /**
     * setup() creates, starts, resumes and shows the activity, so views are laid out and any
     * dialog opened during start-up is live.
     */
    private ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * The idle lets work posted by the click run before the started intent is read.
     */
    private static Intent click(ShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A bare PackageInfo with no activities, which is enough for lookups by package name.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A null packageName means the send must name no package, as in the Pinterest case; any image/
     * type passes.
     */
    private void assertSendsTheFile(Intent send, String packageName) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getType().startsWith("image/"));
    }

    @Test
    public void showsTheSavedPictureAndTheRateDialog() throws Exception {
        ShareActivity activity = open();
        ImageView preview = (ImageView) activity.findViewById(R.id.ivshareimage);
        // The preview must be a BitmapDrawable wrapping the exact bitmap stored in Global.
        assertSame(picture, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // The rate dialog must already be showing straight after setup, with no user action.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Only a screenshot for inspection; FileOutputStream throws if the target folder does not
        // exist.
        Pictures.savePng(activity.getWindow().getDecorView(), "share.png");
    }

    @Test
    public void whatsappGetsTheFileWhenInstalled() {
        install("com.whatsapp");
        // WhatsApp gets the send directly, with no chooser around it.
        assertSendsTheFile(click(open(), R.id.sharewhatsapp), "com.whatsapp");
    }

    @Test
    public void eachOtherAppGetsTheFileThroughAChooser() {
        // The arrays are index-paired, so buttons[i] must belong to packages[i]; packages
        // installed in earlier rounds stay installed, and each round opens a new activity.
        int[] buttons = {R.id.share_facebook, R.id.share_instagram, R.id.share_skype, R.id.share_twitter};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.skype.raider", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            install(packages[i]);
            Intent chooser = click(open(), buttons[i]);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real send in EXTRA_INTENT, and that inner intent must still
            // name the app's package.
            assertSendsTheFile((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), packages[i]);
        }
    }

    @Test
    public void missingAppGivesAToastAndSendsNothing() {
        int[] buttons = {R.id.sharewhatsapp, R.id.share_facebook, R.id.share_instagram,
                R.id.share_skype, R.id.share_twitter};
        for (int button : buttons) {
            // No package is installed in this test, and the toast record is cleared each round so
            // the text read comes from this button's click.
            ShadowToast.reset();
            assertNull(click(open(), button));
            // The text is matched exactly, capitals included.
            assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pinterestOffersTheFileToAnyApp() {
        // Nothing is installed, yet a chooser is expected: this button does not check for an app.
        Intent chooser = click(open(), R.id.share_pinterest);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsTheFile((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    @Test
    public void homeOpensTheStartScreen() {
        ShareActivity activity = open();
        Intent home = click(activity, R.id.tvhome);
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // Home must both start StartActivity and finish this activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheStartScreen() {
        ShareActivity activity = open();
        // Back is held to the same outcome as home.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
