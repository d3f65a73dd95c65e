package com.evvivan.zzcx.fszl.driver.iov.app;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the app's HTTP callbacks arrive: runs the main looper until a condition holds.
 */
public final class Waits {

    private Waits() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the stand-in server has had no request for 300 ms (3 s at the
     * most), so that the calls under way have answered and their callbacks have run.
     */
    public static void quiet() {
        StubServer server = StubServer.start();
        long end = System.currentTimeMillis() + 3000;
        int seen = -1;
        long quietSince = 0;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                int count = server.requests().size();
                if (count != seen) {
                    seen = count;
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 300) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
