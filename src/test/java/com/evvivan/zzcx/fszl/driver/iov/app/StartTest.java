package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.HomeFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.remarkActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: consent screen first, then the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensHomeWithServerData() {
        StubServer.start().reset();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent toRemark = shadowOf(launch).getNextStartedActivity();
        assertEquals(remarkActivity.class.getName(), toRemark.getComponent().getClassName());

        remarkActivity remark = Robolectric.buildActivity(remarkActivity.class, toRemark).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(ScreenText.of(consent).contains("同意"));
        consent.findViewById(R.id.btn_authOK).performClick();
        assertEquals("Y", AppHelper.getInstance().getYesAuth());

        Intent toMain = shadowOf(remark).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                shown = fragment;
            }
        }
        assertNotNull(shown);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(ScreenText.of(main).contains("首页"));
        // 资讯列表来自服务器
        Waits.until("articles", () -> ScreenText.of(main).contains("重庆主城新增120个充电桩"));
    }

    @Test
    public void storeTabShowsTheStorePage() {
        FreshProcess.withConsent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = main.findViewById(R.id.store_load_web_wv);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(WebViewUrl.storeUrl + "?info={"));
        // 页面开始加载就显示出来，没有白底和转圈盖住它
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertTrue(page.isShown());
        assertFalse(main.findViewById(R.id.store_loading_bg).isShown());
        assertFalse(main.findViewById(R.id.store_loading).isShown());
    }

    @Test
    public void decliningStoresNoConsent() {
        Robolectric.buildActivity(remarkActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            consent.findViewById(R.id.btn_authNO).performClick();
        } catch (SecurityException expected) {
            // System.exit(0) ends the app here
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(Integer.valueOf(0), trap.status);
        assertFalse(consent.isShowing());
        String yesAuth = AppHelper.getInstance().getYesAuth();
        assertTrue(yesAuth == null || !yesAuth.contains("Y"));
    }

    /** Turns the app's System.exit into an exception so the test JVM lives on. */
    static final class ExitTrap extends SecurityManager {
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
