package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Small shared steps of the tab tests: logging in through the app's SMS-code screen, as LoginTest
 * does, clicking a list entry by its title, and taking the next screen a screen started.
 */
final class SignIn {

    static final String PHONE = "13800138000";

    private SignIn() {
    }

    /** Logs the seed's driver in through LoginActivity. */
    static void asDriver(StubServer server) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(PHONE);
        login.findViewById(R.id.get_verify_code_btn).performClick();
        Waits.until("SMS code", () -> server.lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.verify_code_edit)).setText(server.lastSmsCode(PHONE));
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        Waits.until("login", () -> AppHelper.getInstance().existLoginUser());
    }

    /** Clicks the list entry whose text view shows this title. */
    static void click(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (shows(item, title)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + title + " in " + ScreenText.of(list));
    }

    private static boolean shows(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next screen this one started; fails when there is none. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }
}
