/*
 * Robolectric tests for the launcher's storage-permission flow, the editor chooser and the start
 * screen. Robolectric records permission requests as activities started for a result with
 * ACTION_REQUEST_PERMISSIONS, so the tests read the request from there. They feed the answer back
 * as a result intent and run the main looper after each step, so that dialogs, toasts and started
 * intents exist before they are checked.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import paradva.nikunj.nikads.view.ui.NativeAdListActivity;

/** The launcher's permission flow and "Lets Go", the editor chooser, the start screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryScreensTest {
    /**
     * The only permission the launcher is expected to request.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Runs everything queued on the main looper. Without it, work the activity posts, such as a
     * dialog or a started intent, would not yet have happened when asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Checks that the launcher asks for storage with code 92; returns the request. */
    private static Intent asksForStorage(SecondActivity activity) {
        // This consumes the recorded request. A second call only finds a request if the launcher
        // made a new one.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(92, asked.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        assertArrayEquals(new String[]{STORAGE},
                asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        return asked.intent;
    }

    /** Starts the launcher and gives the user's answer to its request back as the system does. */
    private static SecondActivity launcherAnswered(int answer) {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        Intent request = asksForStorage(activity);
        // The privacy dialog must not appear before the user has answered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app makes later permission checks agree with the GRANTED
            // answer sent below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // The result mirrors the system's reply: parallel arrays of permission names and results,
        // one entry each.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer});
        // Robolectric matches this to the request intent and delivers it to the activity's
        // permission callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        return activity;
    }

    @Test
    public void grantedPermissionShowsThePrivacyDialog() {
        launcherAnswered(PackageManager.PERMISSION_GRANTED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void refusedPermissionToastsAndAsksAgainWhenAllowed() {
        // A rationale of true marks the refusal as one the app may still ask about again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        SecondActivity activity = launcherAnswered(PackageManager.PERMISSION_DENIED);
        assertEquals("Enable Permission for Editing", ShadowToast.getTextOfLatestToast());
        // A denial that can still be asked about must lead straight to a new request with code 92.
        asksForStorage(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedForGoodOffersTheSettingsPage() {
        // With no rationale set, the denial counts as permanent, so the launcher makes no new
        // request and offers a snackbar instead.
        SecondActivity activity = launcherAnswered(PackageManager.PERMISSION_DENIED);
        assertEquals("Enable Permission for Editing", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The support design library's action button inside the snackbar.
        Button setting = (Button) activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Setting", setting.getText().toString());
        setting.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // A "package:" URI aims the settings screen at this app's own details page.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void letsGoOpensTheEditorChooser() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // Moves the looper clock on ten seconds so the launcher's delayed work has run before the
        // card is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(activity, R.id.card_start);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The launcher finishes itself, so Back from the chooser does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooserButtonsOpenTheirEditors() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Pictures.savePng(activity.getWindow().getDecorView(), "splash.png");
        assertEquals("Name on Photo", ((Button) activity.findViewById(R.id.btn_name_on_photo)).getText().toString());

        click(activity, R.id.btn_name_on_photo);
        assertEquals(PhotoImgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each click's intent is read right after the click, because getNextStartedActivity takes
        // intents in the order they were started.
        click(activity, R.id.btn_name_on_frame);
        assertEquals(SelectedImgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOpensTheChooserAndFinishes() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Pictures.savePng(activity.getWindow().getDecorView(), "start.png");
        click(activity, R.id.start);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts a fresh start screen for each button so that earlier intents cannot be picked up by
     * mistake.
     */
    private static Intent startScreenSends(int button) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(activity, button);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent sent = startScreenSends(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The market scheme opens the store app's page for this package.
        assertEquals("market://details?id=com.example.admin.namenphotomaker", sent.getDataString());
    }

    @Test
    public void shareSendsTheAppLink() {
        Intent sent = startScreenSends(R.id.share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Only the suffix is checked because the share text puts other words before the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.example.admin.namenphotomaker"));
    }

    @Test
    public void moreOpensTheMoreAppsList() {
        Intent sent = startScreenSends(R.id.more);
        // The more-apps button opens a list activity from the ads library.
        assertEquals(NativeAdListActivity.class.getName(), sent.getComponent().getClassName());
    }
}
