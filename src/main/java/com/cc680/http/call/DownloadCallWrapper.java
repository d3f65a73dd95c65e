/*
 * Saves a response body to the file at mFilePath as the parse step of CallWrapper. The body's byte
 * stream is copied into a new FileOutputStream, which replaces any existing file, and success is
 * reported as true through onSucceed. An IOException while opening, reading or writing goes to
 * onFailed instead, and both streams are closed afterwards in either case.
 */
package com.cc680.http.call;

import com.cc680.http.callback.BaseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Writes a successful body to mFilePath and reports true; a write failure reports onFailed.
 */
public class DownloadCallWrapper extends CallWrapper<Boolean> {

    /**
     * 要保存的文件的完整路径
     */
    private String mFilePath;

    /**
     * 构造函数
     *
     * @param isAsync  true:异步请求，false:同步请求
     * @param call     Call
     * @param callback 自定义回调接口
     * @param filePath 要保存的文件的完整路径
     */
    public DownloadCallWrapper(boolean isAsync, Call<ResponseBody> call, BaseCallback<Boolean> callback, String filePath) {
        super(isAsync, call, callback);
        mFilePath = filePath;
    }

    /**
     * 把数据流写入文件
     */
    @Override
    protected void parseData(Response<ResponseBody> response) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = response.body().byteStream();
            out = new FileOutputStream(new File(mFilePath));
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream and may fill less than the buffer, so each
            // pass writes only len bytes; a 10000-byte body whose reads fill the buffer takes
            // passes of 4096, 4096 and 1808.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            onSucceed(true);
        } catch (IOException e) {
            onFailed(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
