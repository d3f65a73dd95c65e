/*
 * Drives the login screen under Robolectric against the server from FreshProcess.withConsent. It
 * covers a full SMS-code login started from the my tab, a refused captcha, a refused SMS code, and
 * a stored token that the server rejects. Robolectric records started intents instead of launching
 * them, so each test builds the next activity itself from shadowOf(...).getNextStartedActivity().
 * Login state is read back through the AppHelper singleton. A new server is taken before every
 * test and FreshProcess.reset runs after each.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login by SMS code against the stand-in server, and the kick-out on an ended session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after every test and pairs with setUp, so each test begins from its own
     * FreshProcess.withConsent() server.
     */
    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    /**
     * Typed into the account field, then expected back in the kaptcha query, in the stored login
     * user and on the my tab.
     */
    private static final String PHONE = "13800138000";

    /**
     * Replaced before each test; tests read recorded requests, captchas and issued SMS codes from
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
    }

    @Test
    public void loginBySmsCodeFromMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup bottom = main.findViewById(R.id.ll_bottom);
        // Child 2 of the bottom bar opens the my tab; the wait below confirms it by the avatar
        // view appearing.
        bottom.getChildAt(2).performClick();
        Waits.until("my tab", () -> main.findViewById(R.id.img_logo) != null);
        assertTrue(ScreenText.of(main).contains("请登录"));
        // While logged out, tapping the avatar only records a LoginActivity intent, which the next
        // lines take and build by hand.
        main.findViewById(R.id.img_logo).performClick();

        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.login_account_edit)).setText(PHONE);
        // Entering the phone makes the screen request a captcha; waiting for that request lets its
        // phone query be checked.
        Waits.until("captcha image", () -> server.lastRequest("sv-user/app/kaptcha") != null);
        assertEquals(PHONE, server.lastRequest("sv-user/app/kaptcha").query.get("phone"));
        SignIn.smsCode(server, login, PHONE);
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity further down can still take it.
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);

        // Read after the next screen was started, so the token must already be stored by then.
        String token = AppHelper.getInstance().getLoginToken();
        assertNotNull(token);
        assertEquals(PHONE, AppHelper.getInstance().getUserData().getLoginUser().userMobile);
        // The push renewal has to carry the new token in x-access-token, which ties the request to
        // this login and not an earlier one.
        Waits.until("push renewed", () -> {
            StubServer.Request renew = server.lastRequest("sv-user/app/renewPush");
            return renew != null && token.equals(renew.header("x-access-token"));
        });
        Intent home = shadowOf(login).getNextStartedActivity();
        Activity back = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        android.view.ViewGroup backBottom = back.findViewById(R.id.ll_bottom);
        // The rebuilt MainActivity opens on its default tab, so the my tab is clicked again before
        // the phone and nickname are looked for.
        backBottom.getChildAt(2).performClick();
        UserEntity user = AppHelper.getInstance().getUserData().getLoginUser();
        Waits.until("user shown", () -> ScreenText.of(back).contains(PHONE));
        assertTrue(ScreenText.of(back).contains(user.userNickName));
    }

    @Test
    public void wrongCaptchaIsRefusedAndNoSmsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(PHONE);
        Waits.until("captcha", () -> server.captcha(PHONE) != null);
        // a captcha never holds the digit 0
        ((EditText) login.findViewById(R.id.txturlcode)).setText("0000");
        login.findViewById(R.id.get_verify_code_btn).performClick();
        // After the refusal, no SMS code may be recorded for the phone and the send button must
        // still be visible for another try.
        Waits.until("refusal", () -> AccountTest.toast().equals("图形验证码错误"));
        assertNull(server.lastSmsCode(PHONE));
        assertEquals(View.VISIBLE, login.findViewById(R.id.get_verify_code_btn).getVisibility());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(PHONE);
        SignIn.smsCode(server, login, PHONE);
        // Chooses a code that cannot match the one issued: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";

        ((EditText) login.findViewById(R.id.verify_code_edit)).setText(wrong);
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        // Waits for both the verify call and its refusal toast, so the checks below run after the
        // reply.
        Waits.until("refusal", () -> server.lastRequest("sv-user/v2/app/verify") != null
                && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // isEmpty treats both a null and an empty token as not logged in.
        assertTrue(android.text.TextUtils.isEmpty(AppHelper.getInstance().getLoginToken()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownTokenLeadsToKickOut() {
        // Plants a logged-in user and a token straight into AppHelper, skipping the login screen.
        UserEntity user = new UserEntity();
        user.userId = "1001";
        user.userMobile = PHONE;
        AppHelper.getInstance().getUserData().saveUserData(user);
        AppHelper.getInstance().saveLoginToken("token-the-server-never-issued");

        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.until("kick-out notice", () -> ShadowDialog.getLatestDialog() != null
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("登录已失效，请重新登录"));
        // Confirming the dialog logs out. The login screen is then started from the application
        // context, so its intent is read from the application's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Waits.until("logout", () -> !AppHelper.getInstance().existLoginUser());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
