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
        as(server, PHONE);
    }

    /** Logs this phone's user in through LoginActivity. */
    static void as(StubServer server, String phone) {
        bySmsCode(server, phone);
        Waits.until("login", () -> AppHelper.getInstance().existLoginUser());
    }

    /** Fills in LoginActivity as a user does (phone, captcha, SMS code) and taps login; the caller waits. */
    static LoginActivity bySmsCode(StubServer server, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.login_account_edit);
        // a number left from the last login stays: typing it again would fetch a second captcha
        if (!phone.equals(account.getText().toString())) {
            account.setText(phone);
        }
        smsCode(server, login, phone);
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        return login;
    }

    /**
     * On a screen with GetVerifyFragment whose phone is typed: types the code of the captcha picture
     * (read from the server), asks for the SMS code and types it.
     */
    static void smsCode(StubServer server, Activity screen, String phone) {
        Waits.until("captcha", () -> server.captcha(phone) != null);
        ((EditText) screen.findViewById(R.id.txturlcode)).setText(server.captcha(phone));
        screen.findViewById(R.id.get_verify_code_btn).performClick();
        Waits.until("SMS code", () -> server.lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.verify_code_edit)).setText(server.lastSmsCode(phone));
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
