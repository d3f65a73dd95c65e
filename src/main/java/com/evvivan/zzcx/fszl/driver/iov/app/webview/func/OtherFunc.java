/*
 * Helpers for the web-view pages. They send ID card and driving licence photos to the user web
 * service for recognition, turn numeric error codes into toast messages, and upload a local image
 * while a blocking dialog is on screen. The manual-review prompt writes a bitmap to the shared
 * temp image file and passes that path to the upload step, which hands the first uploaded file's
 * url to CallBack. Results arrive asynchronously through the supplied callbacks, and none of these
 * methods returns a value.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.func;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.other.CallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.FileData;

import java.util.ArrayList;

public class OtherFunc {


    /**
     * Index 0 selects the front-side check. Every other index, including a negative one, goes to
     * the back side. The true flag and the callback are passed straight to the service.
     */
    public static void idDentify(FileData fileData, MyAppServerCallBack callBack) {
        if (fileData.getIndex() == 0) {
            UserWebService.getInstance().userCheckFront(true, fileData.getPath(), callBack);
        } else {
            UserWebService.getInstance().userCheckBack(true, fileData.getPath(), callBack);
        }
    }

    /**
     * Uses the same split as idDentify: index 0 is the licence front and every other index is the
     * back.
     */
    public static void drivingLicenceIdentify(FileData fileData, MyAppServerCallBack callBack) {
        if (fileData.getIndex() == 0) {
            UserWebService.getInstance().driveCheckFront(true, fileData.getPath(), callBack);
        } else {
            UserWebService.getInstance().driveCheckBack(true, fileData.getPath(), callBack);

        }
    }

    /**
     * Codes without a case, such as 0, 1, 13 or anything above 21, leave message at -1 and show
     * nothing. For example, code 9 picks the time-out string and code 20 the server time-out
     * string.
     */
    public static void showErrorMessage(Activity activity, int errorCode) {
        // 将错误码映射为提示文字，未知错误码不提示
        int message = -1;
        switch (errorCode) {
            case 2: {
                message = R.string.common_error_no_camera_permission;
                break;
            }

            case 3: {
                message = R.string.common_error_camera_init_fail;
                break;
            }

            case 4: {
                message = R.string.common_error_license_file_not_found;
                break;
            }

            case 5: {
                message = R.string.common_error_wrong_state;
                break;
            }

            case 6: {
                message = R.string.common_error_license_expire;
                break;
            }

            case 7: {
                message = R.string.common_error_license_package_name_mismatch;
                break;
            }

            case 8: {
                message = R.string.common_error_check_license_fail;
                break;
            }

            case 9: {
                message = R.string.common_error_error_time_out;
                break;
            }

            case 10: {
                message = R.string.common_error_check_model_fail;
                break;
            }

            case 11: {
                message = R.string.common_error_model_file_not_found;
                break;
            }

            case 12: {
                message = R.string.common_error_api_key_secret;
                break;
            }

            case 14: {
                message = R.string.common_error_error_server;
                break;
            }

            case 15: {
                message = R.string.common_error_interactive_detection_fail;
                break;
            }

            case 16: {
                message = R.string.common_error_action_over;
                break;
            }

            case 17: {
                message = R.string.common_error_sdk_not_match;
                break;
            }

            case 18: {
                message = R.string.common_error_platform_not_support;
                break;
            }

            case 19: {
                message = R.string.common_error_face_covered;
                break;
            }

            case 20: {
                message = R.string.common_error_server_timeout;
                break;
            }

            case 21: {
                message = R.string.common_error_invalid_arguments;
                break;
            }
        }

        // Android resource ids are positive, so any matched case passes this test while the -1
        // sentinel does not.
        if (message > -1) {
            ToastUtils.show(activity, activity.getResources().getString(message));
        }
    }

    public static void imageCompare(BaseActivity context, String url, String leftBase64, Bitmap bitmap, CallBack callBack) {
        BlockDialog blockDialog = new BlockDialog(context);
        blockDialog.setText("人像比对");
        blockDialog.show();
    }

    /**
     * Uploads the file at path while a blocking dialog is shown. On success, the callback receives
     * the url of the first entry in the response list.
     */
    private static void uploadImage(Activity activity, String path, CallBack callBack) {
        BlockDialog blockDialog = new BlockDialog(activity);
        blockDialog.setText("正在上传");
        blockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true, path, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {

            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> resJO) {
                // Relies on the response list holding at least one entry; only the first url is
                // passed on.
                String filename = resJO.get(0).url;
                if (callBack != null) {
                    callBack.callBack(filename);
                }
            }

            @Override
            public void onError(int code, String message) {
                // On a server-side error, the server's message is shown as a failure toast and
                // callBack is not called.
                ToastUtils.showFailure(activity, message);
            }

            @Override
            public void onFailed(Throwable ex) {
                // On a request failure, a generic error toast is shown and callBack is not called.
                ToastUtils.showError(activity);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // The dialog created before the request is closed here, so it stays up until the
                // service signals the end of the call.
                blockDialog.dismiss();

            }
        });
    }

    private static void reqDialog(Activity activity, Bitmap bitmap, CallBack callBack) {
        // Shows a two-button tip offering manual review; the fourth and fifth strings are the
        // button labels.
        DialogUtils.showTwoBtn(activity, activity.getString(R.string.lovely_tip), "认证失败，您可以提交人工审核，提交后将在3个小时内完成审核！", "取消", "确定", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // The positive button only closes the dialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        break;
                    // The negative button closes the dialog and, when a bitmap is present, saves
                    // it and uploads it. A null bitmap uploads nothing.
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        if (bitmap != null) {
                            // The bitmap is written first so that the temp path then given to
                            // uploadImage refers to this image.
                            ImageUtils.saveShareImageToTempFile(activity, bitmap);
                            uploadImage(activity, ImageUtils.getShareImageTempFilePath(activity), callBack);
                        }
                        break;
                }
            }
        });
    }
}
