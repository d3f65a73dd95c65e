/*
 * Describes one HTTP request for a caller to run: its kind, URL, async flag, body, optional file
 * or save path, callback and processor. Subclasses fix the kind and URL in their constructor, and
 * the caller then reads everything back through the accessor methods. header() and request() are
 * computed on each call, the first from the AppHelper singleton and the second from the stored
 * body. Headers therefore reflect the login and location state at the moment they are read.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.RequestHeaderParams;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.util.WebServerUtil;

import java.io.File;
import java.util.Map;

public class BaseTask<BodyT, ResT> {
    public enum TaskType {
        GET,
        POST,
        UPLOAD,
        DOWNLOAD,
    }

    BaseProcessor processor;
    private TaskType taskType;
    String url;
    private boolean isAsync;
    private BodyT body;
    /**
     * 上传使用的
     */
    private File file;
    private BaseCallback callBack;//回调函数


    /**
     * 下载
     */
    String savePath;

    /**
     * Download form: stores savePath and leaves body, file and processor null.
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, String savePath, BaseCallback callback) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.savePath = savePath;
        this.callBack = callback;
    }

    /**
     * The subclasses here use this form and pass null for processor; savePath and file stay null.
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, BaseCallback callback, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.callBack = callback;
        this.processor = processor;
    }

    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, File file, BaseCallback callback, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.file = file;
        this.callBack = callback;
        this.processor = processor;
    }

    public TaskType taskType() {
        return taskType;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public String url() {
        return url;
    }

    public String savePath() {
        return savePath;
    }

    /**
     * The result of getLocationInfo is dereferenced without a check, so it must return an object.
     * The version name is passed in two argument positions.
     */
    public Map<String, String> header() {
        GpsLatLng gpsLatLng = getAppHelper().getLocationInfo();
        // 设置header
        return WebServerUtil.createRequestHeaders(new RequestHeaderParams(getAppHelper().getPerms().toString(),
                getAppHelper().getLoginToken(), getAppHelper().getVersionName(), getAppHelper().getPackageName(),
                getAppHelper().getDeviceType(), gpsLatLng.getLat(), gpsLatLng.getLng(),
                gpsLatLng.address,
                getAppHelper().getTimeZone(), getAppHelper().getChooseCarId(),
                getAppHelper().getUserId(), getAppHelper().getSystemVersion(),
                getAppHelper().getIMEI(),
                getAppHelper().getVersionName(), getAppHelper().getPhoneName()));
    }

    /**
     * The stored body is handed over as is, so tasks built with a null body pass null here.
     */
    public Map<String, Object> request() {
        // 参数打包
        return WebServerUtil.object2Map(body);
    }

    public File file() {
        return file;
    }

    public BaseCallback callback() {
        return callBack;
    }

    public BaseProcessor processor() {
        return processor;
    }


    /**
     * Every header value is fetched through this method, so overriding it changes where all of
     * them come from.
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }


}
