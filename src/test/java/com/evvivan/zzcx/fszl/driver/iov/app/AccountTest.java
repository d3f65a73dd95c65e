/*
 * Robolectric tests that drive the account screens end to end, with requests answered by a
 * StubServer: password login, registration by SMS code, forgotten and changed passwords, and the
 * personal centre. Each test gets its server from FreshProcess.withConsent, and FreshProcess.reset
 * runs after each test. The helpers find views by their visible text, tap the nearest ancestor
 * that has a click listener, read the app's own toast view, and follow started intents by building
 * the next activity. Waits.until polls because replies come back asynchronously. Assertions then
 * read AppHelper's token and user and the requests the server recorded.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginByPasActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UpdatePswActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserRegisterActivity;

import org.junit.After;
import org.junit.Before;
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
 * Password login, registration and passwords against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** 种子里有密码的用户 */
    static final String PAS_PHONE = "13700137000";
    /**
     * The password the seed gives PAS_PHONE. wrongPasswordIsRefused relies on any other value
     * failing for that user.
     */
    static final String PAS_PASSWORD = "Abc12345";
    /** 种子里没有密码的用户 */
    static final String CODE_PHONE = "13800138000";

    /**
     * Assigned anew in every setUp. Tests use it to look up the last request sent to a given path.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Tests that need a logged-in user do not get one here; they log in themselves through
        // loginByCode.
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        // Runs after each test, even one that failed, so the next setUp starts over.
        FreshProcess.reset();
    }

    // ------------------------------------------------------------------ 帮助

    /** 点击写着这段文字的视图(或它最近的可点击的上层) */
    static void tap(View root, String text) {
        // find returns the first match in depth-first order, so when two visible views show the
        // same text, the earlier child wins.
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Text often sits in a TextView inside a clickable row, so climbing the parents reaches
        // the view that owns the listener. If no ancestor has one, the climb ends at the topmost
        // View and performClick simply returns false.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // An invisible or gone view is rejected together with its whole subtree, so text inside a
        // hidden container is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Buttons and EditTexts are TextViews too. Matching is exact after trimming, so a label
        // that only contains the text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, and the first non-null result ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 点最近弹出的对话框里的按钮 */
    static void tapDialog(String text) {
        // Dialogs appear after asynchronous work, so the test waits for one that is showing and
        // contains the text. The latest dialog is read again on every poll because a newer one can
        // replace it.
        Waits.until("dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * setText fires the field's text watchers the way typing would, so screens that react to input
     * see the value.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // consumed once. peekNextStartedActivity, used in the waits, looks without removing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the received intent gives the new activity its extras, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 最近的提示文字(App的提示用自己的视图) */
    static String toast() {
        // Toasts that carry the app's custom view hold their text in show_drawable_txt. Plain
        // toasts fall back to their own text, and no toast at all gives an empty string, so equals
        // and contains never meet null.
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() != null) {
            TextView text = latest.getView().findViewById(R.id.show_drawable_txt);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /** 走App自己的验证码登录 */
    static void loginByCode(StubServer server, String phone) {
        LoginActivity login = SignIn.bySmsCode(server, phone);
        // Login counts as done once the login screen has started its next activity.
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // 登录后打开的首页不用
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        // The loop above drains every intent the application started, including the home screen
        // opened after login, so a later next() does not pick it up. Finishing the login screen
        // then leaves only the test's own activities.
        login.finish();
    }

    /** 密码登录页: 填好手机号和密码、勾选协议后点登录 */
    private LoginByPasActivity loginByPassword(String phone, String password) {
        LoginByPasActivity login = Robolectric.buildActivity(LoginByPasActivity.class).setup().get();
        type(login, R.id.login_account_edit, phone);
        type(login, R.id.login_password, password);
        // Ticks the agreement checkbox by clicking it, as a user would, before pressing login.
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        // Returns at once; the reply arrives later, so callers wait on a started activity or a
        // toast.
        return login;
    }

    /** 验证码页: 填手机号和图形验证码，取短信验证码并填入 */
    private void fillVerify(Activity activity, int phoneId, String phone) {
        type(activity, phoneId, phone);
        SignIn.smsCode(server, activity, phone);
    }

    // ------------------------------------------------------------------ 密码登录、注册、密码

    @Test
    public void passwordLoginOpensHome() {
        LoginByPasActivity login = loginByPassword(PAS_PHONE, PAS_PASSWORD);
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);

        // Reading the token and mobile from AppHelper shows that login stored its result before
        // navigating.
        assertNotNull(AppHelper.getInstance().getLoginToken());
        assertEquals(PAS_PHONE, AppHelper.getInstance().getUserData().getLoginUser().userMobile);
        // Also consumes the started intent and checks that it targets MainActivity.
        next(login, MainActivity.class);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginByPasActivity login = loginByPassword(PAS_PHONE, "Wrong999");
        // The test waits only for the refusal text. The empty token and the absence of a started
        // screen then confirm that nothing else happened.
        Waits.until("refusal", () -> toast().contains("密码错误"));
        // isEmpty covers both a null token and an empty one.
        assertTrue(android.text.TextUtils.isEmpty(AppHelper.getInstance().getLoginToken()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userWithoutPasswordIsSentToCodeLogin() {
        LoginByPasActivity login = loginByPassword(CODE_PHONE, "Abc12345");
        // For a user without a password, the reply leads the screen to start LoginActivity instead
        // of the home page, and no token is stored.
        Waits.until("601", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(AppHelper.getInstance().getLoginToken()));
    }

    @Test
    public void registerBySmsCodeFromPasswordLogin() {
        LoginByPasActivity login = Robolectric.buildActivity(LoginByPasActivity.class).setup().get();
        // The register entry is reached by its label, so the tap climbs to whichever ancestor
        // handles the click.
        tap(login.getWindow().getDecorView(), "注册");
        UserRegisterActivity register = next(login, UserRegisterActivity.class);

        String phone = "13500135000";
        fillVerify(register, R.id.phone_edit, phone);
        type(register, R.id.password_edit, "Qwe12345");
        register.findViewById(R.id.chkProtocol).performClick();
        register.findViewById(R.id.register_btn).performClick();
        Waits.until("registered", () -> shadowOf(register).peekNextStartedActivity() != null);

        // verifyType must be register, which shows the registration path was used rather than code
        // login.
        assertEquals("register", jsonField(server.lastRequest("sv-user/v2/app/verify"), "verifyType"));
        // Registration logs the new user in directly, so AppHelper already holds the new phone
        // number.
        assertEquals(phone, AppHelper.getInstance().getUserData().getLoginUser().userMobile);
        next(register, MainActivity.class);

        // 新用户用注册时设的密码登录
        LoginByPasActivity again = loginByPassword(phone, "Qwe12345");
        Waits.until("login", () -> shadowOf(again).peekNextStartedActivity() != null);
        // Logging in with the password chosen at registration shows that the server stored it.
        next(again, MainActivity.class);
    }

    @Test
    public void registerRefusesInvalidPhone() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // A seven-digit number fails the phone check on the device.
        type(register, R.id.phone_edit, "1380013");
        type(register, R.id.verify_code_edit, "123456");
        type(register, R.id.password_edit, "Qwe12345");
        register.findViewById(R.id.chkProtocol).performClick();
        register.findViewById(R.id.register_btn).performClick();
        // The toast is checked without waiting, and no verify request is recorded, because
        // validation stops before any request is sent.
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.lastRequest("sv-user/v2/app/verify"));
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        LoginByPasActivity login = Robolectric.buildActivity(LoginByPasActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "忘记密码");
        UpdatePswActivity forget = next(login, UpdatePswActivity.class);
        // The same activity class serves both forgotten and changed passwords; the screen text
        // tells which mode was opened.
        assertTrue(ScreenText.of(forget).contains("忘记密码"));

        fillVerify(forget, R.id.phone_edit, CODE_PHONE);
        // jsonField turns numbers into text, so reqType is compared as the string 2.
        assertEquals("2", jsonField(server.lastRequest("sv-user/app/authcode"), "reqType"));
        type(forget, R.id.update_password_confirm_new_pwd, "Newpass1");
        forget.findViewById(R.id.update_password_submit).performClick();
        Waits.until("reset", () -> shadowOf(forget).peekNextStartedActivity() != null);
        // After the reset the screen goes to code login, not the home page.
        next(forget, LoginActivity.class);

        LoginByPasActivity again = loginByPassword(CODE_PHONE, "Newpass1");
        Waits.until("login", () -> shadowOf(again).peekNextStartedActivity() != null);
        // Logging in with the new password shows that the reset was stored.
        next(again, MainActivity.class);
    }

    @Test
    public void changedPasswordLogsIn() {
        // A logged-in user is needed because the change request sends the login token.
        loginByCode(server, PAS_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.user().startUpdateLoginPawActivity(main, false, null);
        UpdatePswActivity change = next(main, UpdatePswActivity.class);
        assertTrue(ScreenText.of(change).contains("修改密码"));

        fillVerify(change, R.id.phone_edit, PAS_PHONE);
        type(change, R.id.update_password_confirm_new_pwd, "Changed9x");
        change.findViewById(R.id.update_password_submit).performClick();
        Waits.until("changed", () -> shadowOf(change).peekNextStartedActivity() != null);
        // The uptPsw request must carry the current login token in its x-access-token header.
        assertEquals(AppHelper.getInstance().getLoginToken(), server.lastRequest("sv-user/app/uptPsw").header("x-access-token"));
        // After the change the user is sent back to code login.
        next(change, LoginActivity.class);

        LoginByPasActivity login = loginByPassword(PAS_PHONE, "Changed9x");
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void personalCentreShowsRunningOrderAndFaultPage() {
        loginByCode(server, PAS_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.user().startPersonalCenterActivity(main);
        com.evvivan.zzcx.fszl.driver.iov.app.user.PersonalCenterActivity centre =
                next(main, com.evvivan.zzcx.fszl.driver.iov.app.user.PersonalCenterActivity.class);
        // The fault entry is not visible at first, so the test waits for it. The running-order dot
        // is checked once the entry has appeared.
        Waits.until("fault entry", () -> centre.findViewById(R.id.guzhang).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.travel_dot).getVisibility());

        tap(centre.getWindow().getDecorView(), "故障上报");
        Intent web = shadowOf(centre).getNextStartedActivity();
        assertEquals(com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // getWebViewData reads the page URL from the intent extras. Only the prefix is checked, so
        // any parameters that follow may vary.
        assertTrue(com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra.getWebViewData(web).url
                .startsWith(com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl.REQ_FAULT));
    }

    @Test
    public void registeringARegisteredPhoneIsRefusedAndStays() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        fillVerify(register, R.id.phone_edit, CODE_PHONE);
        type(register, R.id.password_edit, "Qwe12345");
        register.findViewById(R.id.chkProtocol).performClick();
        register.findViewById(R.id.register_btn).performClick();
        // 注册中的对话框在服务器答复后关闭
        Waits.until("answer", () -> server.lastRequest("sv-user/v2/app/verify") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // The refusal toast is read once the dialog has closed. The screen stays open and starts
        // nothing.
        assertEquals("该手机号已注册", toast());
        assertNull(shadowOf(register).getNextStartedActivity());
        // isFinishing being false shows the screen was not closed after the refusal.
        assertTrue(!register.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static String jsonField(StubServer.Request request, String key) {
        assertNotNull(request);
        // The cast assumes the request body is a JSON object. String.valueOf turns numbers and
        // booleans into text, and a missing key gives null.
        Object value = ((java.util.Map<String, Object>) request.json()).get(key);
        return value == null ? null : String.valueOf(value);
    }

    static Application app() {
        // Robolectric's application, whose started-activity queue loginByCode drains.
        return RuntimeEnvironment.getApplication();
    }
}
