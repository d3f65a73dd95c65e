/*
 * Drives the app's launch flow in Robolectric so each screen can be inspected by hand. It first
 * starts StubServer, then builds LaunchActivity and follows up to three started intents, building
 * each target activity and printing its visible text through ScreenText. When the newest dialog is
 * showing and holds the consent button, its text is printed and the button is clicked, so that the
 * next started intent can be followed.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.evvivan.zzcx.fszl.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, then runs the app the way its host does, from LaunchActivity, agrees to the
 * consent dialog and prints what each screen it reaches shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        print(screen);
        // Three steps bound the walk, and the loop ends early once a screen starts nothing.
        for (int step = 0; step < 3; step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = (Activity) Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Idling the main looper runs posted work, so dialogs and delayed text exist before
            // printing and the dialog check.
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_authOK) != null) {
                System.out.println("[dialog] " + ScreenText.of(dialog));
                System.out.println("> tap 同意");
                dialog.findViewById(R.id.btn_authOK).performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + ScreenText.of(activity));
    }
}
