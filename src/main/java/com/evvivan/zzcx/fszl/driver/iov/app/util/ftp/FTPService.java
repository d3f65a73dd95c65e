package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.net.ftp.FTPFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs FTP work one job at a time on a background thread and reports on the main thread. A job
 * fails by throwing an exception whose message is an FTPCode; any other message reads as
 * ERROR_OTHER.
 */
public class FTPService {

    // 所有连接共用一个后台线程
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lists a directory and keeps only the image files. On failure the callback gets the error
     * code and a null list.
     */
    public void getImagesFrom(final String directory, final Action2<FTPFile[], List<FileBean>> action) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                List<FileBean> images = null;
                try {
                    FTPFile[] files = action.onAction();
                    images = new ArrayList<>();
                    for (FTPFile file : files) {
                        if (file.isFile() && isImage(file.getName())) {
                            FileBean bean = new FileBean();
                            bean.name = file.getName();
                            bean.path = directory.endsWith("/") ? directory + file.getName() : directory + "/" + file.getName();
                            bean.size = file.getSize();
                            images.add(bean);
                        }
                    }
                    code = FTPCode.CODE_SUCCESS;
                } catch (Exception e) {
                    code = toCode(e);
                }
                final String resultCode = code;
                final List<FileBean> result = images;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.onSuccess(resultCode, result);
                    }
                });
            }
        });
    }

    /**
     * The job returns CODE_SUCCESS when the copy is done; on failure onSuccess gets the error code.
     */
    public void copyFileToMobile(final Action<String> action) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                try {
                    code = action.onAction();
                } catch (Exception e) {
                    code = toCode(e);
                }
                final String result = code;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.onSuccess(result);
                    }
                });
            }
        });
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    // 异常信息即错误码
    private static String toCode(Exception e) {
        String msg = e.getMessage();
        if (FTPCode.ERROR_PARAM.equals(msg) || FTPCode.ERROR_CONNECT.equals(msg) || FTPCode.ERROR_LOGIN.equals(msg)
                || FTPCode.ERROR_FILE_LIST.equals(msg) || FTPCode.ERROR_FILE_NOT_EXIST.equals(msg)
                || FTPCode.ERROR_FILE_COPY.equals(msg)) {
            return msg;
        }
        return FTPCode.ERROR_OTHER;
    }

    /** A job whose result is delivered as is. */
    public interface Action<T> {
        T onAction() throws Exception;

        void onSuccess(T result);
    }

    /** A job whose raw result T is turned into R before delivery, together with a code. */
    public interface Action2<T, R> {
        T onAction() throws Exception;

        void onSuccess(String code, R result);
    }
}
