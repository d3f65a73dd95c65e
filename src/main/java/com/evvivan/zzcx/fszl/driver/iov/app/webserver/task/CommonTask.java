/*
 * Generic request task whose response type T is fixed by the callback, so callers can pick method,
 * URL and body without writing a dedicated subclass. Body is a map-backed parameter holder that
 * callers fill with put and then pass in as the body object.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.HashMap;
import java.util.Map;

public class CommonTask<T> extends BaseTask {
    public CommonTask(TaskType taskType, String restUrl, boolean isShowLoading, Object objparam, final BaseCallback<T> callBack) {
        super(taskType, restUrl, isShowLoading, objparam, callBack, null);
    }

    /**
     * Shorthand for a POST that always shows loading.
     */
    public CommonTask(String restUrl, Object bodyJO, final MyAppServerCallBack<T> callBack) {
        super(TaskType.POST, restUrl, true, bodyJO, callBack, null);
    }

    public CommonTask(TaskType taskType, String restUrl, Object bodyJO, final MyAppServerCallBack<T> callBack) {
        super(taskType, restUrl, true, bodyJO, callBack, null);

    }

    /**
     * The URL is fixed to UserWebUrl.CHECK_USER, so only the method, loading flag and body vary.
     */
    public CommonTask(TaskType taskType, boolean isShowLoading, Object bodyJO, final MyAppServerCallBack<T> callBack) {
        super(taskType, UserWebUrl.CHECK_USER, isShowLoading, bodyJO, callBack, null);
    }

    public static class Body {
        private Map<String, Object> data;

        /**
         * Keeps the given map itself, not a copy, so later puts also change the caller's map; a
         * null map makes put throw NullPointerException.
         */
        public Body(Map<String, Object> data) {
            this.data = data;
        }

        public Body() {
            data = new HashMap<>();
        }

        /**
         * Returns the backing map rather than this Body, so calls cannot be chained on Body; a
         * repeated key replaces its earlier value.
         */
        public Map<String, Object> put(String key, Object obj) {
            data.put(key, obj);
            return data;
        }

        public Map<String, Object> getBody() {
            return data;
        }
    }

}
