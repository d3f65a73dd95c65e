/*
 * Returns the app to a first-launch state between Robolectric tests. Test classes call withConsent
 * in their @Before, and it starts the StubServer, reseeds it and records privacy consent. They
 * call reset in their @After, and it lets pending waits settle, then nulls each listed class's
 * static self-typed fields, destroys the image loader and empties FileProvider's authority cache.
 * As a result, the next test's singletons are created against that test's own Application and not
 * a previous one.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.support.v4.content.FileProvider;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import stubserver.StubServer;

/**
 * Robolectric makes a new Application for every test but keeps the classes loaded, so the app's
 * singletons would still hold the previous test's Application. Clearing them after each test makes
 * the next one start like a new process.
 */
public final class FreshProcess {

    private static final String APP = "com.evvivan.zzcx.fszl.driver.";
    /**
     * Each entry is appended to APP in reset to form the full class name. A class that cannot be
     * loaded makes Class.forName throw, and reset rethrows that as IllegalStateException, so the
     * list has to name classes that exist.
     */
    private static final String[] SINGLETONS = {
            "iov.app.ZoomApplication", "iov.app.sys.AppHelper", "iov.app.sys.NetworkManager",
            "iov.app.sys.NotificationController", "iov.app.data.UserData", "iov.app.data.CityData",
            "iov.app.config.AppConfigs", "iov.app.config.InitManager", "iov.app.util.NetworkUtils",
            "iov.app.util.SpeechUtils", "iov.app.util.image.ServerImageLoader",
            "iov.app.util.permission.PermissionsUtil", "iov.app.webserver.UserWebService",
            "iov.app.webserver.CarWebService", "iov.app.webserver.CommonDataWebService",
            "iov.app.push.jpush.TagAliasOperatorHelper", "iov.app.main.LocationManager",
            "iov.app.bluetooth.FzkHelperManager",
            "com.zoom.android.geocoding.addressloader.AddressLoader",
    };

    private FreshProcess() {
    }

    /**
     * 新进程的开始: 替身服务器回到种子的状态，用户已同意隐私政策
     */
    public static StubServer withConsent() {
        StubServer server = StubServer.start();
        // Puts the server's data back to its seed, so accounts, orders and stores changed by an
        // earlier test do not leak into this one.
        server.reset();
        // Saves consent as "Y", as for a user who already accepted the privacy policy.
        AppHelper.getInstance().saveYesAuth("Y");
        return server;
    }

    public static void reset() {
        // 测试的页面还在等的回复先到，不落进下一个测试
        Waits.quiet();
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(APP + name);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Clears only static, non-final fields whose declared type is exactly the
                    // class itself, which is the usual holder of a lazily created instance. Final
                    // fields are skipped, and so are statics of any other type.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // The global ImageLoader is also bound to the old Application, so it is destroyed too.
        ImageLoader.getInstance().destroy();
        // FileProvider keeps each authority's folders, which are the previous test's
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
