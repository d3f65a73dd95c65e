/*
 * Driver identity verification screen. It loads saved ID card and driving licence data, lets the
 * user photograph or pick each card side, uploads the images for server-side recognition that
 * fills the form, and finishes with a face liveness check compared against the entered ID. One
 * shared CheckEntity, mCheckEntity, is the record that every picker, recognition and upload
 * callback writes into, and complete or req submits it. Card images flow through
 * showImagesProcessDialog, onActivityResult, doImg, then toChinaDataWithBimp and uploadImg, and
 * uploadImg calls recognize. next validates with checkForm, secures camera permission and shows
 * StartChinaDataFragment in layout_top. A liveness result handled in onActivityResult runs
 * imageCompare, then renIDcompareImg, then either complete or, after repeated failures, the
 * manual-review offer in reqDialog. Each network step shows the shared blocking mBlockDialog and
 * dismisses it in its callbacks.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensetime.liveness.motion.ImageManager;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.other.CallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.AbstractBaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.StartChinaDataFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.chinaDataNet;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.chinaFragmentActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.ActionDialogAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonActionDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.RecyclerViewItemClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.ActivityListEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.DriveCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CompleteTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ReqTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoEditActivity extends chinaFragmentActivity {

    /**
     * Number of failed face comparisons at which the manual-review dialog replaces the retry
     * toast. The count is kept per login user through SharedPreferencesUtils.
     */
    public final static int COMPARE_MAX_TIMES = 5;
    //比较基准百分比
    public final static float COMPARE_PERCENT = 0.8f;
    private final static int REQUEST_COMPLETE = 1;

    private final static int REQUEST_REQ = 2;

    /**
     * Liveness start fragment placed in layout_top. Both callers set it to null before
     * startActiveActivity, so each start creates a fresh instance.
     */
    private  StartChinaDataFragment mStartPageFragment = null;


    @InjectView(R.id.opt_txt)
    TextView mOptTex;

    @InjectView(R.id.card_front)
    ImageView mCardFront;

    @InjectView(R.id.card_back)
    ImageView mCardBack;

    @InjectView(R.id.license_front)
    ImageView mDriveFront;

    @InjectView(R.id.license_back)
    ImageView mDriveBack;

    /**
     * Editable rows whose text is read by checkForm and sent to the face comparison request as
     * name and ID number.
     */
    @InjectView(R.id.card_name)
    FullListHorizontalButton mCardName;

    @InjectView(R.id.card_id)
    FullListHorizontalButton mCardId;

    /**
     * The date and type rows keep their value as hint text. The date picker, the type chooser,
     * initView and checkForm all read and write that hint.
     */
    @InjectView(R.id.card_last_day)
    FullListHorizontalButton mCardLastDay;

    @InjectView(R.id.drive_id)
    FullListHorizontalButton mDriveId;

    @InjectView(R.id.drive_last_day)
    FullListHorizontalButton mDriveLastDay;

    @InjectView(R.id.drive_type)
    FullListHorizontalButton mDriveType;

    @InjectView(R.id.next)
    Button next;

    /**
     * The one record of ID card, licence and face data. After onCreate, its user and driver parts
     * are never null, and the submit calls send the whole object.
     */
    CheckEntity mCheckEntity;

    /**
     * One date picker serves both date rows. The row passed to show() comes back as the view
     * argument of onTimeSelect, and that view decides which field gets the date.
     */
    private TimePickerView pvTime;

    public static final int REQUEST_SELECT_IMAGE = 20122;

    private CommonActionDialog mChooseDialog;

    /**
     * Parallel lists: the dialog entry at position i carries the label mColorStrList.get(i) and
     * the action code mList.get(i). Both lists must be filled in the same order.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<ActionDialogAdapter.FontColor>();

    private List<Integer> mList = new ArrayList<Integer>();

    /**
     * Action codes stored in mList. The choose dialog switches on these codes, not on the raw
     * position.
     */
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;

    private final static int REQUEST_READ_EXTERNAL_STORAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, so it comes before the layout is set
        // below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏透明，用于拓展沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the status bar is made transparent and content is laid out
            // beneath it. The M block repeats the colour setup and also clears translucent
            // navigation.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View rootView = getWindow().getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_info_edit);
        bindHeaderView();
        setLeftTitle();
        // mBlockDialog and mActivity come from the base class. The dialog is created before any
        // request so that every callback can dismiss it.
        mBlockDialog = new BlockDialog(mActivity, "加载中");
        // Injection must follow setContentView, because the injector looks views up in the
        // inflated layout.
        ButterKnife.inject(this);
        // Empty placeholder record, so taps that happen before the fetch returns write into real
        // user and driver objects rather than null.
        mCheckEntity = new CheckEntity();
        mCheckEntity.driver = new DriveCardEntity();
        mCheckEntity.user = new UserCardEntity();

        initTimePicker();
        mBlockDialog.show();
        // Fetches the saved verification data. On success the returned object replaces the
        // placeholder record.
        UserWebService.getInstance().userDetail(true, new MyAppServerCallBack<CheckEntity>() {
            @Override
            public void onSucceed(CheckEntity data) {
                mBlockDialog.dismiss();
                mCheckEntity = data;
                // A null payload, or a payload missing either part, is patched with empty objects.
                // This keeps user and driver non-null for every later callback.
                if (mCheckEntity == null) {
                    mCheckEntity = new CheckEntity();
                    mCheckEntity.driver = new DriveCardEntity();
                    mCheckEntity.user = new UserCardEntity();
                }

                if (mCheckEntity.driver == null)
                    mCheckEntity.driver = new DriveCardEntity();
                if (mCheckEntity.user == null)
                    mCheckEntity.user = new UserCardEntity();
                // initView runs only on success. On an error or failure, the form stays blank and
                // the placeholder record stays in use.
                initView();
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

        // Notice about how the uploaded images are used, shown on every open regardless of the
        // fetch result. Its single button only dismisses it.
        new AlertDialog.Builder(mActivity).setTitle("信息使用提示").setMessage("上传身份证正反面(用于用户实名认证) \n 上传驾驶证正副页(用于用户是否可以驾驶车辆)").setPositiveButton("确定", null).show();

    }

    /**
     * Builds the shared date picker once: a year-month-day dialog styled as a bottom sheet. The
     * cancel and change listeners only log.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                // Formats the choice as yyyy-MM-dd, the same text form that initView displays and
                // that the record stores.
                String time = TimeUtils.getDate(date.getTime(), "yyyy-MM-dd");
                // The row id chooses the target: card_last_day updates user.timelimit and
                // drive_last_day updates driver.endDate. Each also updates the row's hint. Any
                // other view changes nothing.
                switch (v.getId()) {
                    case R.id.card_last_day:
                        mCardLastDay.setHintText(time, R.color.black_33);
                        mCheckEntity.user.timelimit = time;
                        break;
                    case R.id.drive_last_day:
                        mDriveLastDay.setHintText(time, R.color.black_33);
                        mCheckEntity.driver.endDate = time;
                        break;
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setTitleText("时间选择")
                .setDividerColor(mActivity.getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();
        // When the picker is backed by a dialog, its container is stretched full width at the
        // bottom. The window gets the action-sheet animation and a 0.6 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.6f);
            }
        }
    }

    /**
     * Copies the fetched record into the views. Each field is written only when it is non-empty,
     * so blank server values leave the layout defaults in place.
     */
    private void initView() {
        // infoState 1 hides the submit button; any other value keeps it visible.
        next.setVisibility(mCheckEntity.infoState == 1 ? View.GONE : View.VISIBLE);

        if (MyTextUtils.isNotEmpty(mCheckEntity.optTxt)) {
            // optTxt is appended after a fixed label inside a red font tag and rendered as HTML.
            // The row is hidden when optTxt is empty.
            mOptTex.setText(Html
                    .fromHtml("说明：<font color='#ff4242'>" + mCheckEntity.optTxt + "<font/>"));
            ViewUtils.visible(mOptTex);

        } else {
            ViewUtils.gone(mOptTex);
        }

        if (MyTextUtils.isNotEmpty(mCheckEntity.user.frontUrl)) {
            ImageLoaderHelper.displayAvatar(mCheckEntity.user.frontUrl, mCardFront);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.user.backUrl)) {
            ImageLoaderHelper.displayAvatar(mCheckEntity.user.backUrl, mCardBack);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.user.name)) {
            mCardName.setEditText(mCheckEntity.user.name);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.user.idcard)) {
            mCardId.setEditText(mCheckEntity.user.idcard);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.user.timelimit)) {
            // Dates and licence type go into hint text, which is where the picker, the type
            // chooser and checkForm later read them.
            mCardLastDay.setHintText(mCheckEntity.user.timelimit, R.color.black_33);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.driver.frontUrl)) {
            ImageLoaderHelper.displayAvatar(mCheckEntity.driver.frontUrl, mDriveFront);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.driver.backUrl)) {
            ImageLoaderHelper.displayAvatar(mCheckEntity.driver.backUrl, mDriveBack);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.driver.idcard)) {
            mDriveId.setEditText(mCheckEntity.driver.idcard);
        }

        if (MyTextUtils.isNotEmpty(mCheckEntity.driver.endDate)) {
            mDriveLastDay.setHintText(mCheckEntity.driver.endDate, R.color.black_33);
        }
        if (MyTextUtils.isNotEmpty(mCheckEntity.driver.type)) {
            mDriveType.setHintText(mCheckEntity.driver.type, R.color.black_33);
        }

    }

    /**
     * Opens the picker at the row's current value. An empty hint or the literal "0" opens at the
     * current time; otherwise TimeUtils.stringToTime parses the stored yyyy-MM-dd text.
     */
    @OnClick(R.id.card_last_day)
    void cardLastDay() {
        String dateStr = mCardLastDay.getHintText();
        Date dt = new Date();
        if (MyTextUtils.isEmpty(dateStr) || "0".equals(dateStr)) {
            dt.setTime(System.currentTimeMillis());
        } else {
            dt.setTime(TimeUtils.stringToTime(dateStr));
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dt);
        pvTime.setDate(selectedDate);
        // Apart from isLong(false) here versus isLong(true) in driveLastDay, the two date handlers
        // are identical. Passing mCardLastDay to show() is what routes the picked date back to
        // this row.
        pvTime.isLong(false);
        pvTime.show(mCardLastDay);
    }

    @OnClick(R.id.drive_last_day)
    void driveLastDay() {
        String dateStr = mDriveLastDay.getHintText();
        Date dt = new Date();
        if (MyTextUtils.isEmpty(dateStr) || "0".equals(dateStr)) {
            dt.setTime(System.currentTimeMillis());
        } else {
            dt.setTime(TimeUtils.stringToTime(dateStr));
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dt);
        pvTime.setDate(selectedDate);
        // Anchoring the picker to mDriveLastDay makes onTimeSelect write driver.endDate.
        pvTime.isLong(true);
        pvTime.show(mDriveLastDay);
    }

    @OnClick(R.id.drive_type)
    void driveType() {
        // Options come from the drive_type_list array, and the current hint is passed as the
        // preselected value. The chosen entry's position indexes that same array.
        final String[] strings = getResources().getStringArray(R.array.drive_type_list);
        DialogUtils.showChooseDialog(mActivity,
                "驾驶类型",
                mDriveType.getHintText(),
                strings,
                true,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // The row hint and driver.type are kept identical, so checkForm's check on
                        // the hint also covers the record.
                        mDriveType.setHintText(strings[position], R.color.black_33);
                        mCheckEntity.driver.type = strings[position];
                    }
                });
    }

    @OnClick(R.id.card_front)
    void cardFront() {
        // The four image handlers differ only in the request code. That code travels through the
        // camera or picker, onActivityResult, upload and recognition, and at each step it picks
        // the target field.
        showImagesProcessDialog(ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT);

    }

    @OnClick(R.id.card_back)
    void cardBack() {
        showImagesProcessDialog(ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK);
    }

    @OnClick(R.id.license_front)
    void licenseFront() {
        showImagesProcessDialog(ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT);
    }

    @OnClick(R.id.license_back)
    void licenseBack() {
        showImagesProcessDialog(ActivityRequestCode.REQUEST_CODE_LICENSE_BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // liveness detection result
            case ActivityRequestCode.REQUEST_CODE_LIVE_CHECK:
                // For liveness, a non-OK result code is treated as an error code and turned into a
                // message by showErrorMessage.
                if (resultCode == RESULT_OK) {
                    // A true result_deal_error_inner extra means the liveness screen reported an
                    // internal error, and nothing further is done.
                    if (data != null && !data.getBooleanExtra("result_deal_error_inner", false)) {
                        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
                        // Frames come from the shared ImageManager as encoded bytes and are
                        // decoded in order. Only the first bitmap is used: it is stored
                        // base64-encoded in headImg and sent to imageCompare.
                        List<byte[]> byteList = ImageManager.getInstance().getImageResult();
                        for (byte[] itByte : byteList) {
                            bitmapList.add(BitmapFactory.decodeByteArray(itByte, 0, itByte.length));
                        }
                        if (!bitmapList.isEmpty()) {
                            mCheckEntity.headImg =new String[] {
                                    chinaDataNet.bitmapToBase64(bitmapList.get(0))};
                            imageCompare(bitmapList.get(0));
                        }
                    }
                } else {
                    showErrorMessage(resultCode);
                }
                break;
            // All four card request codes share doImg, which branches on the result code rather
            // than the request code.
            case ActivityRequestCode.REQUEST_CODE_LICENSE_BACK:
            case ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT:
            case ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK:
            case ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT:
                doImg(requestCode, resultCode, data);
                break;
            default:

                break;
        }
    }

    /**
     * Turns a camera or album result into a bounded thumbnail and starts two requests for it. Any
     * result code other than 90 or RESULT_OK leaves everything unchanged.
     */
    private void doImg(int requestCode, int resultCode, Intent data) {

        Bitmap mbitmap = null;
        String path = null;
        // 90: picture picked from the album
        if (resultCode == 90 && data != null) {
            // The album picker returns a PictureModel whose getPicUrl is used as a local file
            // path.
            PictureModel pictureModel = (PictureModel) data.getParcelableExtra("pictureModel");
            File mediaFile = new File(pictureModel.getPicUrl());
            // The image is scaled within the Configs minimum and maximum sizes. A null thumbnail
            // ends processing with no message.
            mbitmap = ImageUtils.getImageThumbnail(mActivity, mediaFile.getPath(), Configs.IMG_MIN_WIDTH, Configs.IMG_MIN_HEIGHT,
                    Configs.IMG_MAX_WIDTH, Configs.IMG_MAX_HEIGHT);
            if (mbitmap == null) {
                return;
            }
            // The thumbnail is saved to the shared temp file, and that file, not the original, is
            // uploaded. The same bitmap is also sent to toChinaDataWithBimp. Both requests start
            // here without waiting for each other, and they write different fields of the record.
            ImageUtils.saveShareImageToTempFile(mActivity, mbitmap);
            toChinaDataWithBimp(mbitmap, requestCode);
            uploadImg(ImageUtils.getShareImageTempFilePath(mActivity), requestCode);
        } else if (resultCode == RESULT_OK) {
            // The camera path reads the capture from the fixed save file given by
            // FileUtil.getSaveFile instead of from the Intent.
            File file = FileUtil.getSaveFile(mActivity.getApplicationContext());
            path = file.getAbsolutePath();
            mbitmap = ImageUtils.getImageThumbnail(mActivity, path, Configs.IMG_MIN_WIDTH, Configs.IMG_MIN_HEIGHT,
                    Configs.IMG_MAX_WIDTH, Configs.IMG_MAX_HEIGHT);
            if (mbitmap == null) {
                return;
            }
            ImageUtils.saveShareImageToTempFile(mActivity, mbitmap);
            toChinaDataWithBimp(mbitmap, requestCode);
            uploadImg(ImageUtils.getShareImageTempFilePath(mActivity), requestCode
            );
        }

    }

    /**
     * Uploads the temp image file. On success it triggers recognition, shows the uploaded URL in
     * the matching image view, and stores it in the record.
     */
    private void uploadImg(String path, final int requestCode) {
        mBlockDialog.setText("上传中");
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true,
                path, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {

                    @Override
                    public void onSucceed(ArrayList<UploadFileTask.ResJO> response) {
                        mBlockDialog.dismiss();
                        // Only the first returned entry is used. An empty list or a blank url
                        // leaves the form unchanged and shows no message.
                        if (!response.isEmpty()) {
                            UploadFileTask.ResJO resJO = response.get(0);
                            if (MyTextUtils.isNotBlank(resJO.url)) {
                                // recognize starts before the URL is stored, and it shows the
                                // blocking dialog again while the card is being read.
                                recognize(requestCode , resJO.url);
                                // The request code picks both the image view and the URL field,
                                // front or back, on the user or driver part.
                                switch (requestCode) {
                                    case ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT:
                                        ImageLoaderHelper.displayAvatar(resJO.url, mCardFront);
                                        mCheckEntity.user.frontUrl = resJO.url;
                                        break;
                                    case ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK:
                                        ImageLoaderHelper.displayAvatar(resJO.url, mCardBack);
                                        mCheckEntity.user.backUrl = resJO.url;
                                        break;
                                    case ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT:
                                        ImageLoaderHelper.displayAvatar(resJO.url, mDriveFront);
                                        mCheckEntity.driver.frontUrl = resJO.url;
                                        break;
                                    case ActivityRequestCode.REQUEST_CODE_LICENSE_BACK:
                                        ImageLoaderHelper.displayAvatar(resJO.url, mDriveBack);
                                        mCheckEntity.driver.backUrl = resJO.url;
                                        break;
                                    default:
                                        break;
                                }}
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, message);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        // A thrown failure shows the uploading_failure string, while a server
                        // error shows the server's own message.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity,
                                mActivity.getResources().getString(R.string.uploading_failure));
                    }
                });
    }



    /**
     * Sends the bitmap through chinaDataNet.uploadBitmap. A response whose code parses to 10000
     * has its data string stored as the image id for the side given by requestCode. No blocking
     * dialog is used for this request.
     */
    private void toChinaDataWithBimp(Bitmap bit ,int requestCode) {
        chinaDataNet.uploadBitmap(bit ,new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code arrives as a JSON string and is parsed to an int before being
                    // compared with 10000.
                    int codes = Integer.parseInt(jsonObject.getString("code"));
                    if (codes == 10000) {
                        switch (requestCode) {
                            case ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT:
                                mCheckEntity.user.imageIdFront = jsonObject.getString("data");
                                break;
                            case ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK:
                                mCheckEntity.user.imageIdBack = jsonObject.getString("data");
                                break;
                            case ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT:
                                mCheckEntity.driver.imageIdFront = jsonObject.getString("data");
                                break;
                            case ActivityRequestCode.REQUEST_CODE_LICENSE_BACK:
                                mCheckEntity.driver.imageIdBack = jsonObject.getString("data");
                                break;
                            default:
                                break;
                        }
                    } else {
                        // For any other code the server's msg is shown and no image id is stored.
                        // A JSON parse problem shows a generic error instead.
                        ToastUtils.showFailure(mActivity, jsonObject.getString("msg"));
                    }


                } catch (JSONException e) {
                    ToastUtils.showError(mActivity);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable ex) {
                ToastUtils.showError(mActivity);
            }
        });
    }


    /**
     * First step of the face comparison: the liveness frame is uploaded the same way as a card
     * image, under a face-comparison dialog label.
     */
    private void imageCompare(Bitmap bitmap) {
        mBlockDialog.setText("人像比对");
        mBlockDialog.show();
        chinaDataNet.uploadBitmap(bitmap ,new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int codes = Integer.parseInt(jsonObject.getString("code"));
                    if (codes == 10000) {

                        // On code 10000 the dialog stays open, and renIDcompareImg dismisses it
                        // when the comparison answers. Every other outcome dismisses it here.
                        renIDcompareImg(jsonObject.getString("data"));

                    } else {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            }

            @Override
            public void onError(int code, String msg) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }


    /**
     * Compares the uploaded face image id with the ID number and name currently in the form rows,
     * not the copies in mCheckEntity. Then it decides between completing, retrying and offering
     * manual review.
     */
    private void renIDcompareImg(String temp) {

        chinaDataNet.chinaUseridAndImg(mCardId.getEditText(), mCardName.getEditText(), temp, new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String response) {

                mBlockDialog.dismiss();
                try {
                    // Fallback used when code is not 10000. Since 0.65 is not above
                    // COMPARE_PERCENT (0.8), such a response counts as one failed attempt.
                    String score = "0.65";
                    JSONObject jsonObject = new JSONObject(response);
                    int codes = Integer.parseInt(jsonObject.getString("code"));
                    if (codes == 10000) {
                        // The data field is itself a JSON string and is parsed again to reach
                        // score.
                        String dataObject = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(dataObject);
                        score = jsonObject1.getString("score");
                    }

                    // The test is strictly greater than: a score of 0.8 fails, while 0.81 goes on
                    // to complete().
                    if (Float.valueOf(score) > COMPARE_PERCENT) {
                        complete();
                        return;
                    }
                    // The failure count is raised before it is read. If the stored count started
                    // at zero, failures one to four show the retry toast, and the fifth, which
                    // reaches COMPARE_MAX_TIMES of 5, opens the manual-review offer.
                    SharedPreferencesUtils.addCompareTimes(mActivity, getLoginUserId());
                    if (SharedPreferencesUtils.getCompareTimes(mActivity, getLoginUserId()) >= COMPARE_MAX_TIMES) {
                        reqDialog();
                    } else {
                        ToastUtils.showFailure(mActivity, "人脸识别失败，请再次尝试");
                    }
                } catch (JSONException e) {
                    // Malformed JSON, server errors and thrown failures all go straight to the
                    // manual-review offer without adding to the count.
                    reqDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mBlockDialog.dismiss();
                reqDialog();
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                reqDialog();
            }
        });
    }




    /**
     * Offers manual review of the current record. BUTTON_NEGATIVE dismisses the dialog and submits
     * through req; BUTTON_POSITIVE only dismisses it.
     */
    private void reqDialog() {
        // 网络线程上要自备Looper，主线程已有
        boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) Looper.prepare();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        req();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                }
            }

        };
        DialogUtils.showTwoBtn(mActivity, getString(R.string.lovely_tip), "认证失败，您可以提交人工审核，提交后将在3个小时内完成审核！", "取消", "确定", true, listener);
        // When a looper was prepared here, loop() processes this thread's messages and does not
        // return until that looper is quit.
        if (ownLooper) Looper.loop();
    }

    /**
     * Submits mCheckEntity after a passing face score. The blocking dialog is not shown again
     * here, but it is dismissed in every callback.
     */
    private void complete() {
        UserWebService.getInstance().complete(true, mCheckEntity,
                new MyAppServerCallBack<CompleteTask.ResJO>() {
                    @Override
                    public void onSucceed(CompleteTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // A null response ends here after the dialog is dismissed, with no toast.
                        if (resJO == null) {
                            return;
                        }
                        if (MyTextUtils.isNotEmpty(resJO.msg)) {
                            ToastUtils.show(mActivity, resJO.msg);
                        }
                        // Any server message is shown first. State 0 then offers manual review.
                        // State 1 shows a default approval toast only when the server sent no
                        // message. Other states do nothing more, and the screen stays open in
                        // every case.
                        switch (resJO.state) {
                            case 0:// 人像未通过
                                reqDialog();
                                break;
                            case 1:// 人像对比通过
                                if (MyTextUtils.isEmpty(resJO.msg)) {
                                    ToastUtils.show(mActivity, "审核通过");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, msg);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }


    /**
     * 检测弹窗
     */
    private void checkFirstAuthActive() {
        // The prize dialog appears only when getActivityList reports true; false or null closes
        // the activity right away. In the dialog, which == -2 is DialogInterface.BUTTON_NEGATIVE,
        // the button that opens the ACTIVITY web page built with the arguments shown. Every button
        // then finishes the activity.
        getActivityList(new CallBack<Boolean>() {
            @Override
            public void callBack(Boolean isFirstAuthActivity) {
                if (isFirstAuthActivity != null) {
                    if (isFirstAuthActivity) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                switch (which) {
                                    case -2:
                                        ActivityNav.common().startCommonWebView(mActivity, String.format(WebViewUrl.ACTIVITY, 6, ""));
                                        break;
                                }
                                finish();
                            }
                        };
                        DialogUtils.showTwoBtn(InfoEditActivity.this, "好消息", "恭喜你认证通过,获得一次抽奖机会", "取消", "去抽奖", false, onClickListener);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * 获取活动列表
     *
     * @param callBack
     */
    private void getActivityList(final CallBack<Boolean> callBack) {
        // Reports true as soon as any entry's authActiveEnable is true, and false when the data is
        // empty or nothing matches. In onFailed and onError the callback is never invoked.
        UserWebService.getInstance().getActivityList(new MyAppServerCallBack<ActivityListEntity>() {
            @Override
            public void onSucceed(ActivityListEntity result) {
                if (!Xutils.isEmpty(result.getData())) {
                    for(ActivityListEntity.DataBean dataBean : result.getData()){
                        if(dataBean.authActiveEnable()){
                            callBack.callBack(true);
                            return;
                        }
                    }
                }
                callBack.callBack(false);
            }

            @Override
            public void onFailed(Throwable ex) {
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Sends the current record for manual review. Success closes the screen; errors show a message
     * and keep the form open for another try.
     */
    private void req() {
        mBlockDialog.setText("提交审核中");
        mBlockDialog.show();
        UserWebService.getInstance().req(true, mCheckEntity,
                new MyAppServerCallBack<ReqTask.ResJO>() {
                    @Override
                    public void onSucceed(ReqTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, "审核提交成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, msg);
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * Server-side reading of the uploaded image at pathUrl, sent to one of four endpoints chosen
     * by request code. ID card sides fill name, number and expiry; licence sides fill number,
     * expiry and type. Only non-empty recognised values overwrite the form. The response and the
     * current part are passed to copy, and the returned object replaces that part of the record.
     */
    private void recognize(final int requestCode, String pathUrl) {
        mBlockDialog.setText("识别中");
        mBlockDialog.show();
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT:
                UserWebService.getInstance().userCheckFront(true, pathUrl,
                        new MyAppServerCallBack<UserCardEntity>() {
                            @Override
                            public void onSucceed(UserCardEntity resJO) {
                                mBlockDialog.dismiss();

                                if (resJO != null) {
                                    if (MyTextUtils.isNotEmpty(resJO.name)) {
                                        mCardName.setEditText(resJO.name);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.idcard)) {
                                        mCardId.setEditText(resJO.idcard);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.timelimit)) {
                                        // The ID card expiry passes through TimeUtils.getLimitTime
                                        // before it is displayed, while the licence endDate below
                                        // is displayed exactly as returned.
                                        mCardLastDay.setHintText(
                                                TimeUtils.getLimitTime(resJO.timelimit),
                                                R.color.black_33);
                                    }
                                    mCheckEntity.user = UserCardEntity.copy(resJO,
                                            mCheckEntity.user);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, msg);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, "识别失败");
                            }
                        });
                break;
            case ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK:
                UserWebService.getInstance().userCheckBack(true, pathUrl,
                        new MyAppServerCallBack<UserCardEntity>() {
                            @Override
                            public void onSucceed(UserCardEntity resJO) {
                                mBlockDialog.dismiss();
                                if (resJO != null) {
                                    if (MyTextUtils.isNotEmpty(resJO.name)) {
                                        mCardName.setEditText(resJO.name);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.idcard)) {
                                        mCardId.setEditText(resJO.idcard);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.timelimit)) {
                                        mCardLastDay.setHintText(TimeUtils.getLimitTime(resJO.timelimit), R.color.black_33);
                                    }
                                    mCheckEntity.user = UserCardEntity.copy(resJO, mCheckEntity.user);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, msg);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, "识别失败");
                            }
                        });
                break;
            case ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT:
                UserWebService.getInstance().driveCheckFront(true, pathUrl,
                        new MyAppServerCallBack<DriveCardEntity>() {
                            @Override
                            public void onSucceed(DriveCardEntity resJO) {
                                mBlockDialog.dismiss();
                                if (resJO != null) {
                                    if (MyTextUtils.isNotEmpty(resJO.idcard)) {
                                        mDriveId.setEditText(resJO.idcard);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.endDate)) {
                                        mDriveLastDay.setHintText(resJO.endDate, R.color.black_33);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.type)) {
                                        mDriveType.setHintText(resJO.type, R.color.black_33);
                                    }
                                    // The licence front and back share the same fill and copy
                                    // logic and differ only in the endpoint called.
                                    mCheckEntity.driver = DriveCardEntity.copy(resJO,
                                            mCheckEntity.driver);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, msg);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, "识别失败");
                            }
                        });
                break;
            case ActivityRequestCode.REQUEST_CODE_LICENSE_BACK:
                UserWebService.getInstance().driveCheckBack(true, pathUrl,
                        new MyAppServerCallBack<DriveCardEntity>() {
                            @Override
                            public void onSucceed(DriveCardEntity resJO) {
                                mBlockDialog.dismiss();
                                if (resJO != null) {
                                    if (MyTextUtils.isNotEmpty(resJO.idcard)) {
                                        mDriveId.setEditText(resJO.idcard);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.endDate)) {
                                        mDriveLastDay.setHintText(resJO.endDate, R.color.black_33);
                                    }
                                    if (MyTextUtils.isNotEmpty(resJO.type)) {
                                        mDriveType.setHintText(resJO.type, R.color.black_33);
                                    }
                                    mCheckEntity.driver = DriveCardEntity.copy(resJO,
                                            mCheckEntity.driver);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, msg);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, "识别失败");
                            }
                        });
                break;
            default:
        }
    }

    /**
     * Checks fields in this order and stops at the first missing one with a toast: name, ID
     * number, ID expiry, licence expiry, licence type. Name, ID number and licence number are
     * copied into the record as they are read, so a later failure still leaves the earlier copies.
     * The licence number may be empty. Dates and type are checked only for presence, because the
     * picker and chooser callbacks store them when they are set.
     */
    private boolean checkForm() {

        String cardName = mCardName.getEditText().toString().trim();
        if (MyTextUtils.isEmpty(cardName)) {
            ToastUtils.show(mActivity, "请输入姓名");
            return false;
        }
        mCheckEntity.user.name = cardName;
        String cardIdStr = mCardId.getEditText().toString().trim();
        if (MyTextUtils.isEmpty(cardIdStr)) {
            ToastUtils.show(mActivity, "请输入身份证号码");
            return false;
        }
        mCheckEntity.user.idcard = cardIdStr;
        String cardDay = mCardLastDay.getHintText().toString().trim();
        if (MyTextUtils.isEmpty(cardDay)) {
            ToastUtils.show(mActivity, "请选择到期时期");
            return false;
        }

        String driveId = mDriveId.getEditText().toString().trim();
        mCheckEntity.driver.idcard = driveId;
        String driveDay = mDriveLastDay.getHintText().toString().trim();
        if (MyTextUtils.isEmpty(driveDay)) {
            ToastUtils.show(mActivity, "请选择驾照到期日期");
            return false;
        }
        String driveType = mDriveType.getHintText().toString().trim();
        if (MyTextUtils.isEmpty(driveType)) {
            ToastUtils.show(mActivity, "请选择驾照类型");
            return false;
        }
        return true;
    }

    /**
     * A fragment in layout_top that extends AbstractBaseFragment handles the back key first. Its
     * onBackPress returning true consumes the press; otherwise, or with any other fragment, normal
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragments = getSupportFragmentManager().findFragmentById(R.id.layout_top);
        if (fragments instanceof AbstractBaseFragment) {
            boolean ret = ((AbstractBaseFragment) fragments).onBackPress();
            if (!ret) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

     /**
      * After checkForm passes, the liveness fragment starts directly only when the stored
      * APP_takePic flag is "Y" and CAMERA is currently granted. Otherwise a notice is shown and
      * its Callable requests camera and storage permissions.
      */
     @OnClick(R.id.next)
     void next() {
         if( checkForm()){
             String takePic = AppSharedPreferencesUtils.getString(mActivity , "APP_takePic" ,"N");
             // The album path also sets APP_takePic to "Y" after granting only storage. The live
             // CAMERA check is therefore what actually gates this path.
             if(!TextUtils.isEmpty(takePic) && takePic.equals("Y") && XXPermissions.isGranted(mActivity, Manifest.permission.CAMERA)){
                 mStartPageFragment =null ;
                 startActiveActivity();
             } else {
                 ToastUtils.showHuaWeiAuth(mActivity, "\u6444\u50cf\u5934\u6743\u9650\u5c06\u7528\u4e8e\u62cd\u6444\u7167\u7247\u548c\u89c6\u9891\u3002\u4e0a\u4f20\u60a8\u7684\u7167\u7247/\u56fe\u7247/\u89c6\u9891\u53ca\u7528\u4e8e\u66f4\u6362\u5934\u50cf\u3001\u5b9e\u540d\u8ba4\u8bc1\u3001\u79df\u8d41\u8f66\u8f86/\u5206\u4eab\u3001\u4e0b\u8f7d\u3001\u4e0e\u5ba2\u670d\u6c9f\u901a\u7b49\u573a\u666f\u6216\u8fdb\u884c\u5176\u4ed6\u76f8\u5173\u64cd\u4f5c\u3002\n", new Callable<Void>() {
                     @Override
                     public Void call() {
                         XXPermissions.with(mActivity)
                                 .permission(Manifest.permission.CAMERA,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                 .request(new OnPermissionCallback() {

                                     @Override
                                     public void onGranted(@NonNull List<String> permissions, boolean all) {
                                         // The fragment starts only when all requested permissions
                                         // are granted, and then the flag is stored as "Y". A
                                         // partial grant shows a toast and does nothing else.
                                         if (!all) {
                                             ToastUtils.show(mActivity, "权限不够，请到设置界面打开相关权限");
                                             return;
                                         } else {
                                             AppSharedPreferencesUtils.putString(mActivity , "APP_takePic" ,"Y");
                                             mStartPageFragment =null ;
                                             startActiveActivity();
                                         }
                                     }

                                 });
                         return null;
                     }
                 });
             }


         }



     }

    /**
     * runOnUiThread makes the fragment transaction run on the main thread whichever thread calls
     * this method. commitAllowingStateLoss lets the replace proceed even after state has been
     * saved, in which case the change can be lost when state is restored.
     */
    private void startActiveActivity(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if(mStartPageFragment  == null){
                            mStartPageFragment = new StartChinaDataFragment() ;
                        }
                        // Placing the fragment in layout_top is also what lets onBackPressed
                        // forward the back key to it.
                        transaction.replace(R.id.layout_top, mStartPageFragment);
                        transaction.commitAllowingStateLoss();

            }
        });
    }






    /**
     * Maps liveness result codes 2 to 21 to string resources. A code with no case, such as 13 or
     * anything above 21, keeps the -1 sentinel, and no toast appears.
     */
    private void showErrorMessage(int errorCode) {
        int errorMsgRes = -1;
        switch (errorCode) {
            case 2:
                errorMsgRes = R.string.common_error_no_camera_permission;
                break;
            case 3:
                errorMsgRes = R.string.common_error_camera_init_fail;
                break;
            case 4:
                errorMsgRes = R.string.common_error_license_file_not_found;
                break;
            case 5:
                errorMsgRes = R.string.common_error_wrong_state;
                break;
            case 6:
                errorMsgRes = R.string.common_error_license_expire;
                break;
            case 7:
                errorMsgRes = R.string.common_error_license_package_name_mismatch;
                break;
            case 8:
                errorMsgRes = R.string.common_error_check_license_fail;
                break;
            case 9:
                errorMsgRes = R.string.common_error_error_time_out;
                break;
            case 10:
                errorMsgRes = R.string.common_error_check_model_fail;
                break;
            case 11:
                errorMsgRes = R.string.common_error_model_file_not_found;
                break;
            case 12:
                errorMsgRes = R.string.common_error_api_key_secret;
                break;
            case 14:
                errorMsgRes = R.string.common_error_error_server;
                break;
            case 15:
                errorMsgRes = R.string.common_error_interactive_detection_fail;
                break;
            case 16:
                errorMsgRes = R.string.common_error_action_over;
                break;
            case 17:
                errorMsgRes = R.string.common_error_sdk_not_match;
                break;
            case 18:
                errorMsgRes = R.string.common_error_platform_not_support;
                break;
            case 19:
                errorMsgRes = R.string.common_error_face_covered;
                break;
            case 20:
                errorMsgRes = R.string.common_error_server_timeout;
                break;
            case 21:
                errorMsgRes = R.string.common_error_invalid_arguments;
                break;
            default:
                break;
        }
        if (errorMsgRes > -1) {
            ToastUtils.show(mActivity, getResources().getString(errorMsgRes));
        }
    }

    /**
     * Builds a fresh two-entry chooser for one card side. The listener captures requestCode, so
     * the chosen image comes back with the right code.
     */
    private void showImagesProcessDialog(final int requestCode){
        // Both lists are cleared and refilled on every call, so the chooser always has the photo
        // entry at position 0 and the album entry at position 1.
        mColorStrList.clear();
        mList.clear();
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.takephoto),R.color.white ,R.drawable.page_middle_important_btn_bg));
        mList.add(TYPE_TAKE_PHOTO);
        mList.add(TYPE_ALBUM);
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.album),R.color.white,R.drawable.page_middle_important_btn_bg));
        mChooseDialog = new CommonActionDialog(mActivity);
        mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog closes before either action, so the camera or picker screen opens
                // with no chooser left behind.
                mChooseDialog.dismiss();
                switch (mList.get(position)){
                    // The camera path opens the card capture screen for the side named by
                    // requestCode. doImg later reads the capture from FileUtil.getSaveFile when
                    // the result is RESULT_OK.
                    case TYPE_TAKE_PHOTO:
                        switch (requestCode) {
                            case ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT:
                                ActivityNav.ocr().startCardTakePic(mActivity,
                                        "身份证正面" ,
                                        ActivityRequestCode.REQUEST_CODE_CARD_ID_FRONT) ;
                                break;
                            case ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK:
                                ActivityNav.ocr().startCardTakePic(mActivity,
                                        "身份证反面" ,
                                        ActivityRequestCode.REQUEST_CODE_CARD_ID_BACK) ;
                                break;
                            case ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT:
                                ActivityNav.ocr().startCardTakePic(mActivity,
                                        "驾驶证正页" ,
                                        ActivityRequestCode.REQUEST_CODE_LICENSE_FRONT) ;
                                break;
                            case ActivityRequestCode.REQUEST_CODE_LICENSE_BACK:
                                ActivityNav.ocr().startCardTakePic(mActivity,
                                        "驾驶证副页" ,
                                        ActivityRequestCode.REQUEST_CODE_LICENSE_BACK) ;
                                break;
                            default:
                                break;
                        }


                        break;
                    case TYPE_ALBUM:
                        // The album path opens SinglePickActivity directly only when APP_takePic
                        // is "Y". Otherwise a notice is shown and storage permission is requested
                        // first. doImg treats the picker's result code 90 as carrying a
                        // PictureModel.
                        String takePic = AppSharedPreferencesUtils.getString(mActivity , "APP_takePic" ,"N");
                        if(!TextUtils.isEmpty(takePic) && takePic.equals("Y")){
                            Intent intent = new Intent(mActivity ,SinglePickActivity.class);
                            startActivityForResult(intent,requestCode);
                        } else {
                            ToastUtils.showHuaWeiAuth(mActivity, "\u4fbf\u4e8e\u60a8\u4f7f\u7528\u8be5\u529f\u80fd\u4e0a\u4f20\u60a8\u7684\u7167\u7247/\u56fe\u7247/\u89c6\u9891\u53ca\u7528\u4e8e\u66f4\u6362\u5934\u50cf\u3001\u5b9e\u540d\u8ba4\u8bc1\u3001\u79df\u8d41\u8f66\u8f86/\u5206\u4eab\u3001\u4e0b\u8f7d\u3001\u4e0e\u5ba2\u670d\u6c9f\u901a\u7b49\u573a\u666f\u4e2d\u8bfb\u53d6\u548c\u5199\u5165\u76f8\u518c\u548c\u6587\u4ef6\u5185\u5bb9\u3002\n", new Callable<Void>() {
                                @Override
                                public Void call() {
                                    XXPermissions.with(mActivity)
                                            .permission(Permission.Group.STORAGE)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                    // A partial grant shows a toast and stops. A full
                                                    // grant stores "Y", so later taps skip the notice,
                                                    // and then opens the picker with the same request
                                                    // code.
                                                    if (!all) {
                                                        ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    } else {
                                                        AppSharedPreferencesUtils.putString(mActivity , "APP_takePic" ,"Y");
                                                        Intent intent = new Intent(mActivity ,SinglePickActivity.class);
                                                        startActivityForResult(intent,requestCode);
                                                    }
                                                }

                                            });
                                    return null;
                                }
                            });
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // The title is set and the freshly built labels are added just before the dialog is shown.
        mChooseDialog.setTopPrompt("请选择", "");
        mChooseDialog.addDialogContent(mColorStrList);
        mChooseDialog.show();




    }





}
