/*
 * Shows the logged-in user's profile screen: authentication state, avatar and phone number, with
 * entries that open other user screens, a logout action and an avatar change flow. Each onResume
 * asks UserWebService for the user and, on success, fills the screen from the login user AppHelper
 * keeps. Changing the avatar runs as a chain: a choice dialog picks camera or album, the captured
 * or picked image goes to a crop activity, the cropped file is uploaded through
 * CommonDataWebService, and the returned URL is saved with uptUserIcon before the avatar is
 * redrawn. Each step's result comes back through onActivityResult, which tells the steps apart by
 * request code.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ActivityIntentHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.ActionDialogAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonActionDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.RecyclerViewItemClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UptEmgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserLogoutTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * mActivity and mBlockDialog are not declared here, so they come from BaseActivity or one of its
 * ancestors.
 */
public class UserInfoActivity extends BaseActivity {

    @InjectView(R.id.user_icon)
    RoundedImageView mUserIcon;

    @InjectView(R.id.identification)
    FullListHorizontalButton identification;
    @InjectView(R.id.update_phone)
    FullListHorizontalButton updatePhone;

    /**
     * onActivityResult switches on these request codes to tell capture, album pick and crop
     * results apart, so the three values must stay distinct.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;

    /**
     * Created on the first avatar tap and reused afterwards, so its item listener is registered
     * only once.
     */
    private CommonActionDialog mChooseDialog;
    /**
     * mColorStrList holds the labels shown in the choice dialog and mList holds the action type at
     * the same position. Both are rebuilt on each showImagesProcessDialog call and must stay
     * index-aligned, because onItemClick looks up mList by the clicked position.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();

    /**
     * Action types stored in mList and compared in the item switch; they only need to differ from
     * each other.
     */
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;
    /**
     * Phone number from the latest successful fetch in initView, passed on to the update-phone
     * screen. It stays null until that fetch succeeds.
     */
    private String oldPhone;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        bindHeaderView();
        // Injection comes after setContentView so the ids resolve against the inflated layout.
        ButterKnife.inject(this);

        mBlockDialog = new BlockDialog(mActivity);
        setLeftTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches the user on every resume, so returning from the identification or phone
        // screens shows current data. The screen is filled only on success; onError does nothing,
        // leaving the previous values shown.
        UserWebService.getInstance().user(true,new MyAppServerCallBack<UserEntity>(){

            @Override
            public void onSucceed(UserEntity result) {
                initView();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable error) {
                ToastUtils.showError(mActivity);
            }
        });

    }

    private void initView() {
        // Reads the cached login user, not the onSucceed argument. An infoState outside 0 to 3
        // leaves the identification hint unchanged.
        UserEntity userEntity = AppHelper.getInstance().getUserData().getLoginUser();
        //用户认证
        switch (userEntity.infoState){
            case 0:
                identification.setHintText("未认证",R.color.gray_88);
                break;
            case 1:
                identification.setHintText("认证中",R.color.orange_ff7700);
                break;
            case 2:
                identification.setHintText("认证通过",R.color.gray_88);
                break;
            case 3:
                identification.setHintText("认证失败",R.color.red_ff4242);
                break;
        }
        ImageLoaderHelper.displayAvatar(userEntity.userHeadImg, mUserIcon);
        //手机号
        UserWebService.getInstance().user(true, new MyAppServerCallBack<UserEntity>() {
            @Override
            public void onSucceed(UserEntity userEntity) {
                oldPhone = userEntity.userMobile;
                updatePhone.setHintText(userEntity.userMobile,R.color.gray_88);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
    }

    @OnClick(R.id.user_icon)
    void userIcon(){
        showImagesProcessDialog();
    }

    @OnClick(R.id.identification)
    void identification(){
        ActivityNav.user().startInfoEditActivity(mActivity, null);
    }
    @OnClick(R.id.update_phone)
    void updatePhone(){
        ActivityNav.user().startUpdatePhoneActivity(mActivity, oldPhone);
    }

    @OnClick(R.id.logout)
    void logout(){
        // With no login user there is nothing to sign out on the server, so the home screen is
        // opened instead.
        if (!getAppHelper().existLoginUser()){
            ActivityNav.home().startHomeFragment(mActivity);
            return;
        }
        mBlockDialog.setText("退出中");
        mBlockDialog.show();

        // All three outcomes call logoutOnCallback, so local login data is cleared even when the
        // server call errors or fails.
        UserWebService.getInstance().logout(true, new MyAppServerCallBack<UserLogoutTask.ResJO>() {

            @Override
            public void onSucceed(UserLogoutTask.ResJO result) {
                logoutOnCallback();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                logoutOnCallback();
            }

            @Override
            public void onFailed(Throwable error) {
                logoutOnCallback();
            }
        });
    }

    @OnClick(R.id.urgent_people)
    void urgent_people(){
        ActivityNav.user().startUrgentPeopleActivity(mActivity);
    }

    @OnClick(R.id.delete_people)
    void delete_people(){
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.delUser);
    }



    /**
     * Closes the block dialog, clears local login state, and sends a "long_short_rent" local
     * broadcast with resource "myFragmentRefresh" before finishing. If AppHelper.logout returns
     * false, a RuntimeException is thrown and the activity is not finished.
     */
    private void logoutOnCallback() {
        mBlockDialog.dismiss();

        if (!getAppHelper().logout()) {
            throw new RuntimeException("清除本地登录信息失败");
        }
        Intent intent=new Intent("long_short_rent");
        intent.putExtra("resource","myFragmentRefresh");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        finish();
    }


    /**
     * Rebuilds the two-entry list on each call. Position 0 is take photo and position 1 is album;
     * the label order and the mList order line up even though the adds are interleaved.
     */
    private void showImagesProcessDialog() {
        mColorStrList.clear();
        mList.clear();

        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto), R.color.white, R.drawable.page_middle_important_btn_bg));
        mList.add(TYPE_TAKE_PHOTO);
        mList.add(TYPE_ALBUM);
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.album), R.color.white, R.drawable.page_middle_important_btn_bg));

        // The item listener and title are set only when the dialog is first created, while its
        // content is refreshed on every call.
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);

            mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    mChooseDialog.dismiss();
                    List<String> permissionList = new ArrayList<>();

                    switch (mList.get(pos)) {
                        case TYPE_TAKE_PHOTO:
                            // "APP_takePic" is one flag shared by the camera, album and crop
                            // paths, "N" when absent. Once any grant sets it to "Y", the camera
                            // path skips the explanation and the request while CAMERA is granted.
                            String tag=AppSharedPreferencesUtils.getString(mActivity,"APP_takePic", "N");
                            if (TextUtils.isEmpty(tag) || !tag.equals("Y") || !XXPermissions.isGranted(mActivity, Permission.CAMERA)) {
                                ToastUtils.showHuaWeiAuth(mActivity,"便于您使用该功能上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        // Asks for CAMERA together with MANAGE_EXTERNAL_STORAGE.
                                        // The capture starts, and the shared flag is set, only
                                        // when allGranted is true; a partial grant shows the
                                        // denial toast.
                                        XXPermissions.with(mActivity).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                if (!allGranted) {
                                                    ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                                    return;
                                                }
                                                AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera writes to the uri from
                                                // ActivityIntentHelper.getUri. The
                                                // REQUEST_CAPTURE_IMAGE branch reads the image back
                                                // through the same call, so both must resolve to the
                                                // same location.
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(mActivity));
                                                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                                            }
                                        });
                                        return null;
                                    }
                                });
                            } else {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(mActivity));
                                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                            }

                            break;

                        case TYPE_ALBUM:
                            String tag1=AppSharedPreferencesUtils.getString(mActivity,"APP_takePic", "N");
                            // Unlike the camera path, this checks only the shared flag and not
                            // whether storage is currently granted. Once any path has set the flag
                            // to "Y", the picker opens with no request.
                            if (TextUtils.isEmpty(tag1) || !tag1.equals("Y")) {
                                ToastUtils.showHuaWeiAuth(mActivity,"便于您使用该功能上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        // Asks for the storage group; on a full grant the flag is
                                        // set and SinglePickActivity is opened for
                                        // REQUEST_SELECT_IMAGE.
                                        XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                if (!allGranted) {
                                                    ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                                    return;
                                                }
                                                AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                                                Intent intent= new Intent(mActivity, SinglePickActivity.class);
                                                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                                            }
                                        });
                                        return null;
                                    }
                                });

                            } else {
                                Intent intent = new Intent(mActivity, SinglePickActivity.class);
                                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                            }

                            break;

                    }
                }
            });

            mChooseDialog.setTopPrompt("更改头像", "");
        }

        mChooseDialog.addDialogContent(mColorStrList);
        mChooseDialog.show();
    }


    /**
     * 通过bitmap获得其在本地的uri
     */
    public Uri bitmapToUri(Context context, Bitmap bitmap) {
        // Writes the bitmap as a PNG into a new temp file in the app cache directory and returns
        // that file's uri. Returns null if creating or writing the file throws an IOException.
        FileOutputStream fOut = null;
        try {
            File file = File.createTempFile("bitmap", ".png", context.getCacheDir());
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                //拍照返回
                if (resultCode == RESULT_OK) {
                    try {
                        // Loads the image the camera wrote to the EXTRA_OUTPUT uri, then rotates
                        // it by the orientation read from the same file.
                        Uri fileUri = ActivityIntentHelper.getUri(mActivity);
                        Bitmap bitmap = null;
                        bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), fileUri);

                        Float rotation = ActivityIntentHelper.getPhotoRotation(mActivity.getContentResolver().openInputStream(fileUri));
                        bitmap = ActivityIntentHelper.rotate(bitmap, rotation);

                        // A null bitmap ends the flow without any message.
                        if (bitmap == null) {
                            return;
                        }
                        // The rotated bitmap is saved to a cache file so the cropper gets the
                        // upright image rather than the raw capture.
                        Uri cropUri = bitmapToUri(this, bitmap);
                        if (cropUri == null) {
                            ToastUtils.showError(mActivity);
                            return;
                        }
                        cropImage(cropUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showError(mActivity);
                    }
                }
                break;

            case REQUEST_SELECT_IMAGE:
                //从相册选择图片返回
                if (resultCode == 90 && data != null) {
                    PictureModel result = data.getParcelableExtra("pictureModel");
                    //跳到裁剪图片
                    cropImage(Uri.fromFile(new File(result.getPicUrl())));
                }
                break;

            case REQUEST_CROP_IMAGE://裁剪后返回
                if (resultCode == RESULT_OK) {
                    // Uploads the file at the path TempFileProvider.getTempFilePath returns for
                    // 102.
                    uploadImage(TempFileProvider.getTempFilePath(mActivity, 102));
                }
                break;
        }
    }

    /**
     * Starts the crop activity for the given image, with TempFileProvider.CONTENT_URI_CROP_IMAGE
     * as output. The shared "APP_takePic" flag decides whether the storage explanation and request
     * run first; on denial the flow stops with a toast.
     */
    private void cropImage(final Uri uri) {
        String tag1= AppSharedPreferencesUtils.getString(mActivity,"APP_takePic", "N");
        if (TextUtils.isEmpty(tag1) || !tag1.equals("Y")) {
            ToastUtils.showHuaWeiAuth(this,"便于您使用该功能上传您的照片/图片/视频及用于更换头像中读取和写入相册和文件内容。\n", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            if (!allGranted) {
                                ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                return;
                            }
                            AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                            Intent intent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
                            startActivityForResult(intent, REQUEST_CROP_IMAGE);
                        }
                    });
                    return null;
                }
            });
        }else {
            Intent intent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
        }

    }

    private void uploadImage(String filePath) {
        mBlockDialog.setText("上传中");
        mBlockDialog.show();
        // Only the first upload result is used, and its url must be non-blank before updateAvatar
        // runs. An empty list or a blank url ends the flow silently once the dialog closes.
        CommonDataWebService.getInstance().uploadFile(true, filePath, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> uploadFileResult) {
                mBlockDialog.dismiss();

                if (!uploadFileResult.isEmpty()) {
                    UploadFileTask.ResJO resJO = uploadFileResult.get(0);
                    if (MyTextUtils.isNotBlank(resJO.url)) {
                        updateAvatar(resJO.url);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mBlockDialog.dismiss();

                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();

                ToastUtils.showFailure(mActivity, getString(R.string.uploading_failure));
            }
        });
    }

    /**
     * Saves the uploaded image URL as the user's avatar. The avatar view is redrawn from imgUrl
     * only after the server accepts it, and every outcome dismisses the block dialog.
     */
    private void updateAvatar(final String imgUrl) {
        mBlockDialog.setText("更新头像");
        mBlockDialog.show();
        UserWebService.getInstance().uptUserIcon(true, imgUrl, new MyAppServerCallBack<UptEmgTask.ResJO>() {
            @Override
            public void onSucceed(UptEmgTask.ResJO result) {
                mBlockDialog.dismiss();
                ImageLoaderHelper.displayAvatar(imgUrl,mUserIcon);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMsg);
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

    }
}
