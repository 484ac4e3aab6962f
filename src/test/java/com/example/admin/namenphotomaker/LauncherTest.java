/*
 * Starts the activity the manifest marks as the launcher, through the same launch intent the
 * package manager gives a home screen. It checks that this activity is SecondActivity and that its
 * start card reads "Lets Go" after ten seconds of main-looper time. The decor view is then saved
 * as a PNG in target, and the test checks that the file is not empty.
 */
package com.example.admin.namenphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Opens the manifest's launcher activity as a phone's launcher does and saves its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the class from the launch intent ties the test to the manifest rather than to a
        // fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing launch gives the activity the same action and category it gets from a launcher.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // With no ads, "Lets Go" shows after the ten second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(activity instanceof SecondActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_start).getVisibility());
        assertEquals("Lets Go", ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());

        Pictures.savePng(activity.getWindow().getDecorView(), "launcher.png");
        // The path matches where Pictures.savePng wrote the screen.
        assertTrue(new File("target/launcher.png").length() > 0);
    }
}
