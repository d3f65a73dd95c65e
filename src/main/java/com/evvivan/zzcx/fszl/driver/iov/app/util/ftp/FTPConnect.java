/*
 * Wraps an Apache Commons Net FTPClient so the app can list a remote directory or copy one remote
 * file into a local file. Each public async operation hands an action to FTPService. The action
 * connects, logs in and configures the client, then does its work and disconnects in a finally
 * block. A failing step disconnects and throws an IOException whose message is an FTPCode value.
 * The connection details come from the FTPParam given to the constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * One FTPClient per parameter set. Each async operation runs connect, login and config in that
 * order (the server takes the binary type only after login) and disconnects when done.
 */
public class FTPConnect {

    /**
     * The same client serves every operation; each action reconnects it at its start and
     * disconnects it at its end.
     */
    private FTPClient mClient;
    private FTPParam mParam;
    /**
     * Runs the actions built in getFilesFrom and copyFileToMobile and delivers their results to
     * the onSuccess callbacks.
     */
    private FTPService mService;

    public FTPConnect(FTPParam param) {

        mParam = param;
        mClient = new FTPClient();
        mService = new FTPService();
    }

    /**
     * Throws with message ERROR_PARAM when host, user or password is empty. Returns false and
     * disconnects on an IOException or a non-positive greeting. A server port that is not a
     * number (an ftp URL without one gives "-1") means the default port 21.
     */
    public boolean connect() throws IllegalArgumentException {
        if (!mParam.isValid()) {
            throw new IllegalArgumentException(FTPCode.ERROR_PARAM);//FTP服务器参数错误
        }

        boolean isSuccess = true;
        // The control encoding is set before connecting so that commands and remote file names are
        // sent as UTF-8 from the first exchange.
        mClient.setControlEncoding("UTF-8");
        try {
            String port = mParam.getServerPort();
            // For example, a port of "2121" connects to 2121, while null, "" or "21a" fall back to
            // FTP.DEFAULT_PORT (21).
            mClient.connect(mParam.getHostName(), TextUtils.isEmpty(port) || !TextUtils.isDigitsOnly(port)
                    ? FTP.DEFAULT_PORT : Integer.parseInt(port));
        } catch (IOException e) {
            isSuccess = false;
        }
        // Only a 2xx greeting from the server counts as success.
        if (!FTPReply.isPositiveCompletion(mClient.getReplyCode())) {
            isSuccess = false;
        }
        if (!isSuccess) {
            disconnect();
        }

        return isSuccess;
    }

    public void disconnect() {

        // Logout and disconnect each have their own try, so a failed logout still closes the
        // socket; the isConnected check makes repeated calls harmless.
        if (mClient != null && mClient.isConnected()) {
            try {
                mClient.logout();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                mClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean config() {

        boolean isSuccess = false;
        try {
            // Passive mode is a local setting that affects later data transfers. The binary type
            // keeps file bytes unchanged in transit, and the data timeout of 15000 ms limits how
            // long each read on a data connection may block.
            mClient.enterLocalPassiveMode();
            mClient.setFileType(FTP.BINARY_FILE_TYPE);
            mClient.setDataTimeout(15000);
            isSuccess = true;
        } catch (IOException e) {

        }

        if (!isSuccess) {
            disconnect();
        }

        return isSuccess;
    }

    /**
     * Returns false, after disconnecting, when the server rejects the credentials or the exchange
     * throws an IOException.
     */
    public boolean login() throws IllegalArgumentException {
        if (!mParam.isValid()) {
            throw new IllegalArgumentException(FTPCode.ERROR_PARAM);//FTP服务器参数错误
        }

        boolean isSuccess = false;
        try {
            isSuccess = mClient.login(mParam.getUserName(), mParam.getPassword());
        } catch (IOException e) {

        }

        if (!isSuccess) {
            disconnect();
        }

        return isSuccess;
    }

    public boolean isConnected() {
        if (mClient == null) return false;
        return mClient.isConnected();
    }

    /**
     * Does not connect or log in by itself, so the caller must have run connect, login and config
     * first.
     */
    public boolean retrieveFile(String dstPath, OutputStream srcStream) throws IOException {
        return mClient.retrieveFile(dstPath, srcStream);
    }

    /**
     * The raw FTPFile[] listing is handed to FTPService, and callBack receives the code together
     * with the List<FileBean> that FTPService produces from it.
     */
    public void getFilesFrom(final String directory, @NonNull final ResultCallBack callBack) {
        mService.getImagesFrom(directory, new FTPService.Action2<FTPFile[], List<FileBean>>() {

            @Override
            public FTPFile[] onAction() throws Exception {
                if (!connect()) {
                    throw new IOException(FTPCode.ERROR_CONNECT);//打开链接失败，无法连接FTP服务器
                }

                if (!login()) {
                    throw new IOException(FTPCode.ERROR_LOGIN);//打开链接失败，登录FTP服务器失败
                }

                if (!config()) {
                    throw new IOException(FTPCode.ERROR_CONNECT);//打开链接失败，无法连接FTP服务器
                }

                // The finally block disconnects whether or not the listing succeeded, so the
                // connection is already closed when the array is returned.
                FTPFile[] result;
                try {
                    result = mClient.listFiles(directory);
                } catch (IOException e) {
                    throw new IOException(FTPCode.ERROR_FILE_LIST);//获取文件信息失败
                } finally {
                    disconnect();
                }
                return result;
            }

            @Override
            public void onSuccess(String code, List<FileBean> result) {
                callBack.callBack(code, result);
            }
        });
    }

    public void copyFileToMobile(final String srcPath, final String dstPath, @NonNull final ResultCallBack<Boolean> callBack) {

        mService.copyFileToMobile(new FTPService.Action<String>() {
            @Override
            public String onAction() throws Exception {
                if (!connect()) {
                    throw new IOException(FTPCode.ERROR_CONNECT);//打开链接失败，无法连接FTP服务器
                }

                if (!login()) {
                    throw new IOException(FTPCode.ERROR_LOGIN);//打开链接失败，登录FTP服务器失败
                }

                if (!config()) {
                    throw new IOException(FTPCode.ERROR_CONNECT);//打开链接失败，无法连接FTP服务器
                }

                FileOutputStream outputStream = null;
                try {
                    // A listing with at least one entry is taken to mean that the remote path
                    // exists.
                    if (mClient.listFiles(srcPath).length != 0) {//远程文件存在

                        File file = new File(dstPath);
                        // An existing local file is deleted first, and FileOutputStream then
                        // creates dstPath afresh.
                        if (file.exists()) file.delete();
                        outputStream = new FileOutputStream(file);
                        if (!mClient.retrieveFile(srcPath, outputStream)) {//拷贝FTP服务器文件到本地失败
                            throw new IOException(FTPCode.ERROR_FILE_COPY);
                        }
                    } else {
                        throw new IOException(FTPCode.ERROR_FILE_NOT_EXIST);//文件不存在
                    }

                } catch (IOException e) {
                    // 所有IO错误都按拷贝失败上报
                    throw new IOException(FTPCode.ERROR_FILE_COPY);
                } finally {
                    // The session is closed before the local stream; the stream is closed in every
                    // case once it was opened.
                    disconnect();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return FTPCode.CODE_SUCCESS;
            }

            @Override
            public void onSuccess(String result) {
                // callBack gets the code string and true only when that code equals CODE_SUCCESS
                // ("0").
                callBack.callBack(result, result.equals(FTPCode.CODE_SUCCESS));
            }
        });
    }
}
