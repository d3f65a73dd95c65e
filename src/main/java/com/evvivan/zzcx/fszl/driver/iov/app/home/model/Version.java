package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;

/**
 * 版本号
 */
public class Version {

    /**
     * ANDROID : {"download_url":"string","latest_version":"string","minimum_available_version":"string","release_date":"string","update_instructions":"string"}
     */

    private Config ANDROID;

    /**
     * Creates an empty Config on first use when none is set, so callers never receive null. That
     * Config has every field null.
     */
    public Config getConfig() {
        if (ANDROID == null) {
            ANDROID = new Config();
        }
        return ANDROID;
    }

    public void setConfig(Config ANDROID) {
        this.ANDROID = ANDROID;
    }

    /**
     * 判断当前是否符合升级
     * 返回0则不需要升级
     * 返回1需要升级并且可以点击取消
     * 返回2需要升级并且不能点击取消
     */
    public int getUpgradeType() {
        // Versions are compared part by part as numbers (compareVersion). Returns 0 when
        // latest_version is empty or not above the current version. Returns 1 when the current
        // version is non-empty and at least minimum_available_version, or that is null. Otherwise
        // returns 2, which covers an empty current version.
        Config config = getConfig();
        String currentVersion = AppHelper.getInstance().getVersionName();
        if (TextUtils.isEmpty(config.latest_version) || compareVersion(config.latest_version, currentVersion) <= 0)
            return 0;
        else if (!TextUtils.isEmpty(currentVersion) && (config.minimum_available_version == null || compareVersion(currentVersion, config.minimum_available_version) >= 0))
            return 1;
        else
            return 2;
    }

    /**
     * Compares dot-separated parts in order; a longer run of digits is the larger number, so
     * 4.1.10 is above 4.1.5. A missing part counts as 0.
     */
    private static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result = part1.length() != part2.length() ? part1.length() - part2.length() : part1.compareTo(part2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Field names match the keys in the sample above.
     */
    public static class Config {
        /**
         * download_url : string
         * latest_version : string
         * minimum_available_version : string
         * release_date : string
         * update_instructions : string
         */

        private String download_url;
        private String latest_version;
        private String minimum_available_version;
        private String release_date;
        private String update_instructions;

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        /**
         * An empty value is replaced by the default text and stored, so later reads return that
         * text too.
         */
        public String getUpdate_instructions() {
            if (TextUtils.isEmpty(update_instructions))
                update_instructions = "解决已知问题";
            return update_instructions;
        }

        public void setUpdate_instructions(String update_instructions) {
            this.update_instructions = update_instructions;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getMinimum_available_version() {
            return minimum_available_version;
        }

        public void setMinimum_available_version(String minimum_available_version) {
            this.minimum_available_version = minimum_available_version;
        }

        public String getRelease_date() {
            return release_date;
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }
    }
}
