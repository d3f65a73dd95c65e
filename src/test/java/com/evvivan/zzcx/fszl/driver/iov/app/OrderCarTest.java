package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order and car control against the stand-in server: the outlets map and order panel, take, lock,
 * end, batch lock, choose car, the Bluetooth key.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCarTest {

    private static final String PHONE = "13800138000";

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        AppHelper.getInstance().saveYesAuth("Y");
    }

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    /** 通过登录页用短信验证码登录 */
    private void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(PHONE);
        login.findViewById(R.id.get_verify_code_btn).performClick();
        Waits.until("SMS code", () -> server.lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.verify_code_edit)).setText(server.lastSmsCode(PHONE));
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        Waits.until("login", () -> AppHelper.getInstance().existLoginUser());
    }

    /** 从首页的控车入口打开订单地图页 */
    private officeOrderActivity openControl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.home().controlVehicleActivity(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && !officeOrderActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(officeOrderActivity.class, intent).setup().get();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void mapShowsOrderPanel() {
        login();
        officeOrderActivity office = openControl();
        try {
            Waits.until("order panel", () -> ScreenText.of(office).toString().contains("渝A·D10001"));
        } finally {
            System.out.println("SCREEN " + ScreenText.of(office));
            dump(office.getWindow().getDecorView(), "");
        }
    }
}
