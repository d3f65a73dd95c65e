/*
 * Sets up the network environment in a fixed order. It reads the gate list from EnvConfig, points
 * BackendServerManager at the first entry, stores the second as the H5 host, and then fills the
 * endpoint fields of the URL classes. Call init before any task reads CarWebUrl, UserWebUrl,
 * WebViewUrl or FileUrl fields, because until then they are null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

import com.cc680.http.BackendServerManager;
import com.evvivan.zzcx.fszl.driver.iov.app.config.EnvConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

import java.util.List;

/**
 * 整个项目的网络接口都放在这里维护
 */

public class EnvUrlManager {

    /**
     * Copy of the first gate address. It stays null if that entry is missing or empty.
     */
    public static String redHttp;

    public static void init() {
        List<String> gate = EnvConfig.getGate();
        // Both a null list and an empty first entry skip the setup, leaving the backend manager as
        // it was.
        if (gate != null && gate.size() > 0 && MyTextUtils.isNotEmpty(gate.get(0))) {
            redHttp = gate.get(0);
            BackendServerManager.init(gate.get(0), true);
        }
        // Checked separately, so a list with only one entry leaves h5Host at its previous value.
        if (gate != null && gate.size() > 1 && MyTextUtils.isNotEmpty(gate.get(1))) {
            BaseUrl.h5Host = gate.get(1);
        }
        // Runs even when no gate was found, so the paths are built regardless.
        initUrl();
    }

    /**
     * LeaseUrl is absent because it fills its fields in a static initializer when first loaded.
     */
    private static void initUrl() {
        UserWebUrl.initUrl();
        CarWebUrl.initUrl();
        WebViewUrl.initUrl();
        FileUrl.initUrl();
    }
}
