/*
 * Immutable per-request settings built through Builder: a loading delay, an opaque extra object,
 * the callback Handler and a sync flag. AddressLoader reads isSyncLoading to decide whether to run
 * a task inline, and getHandler to choose where asynchronous work posts back.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.os.Handler;

public final class DisplayAddressOptions {

    private final int delayBeforeLoading;
    private final Object extraForDownloader;
    private final Handler handler;
    private final boolean isSyncLoading;

    private DisplayAddressOptions(Builder builder) {
        delayBeforeLoading = builder.delayBeforeLoading;
        extraForDownloader = builder.extraForDownloader;
        handler = builder.handler;
        isSyncLoading = builder.isSyncLoading;
    }

    /**
     * Zero and negative delays both count as no delay.
     */
    public boolean shouldDelayBeforeLoading() {
        return delayBeforeLoading > 0;
    }

    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    /**
     * Sync loading yields null even when a handler was set. Otherwise a missing handler becomes a
     * new Handler bound to the calling thread's Looper, so an asynchronous request without one
     * must come from a Looper thread, and each such call makes a fresh Handler.
     */
    public Handler getHandler() {
        return isSyncLoading ? null : handler == null ? new Handler() : handler;
    }

    boolean isSyncLoading() {
        return isSyncLoading;
    }

    public static DisplayAddressOptions createSimple() {
        return new Builder().build();
    }

    public static class Builder {

        private int delayBeforeLoading = 0;

        private Object extraForDownloader = null;
        private Handler handler = null;
        private boolean isSyncLoading = false;

        public Builder delayBeforeLoading(int delayInMillis) {
            this.delayBeforeLoading = delayInMillis;
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            this.extraForDownloader = extra;
            return this;
        }

        /**
         * Sets whether display address tasks should be executed synchronously
         * or asynchronously (separate thread).<br />
         * Default value - <b>false</b>
         *
         * <p><b>This option will override {@link #handler(Handler) handler(Handler)} option.</b>
         */
        Builder syncLoading(boolean isSyncLoading) {
            this.isSyncLoading = isSyncLoading;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Copies all four fields, letting loadAddressSync take a caller's options and then
         * override only the sync flag.
         */
        public Builder cloneFrom(DisplayAddressOptions options) {
            this.delayBeforeLoading = options.delayBeforeLoading;
            this.extraForDownloader = options.extraForDownloader;
            this.handler = options.handler;
            this.isSyncLoading = options.isSyncLoading;
            return this;
        }

        public DisplayAddressOptions build() {
            return new DisplayAddressOptions(this);
        }
    }
}
