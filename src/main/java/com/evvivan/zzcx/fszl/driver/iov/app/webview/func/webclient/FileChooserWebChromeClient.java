package com.evvivan.zzcx.fszl.driver.iov.app.webview.func.webclient;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that opens the system file chooser for {@code <input type="file">} through the
 * activity, and passes page titles on. The activity must hand its result back through
 * getUploadMessage().onActivityResult.
 */
public class FileChooserWebChromeClient extends WebChromeClient {

    private final ActivityCallBack mCallBack;
    private final UploadMessage mUploadMessage = new UploadMessage();

    private FileChooserWebChromeClient(ActivityCallBack callBack) {
        mCallBack = callBack;
    }

    public static FileChooserWebChromeClient createBuild(ActivityCallBack callBack) {
        return new FileChooserWebChromeClient(callBack);
    }

    public UploadMessage getUploadMessage() {
        return mUploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 上一次选择未返回时先结束它，页面才能再次选择
        mUploadMessage.cancel();
        mUploadMessage.mFilePathCallback = filePathCallback;
        mCallBack.FileChooserBack(fileChooserParams.createIntent());
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mCallBack.onReceivedTitle(view, title);
    }

    /**
     * Implemented by the screen: start the chooser intent for a result, and show the title.
     */
    public interface ActivityCallBack {
        void FileChooserBack(Intent intent);

        void onReceivedTitle(WebView view, String title);
    }

    /**
     * The page's pending file request. Each request is answered once; later results are dropped.
     */
    public static class UploadMessage {
        private ValueCallback<Uri[]> mFilePathCallback;

        /**
         * A cancelled or empty choice answers the page with null.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                mFilePathCallback = null;
            }
        }

        private void cancel() {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }
}
