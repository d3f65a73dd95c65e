/*
 * Shows photo slots and fills each one with an uploaded image. A click on a slot opens a
 * take-photo or album chooser, or starts a camera directly for camera-only items, first showing a
 * notice and requesting permissions when needed. The host activity must pass its onActivityResult
 * to this adapter. That method turns the returned picture into a local file path and uploads it,
 * and on success the server URL is written into the clicked entity. mClickItemPosition is the
 * shared state: onClickItem sets it, and the result handling and upload read it, so a click must
 * come before its result.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BlockDialogEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.PhotoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ActivityIntentHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.ActionDialogAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonActionDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.RecyclerViewItemClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class PhotoAdapter extends DefaultAdapter<PhotoEntity> {
    /**
     * Default width to height ratio for each slot's image (100:60). It is copied into each holder
     * only when the holder is created, so override calls affect only holders created afterwards.
     */
    private int overrideWidth = 100;
    private int overrideHeight = 60;
    /**
     * Becomes true after the one extra full rebind scheduled in onBindViewHolder. The field is
     * private and nothing here resets it, so that rebind happens once per adapter instance.
     */
    private boolean isInit = false;
    private CommonActionDialog mChooseDialog;
    /**是否固定图片数目*/
    private boolean fixNum = false;
    /**最大数目*/
    private int maxNum = 9;

    /**
     * Index of the slot last clicked, or -1 before any click. It tells onActivityResult which item
     * the returned photo belongs to.
     */
    private int mClickItemPosition = -1;

    /**
     * The three request codes let onActivityResult tell the system camera, the album picker and
     * the vehicle photo screens apart.
     */
    private final int REQUEST_CAPTURE_IMAGE = 20121;
    private final int REQUEST_CAR_IMAGE = 20123;
    private final int REQUEST_SELECT_IMAGE = 20122;
    /**
     * These must match the row order of the list built in initActionDialog: row 0 is take photo
     * and row 1 is album.
     */
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;

    static class ViewHolder extends DefaultAdapter.ViewHolder<PhotoEntity> {

        @InjectView(R.id.img_photo)
        ImageView imgPhoto;
        @InjectView(R.id.tv_title)
        TextView tvTitle;

        private int overrideWidth;
        private int overrideHeight;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * The image comes from the entity path if one is set, otherwise from its resource id, and
         * otherwise from a default camera icon. The title view is hidden when the title is empty.
         */
        @Override
        public void fillData(PhotoEntity photoEntity, final int position) {
            String path = photoEntity.getPath();
            if(!TextUtils.isEmpty(path)) {
                ImageLoaderHelper.displayAvatar(path,imgPhoto);
            } else {
                if(photoEntity.getResId()!= 0) {
                    imgPhoto.setImageResource(photoEntity.getResId());
                } else {
                    imgPhoto.setImageResource(R.drawable.icon_camera_car3);
                }
            }

            if(!TextUtils.isEmpty(photoEntity.getTitle())) {
                ViewUtils.visible(tvTitle);
                tvTitle.setText(photoEntity.getTitle());
            } else {
                ViewUtils.gone(tvTitle);
            }

            // Posted so that it runs after layout, when the measured width is known. If the width
            // is still 0, the width from override is used instead. The height keeps the override
            // ratio, using integer math: with 100:60, a width of 300 gives 300*60/100 = 180, and a
            // width of 50 gives 30.
            imgPhoto.post(new Runnable() {
                @Override
                public void run() {
                    int width =  imgPhoto.getMeasuredWidth();
                    if(width == 0) {
                        width =  overrideWidth;
                    }
                    int height = width * overrideHeight / overrideWidth;
                    ViewGroup.LayoutParams params = imgPhoto.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    imgPhoto.setLayoutParams(params);
                }
            });
        }

        public void override(int overrideWidth, int overrideHeight) {
            this.overrideWidth = overrideWidth;
            this.overrideHeight = overrideHeight;
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        ViewHolder holder = new ViewHolder(view);
        holder.override(overrideWidth, overrideHeight);
        return holder;
    }

    /**
     * When the last position is bound for the first time, a full rebind is posted. This gives
     * every holder a second sizing pass after the first one.
     */
    @Override
    public void onBindViewHolder(DefaultAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(position == (getItemCount() - 1) && !isInit) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            isInit = true;
        }
    }

    /**
     * The same layout is used for every view type.
     */
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_photo_item;
    }

    /**
     * Sets the ratio passed to holders created from now on. Holders that already exist keep their
     * own copy.
     */
    public void override(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
    }

    /**
     * When fixNum is true, a successful upload never adds a new slot.
     */
    public void setFixNum(boolean fixNum) {
        this.fixNum = fixNum;
    }

    /**
     * Upper limit on the item count for the automatic growth in uploadImage.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * "Y" is stored only after all three permissions were granted. Until then a notice is shown
     * and permissions are requested. After "Y" they are requested again if any is no longer
     * granted.
     */
    private static boolean mustAskPermissions(Activity activity) {
        // When the flag has never been stored, its value falls back to "N", so the notice and
        // permission request appear.
        String isTaked = AppSharedPreferencesUtils.getString(activity, "APP_takePic", "N");
        return TextUtils.isEmpty(isTaked) || !isTaked.equals("Y")
                || !XXPermissions.isGranted(activity, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public void onClickItem(final Activity activity, final int position) {
        // Stored before any dialog or camera starts, because the result arrives later in
        // onActivityResult and only this index links it to the item.
        mClickItemPosition = position;
        PhotoEntity photoEntity  = getItem(position);
        // Items that are not camera-only go through the chooser dialog. It is created on the first
        // click and then reused, so it stays bound to the activity of that first click.
        if (!photoEntity.isCameraOnly()) {
            if (mChooseDialog == null) {
                initActionDialog(activity);
            }
            mChooseDialog.show();
        } else {
            if (mustAskPermissions(activity)) {
                // The notice runs the callable, which requests all three permissions. A partial
                // grant only shows a toast, and the click then has no effect. A full grant stores
                // "Y", so later clicks go straight to the camera while all three permissions stay
                // granted.
                ToastUtils.showHuaWeiAuth(activity, "便于您使用该功能上传您的照片/图片/视频及用于更换头像、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                    @Override
                    public Void call() {
                        XXPermissions.with(activity).permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) {
                                    ToastUtils.show(activity, "授权被拒，请打开手机设置面板授予权限");
                                    return;
                                }
                                AppSharedPreferencesUtils.putString(activity, "APP_takePic", "Y");
                                // The item is read again at grant time, because the permission
                                // callback can arrive later than the click.
                                PhotoEntity photoEntity  = getItem(position);
                                // The three vehicle photo types open their own capture screens,
                                // and all of them share REQUEST_CAR_IMAGE. Any other type uses the
                                // system camera, writing to the URI from
                                // ActivityIntentHelper.getUri, which the capture branch of
                                // onActivityResult reads back.
                                if ("LEFT_FONT_PIC".equals(photoEntity.getType())){
                                    ActivityNav.ocr().startCarLeftTakePic(activity, REQUEST_CAR_IMAGE);
                                } else if ("RIGHT_BACK_PIC".equals(photoEntity.getType())){
                                    ActivityNav.ocr().startCarRightTakePic(activity, REQUEST_CAR_IMAGE);
                                } else if ("OTHER_PIC".equals(photoEntity.getType())){
                                    ActivityNav.ocr().startTakCarePic(activity, REQUEST_CAR_IMAGE);
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(activity));
                                    activity.startActivityForResult(intent,REQUEST_CAPTURE_IMAGE);
                                }
                            }
                        });
                        return null;
                    }
                });
            } else {
                // Permissions are already settled on this path, so it starts the same screens as
                // the granted callback above, without the notice.
                PhotoEntity item  = getItem(position);
                if ("LEFT_FONT_PIC".equals(item.getType())){
                    ActivityNav.ocr().startCarLeftTakePic(activity, REQUEST_CAR_IMAGE);
                } else if ("RIGHT_BACK_PIC".equals(item.getType())){
                    ActivityNav.ocr().startCarRightTakePic(activity, REQUEST_CAR_IMAGE);
                } else if ("OTHER_PIC".equals(item.getType())){
                    ActivityNav.ocr().startTakCarePic(activity, REQUEST_CAR_IMAGE);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(activity));
                    activity.startActivityForResult(intent,REQUEST_CAPTURE_IMAGE);
                }
            }
        }
    }

    /**
     * 初始化选择框
     */
    private void initActionDialog(final Activity activity) {
        // The order of this list sets the row positions that onItemClick receives, so reordering
        // it would swap the camera and album actions.
        List<ActionDialogAdapter.FontColor> list= Arrays.asList(
                new ActionDialogAdapter.FontColor(activity.getString(R.string.takephoto), R.color.white, R.drawable.page_middle_important_btn_bg),
                new ActionDialogAdapter.FontColor(activity.getString(R.string.album), R.color.white, R.drawable.page_middle_important_btn_bg)
        );

        mChooseDialog = new CommonActionDialog(activity);
        mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chooser is closed before the permission notice so that the two dialogs are
                // not both on screen.
                mChooseDialog.dismiss();
                if (mustAskPermissions(activity)) {
                    ToastUtils.showHuaWeiAuth(activity, "便于您使用该功能上传您的照片/图片/视频及用于更换头像、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                        @Override
                        public Void call() {
                            XXPermissions.with(activity).permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.show(activity, "授权被拒，请打开手机设置面板授予权限");
                                        return;
                                    }
                                    AppSharedPreferencesUtils.putString(activity, "APP_takePic", "Y");
                                    // Row 0 starts the system camera with the same output URI used
                                    // for camera-only items. Row 1 opens SinglePickActivity. Any
                                    // other row does nothing.
                                    switch (position) {
                                        case TYPE_TAKE_PHOTO: {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(activity));
                                            activity.startActivityForResult(intent,REQUEST_CAPTURE_IMAGE);
                                            break;
                                        }
                                        case TYPE_ALBUM: {
                                            Intent intent = new Intent(activity, SinglePickActivity.class);
                                            activity.startActivityForResult(intent,REQUEST_SELECT_IMAGE);
                                            break;
                                        }
                                    }
                                }
                            });
                            return null;
                        }
                    });
                } else {
                    switch (position) {
                        case TYPE_TAKE_PHOTO: {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(activity));
                            activity.startActivityForResult(intent,REQUEST_CAPTURE_IMAGE);
                            break;
                        }
                        case TYPE_ALBUM: {
                            Intent intent = new Intent(activity, SinglePickActivity.class);
                            activity.startActivityForResult(intent,REQUEST_SELECT_IMAGE);
                            break;
                        }
                    }
                }
            }
        });
        mChooseDialog.setTopPrompt("上传照片","");
        mChooseDialog.addDialogContent(list);

    }

    /**
     * Request codes other than the three handled here leave imagePath null, so nothing is
     * uploaded.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:// 相册选择返回
                // The album picker signals success with result code 90 rather than RESULT_OK, and
                // it returns the choice as a parcelable under "pictureModel".
                if (resultCode == 90 && data != null) {
                    PictureModel pictureModel = data.getParcelableExtra(
                            "pictureModel");

                    imagePath = pictureModel.getPicUrl();
                    // The reduced bitmap is written to a temp path, which is uploaded instead of
                    // the picked file.
                    Bitmap bitmap = ImageUtils.getImageThumbnail(context, imagePath, 100,
                            100, 1080, 1920);
                    imagePath = TempFileProvider.getTempFilePath(context,
                            101);
                    FileUtils.saveBitmapToFile(bitmap, imagePath);

                }
                break;
            case REQUEST_CAPTURE_IMAGE:// 拍照返回
                if (resultCode == Activity.RESULT_OK) {

                    // The photo is read from the same URI given to the camera as EXTRA_OUTPUT. It
                    // is rotated by the angle read from a second stream of that URI and then saved
                    // to the temp path before upload.
                    imagePath = TempFileProvider.getTempFilePath(context,
                            101);
                    try {
                        Uri uri = ActivityIntentHelper.getUri((Activity)context);
                        ContentResolver cr = context.getContentResolver();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                        Float rotation =  ActivityIntentHelper.getPhotoRotation(cr.openInputStream(uri));
                        bitmap = ActivityIntentHelper.rotate(bitmap,rotation.floatValue());
                        // If no bitmap comes back from the rotation, the method returns before the
                        // upload check, so nothing is uploaded.
                        if (bitmap == null) {
                            return;
                        }

                        FileUtils.saveBitmapToFile(bitmap, imagePath);

                    } catch (Exception e) {
                        // on failure nothing is uploaded
                        imagePath = null;
                    }
                }
                break;
            case REQUEST_CAR_IMAGE:// 车辆照片拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    // For the vehicle photo screens, the data intent is ignored. The picture is
                    // taken from the file path FileUtil.getSaveFile returns.
                    File dir = FileUtil.getSaveFile(context.getApplicationContext());
                    imagePath = dir.getAbsolutePath();
                }
                break;

       }

       // Upload happens only with a path and a click index that is still inside the list, for
       // example not after the list has shrunk below the stored index.
       if (!TextUtils.isEmpty(imagePath) && mClickItemPosition >= 0 && mClickItemPosition < getItemCount() ) {
           uploadImage(context, imagePath, mClickItemPosition);
       }
    }


    /**
     * A blocking "uploading" dialog is requested through the event bus before the call. Each
     * callback posts BlockDialogEvent(false) to hide it, whether the upload succeeds or fails.
     */
    private void uploadImage(final Context context, String imagePath, final int selectIndex) {
        EventBusManager.global().post(new BlockDialogEvent("上传中", true));
        CommonDataWebService.getInstance().uploadFile(true, imagePath, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {

            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> results) {
                // Only the first returned URL is used.
                String url = results.get(0).url;
                PhotoEntity pe = getItem(selectIndex);
                // notifyItemChanged only schedules a rebind that runs on a later layout pass, so
                // the path set just below is already there when the slot is redrawn.
                notifyItemChanged(selectIndex);
                if (pe != null) {
                    pe.setPath(url);

                    // 配置可以自己增加
                    if (!fixNum && mClickItemPosition == getItemCount() - 1
                            && getItemCount() < maxNum) {
                        add(pe.copy());
                        notifyItemChanged(getItemCount() - 1);
                    }
                }
                EventBusManager.global().post(new BlockDialogEvent(false));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                // The server's error message is shown. onFailed, by contrast, shows a generic
                // error because there is no message to display.
                ToastUtils.showFailure(context, errorMessage);
            }

            @Override
            public void onFailed(Throwable t) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showError(context);
            }
        });
    }
}
