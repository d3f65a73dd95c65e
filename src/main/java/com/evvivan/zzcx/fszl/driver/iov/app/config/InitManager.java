/*
 * Supplies the concrete startup configuration as a lazily created singleton. Every overridden key
 * getter returns an empty string, and the push identifier constants match the literals AppConfigs
 * returns for the same settings.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

public final class InitManager extends BaseInitManager {

    public static final String XM_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String XM_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private static final String UMENG_DEBUG_KEY = "";
    private static final String UMENG_RELEASE_KEY = "";
    /**
     * volatile together with the synchronized getter makes every caller see the one fully
     * constructed instance.
     */
    private static volatile InitManager ourInstance;

    public static synchronized InitManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new InitManager();
        }
        return ourInstance;
    }

    private InitManager() {
    }

    @Override
    public String getUmengKey() {
        // Returns the empty string for both build types, so the two private key constants are not
        // consulted.
        return "";
    }

    @Override
    public String getUmengPushAppKey() {
        return "";
    }

    @Override
    public String getUmengPushAppSecret() {
        return "";
    }
}
