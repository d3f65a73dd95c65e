/*
 * Lets the user change the account's mobile number in three steps: a picture code, then an SMS
 * code, then saving. onCreate shows the current number, taken from the intent or fetched from the
 * user service. It then watches the new-number field: every edit clears the typed picture code and
 * replaces the captcha image, and a full valid number loads a fresh captcha for that number.
 * sendVerfyCode sends the new number and picture code to request an SMS code, and on success
 * disables the send button for a 60-second countdown. save submits the new number and SMS code and
 * closes the screen on success. The shared mBlockDialog is shown before each request and dismissed
 * in every callback or when validation fails.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.config.EnvConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyRegExUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UpdatePhoneEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.GetIdentifyingCodeTask;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePhoneActivity extends BaseActivity {
    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.old_phone)
    FullListHorizontalButton oldPhone;
    @InjectView(R.id.new_phone)
    FullListHorizontalButton newPhone;
    @InjectView(R.id.verfy_code)
    FullListHorizontalButton verfyCode;
    @InjectView(R.id.tv_send_verfy)
    TextView tvSendVerfy;
    /**
     * Set only after an SMS code request succeeds; onDestroy cancels it so no tick or finish runs
     * after the screen is gone.
     */
    CountDownTimer vcCountTimer;
    @InjectView(R.id.txturlcode)
    EditText mtxturlcode;
    @InjectView(R.id.urlImgCode)
    RoundedImageView urlImgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Must follow setContentView so the ids resolve, and precede initView and the watcher
        // below, which use the injected fields.
        ButterKnife.inject(this);
        setLeftTitle();
        initView();

        // Any change to the new number makes the captcha on screen stale, so each edit resets it.
        newPhone.mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString().trim();
                if (MyTextUtils.isEmpty(phone)) {


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed picture code belongs to the image being replaced, so it is cleared.
                mtxturlcode.setText("");
                // A fixed image first replaces the previous captcha, so a partial or invalid
                // number never leaves an older number's captcha showing.
                ImageLoaderHelper.displayAvatar("https://files.example/sv-file-server/download/ali/a245734a-62ee-461e-b71e-e545aa43d52a", urlImgCode);

                String phone = s.toString().trim();
                if (!MyTextUtils.isEmpty(phone)) {

                    // matches() needs the whole string: a 1, then a digit 2 to 9, then nine
                    // digits, 11 characters in all. For example, 13812345678 passes, while
                    // 10812345678 and any 12-digit number fail.
                    Pattern phonePattern = Pattern.compile("[1][23456789]\\d{9}");
                    Matcher phoneMatcher = phonePattern.matcher(phone);
                    if (phoneMatcher.matches()) {
                        // The current-time t parameter makes each request URL differ, so a cache
                        // cannot hand back an earlier captcha for the same number.
                        ImageLoaderHelper.displayAvatar(EnvConfig.getGate().get(0) + "sv-user/app/kaptcha?phone=" + phone + "&t=" + System.currentTimeMillis(), urlImgCode);
                    }
                }
            }
        });

    }

    private void initView() {


        mBlockDialog = new BlockDialog(this);
        // With no number in the intent, the current number is fetched from the server instead.
        String phone = IntentExtra.getPhone(this.getIntent());
        if (!TextUtils.isEmpty(phone)) {
            oldPhone.setEditText(phone);

        } else {
            // The dialog blocks input during the fetch and every callback dismisses it; on error
            // or failure the old-number field stays empty.
            mBlockDialog.show();
            UserWebService.getInstance().user(true, new MyAppServerCallBack<UserEntity>() {
                @Override
                public void onSucceed(UserEntity userEntity) {

                    mBlockDialog.dismiss();

                    oldPhone.setEditText(userEntity.userMobile);
                }

                @Override
                public void onError(int ret, String msg) {
                    mBlockDialog.dismiss();
                }

                @Override
                public void onFailed(Throwable tr) {
                    mBlockDialog.dismiss();
                }
            });
        }
        // This runs at once, before the asynchronous fetch fills the field, so the old number is
        // read-only in both branches.
        oldPhone.setEditEnable(false);
    }

    @OnClick(R.id.save)
    public void save() {

        String phone = newPhone.getEditText();
        String code = verfyCode.getEditText();
        // The SMS code is checked first, and an empty code returns before the dialog is shown.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }

        // The dialog is shown before the number is validated, so the else branch must dismiss it
        // when checkPhoneNum rejects the number.
        mBlockDialog.show();
        if (MyRegExUtils.checkPhoneNum(phone, this))
            UserWebService.getInstance().updatePersonageUser(phone, code, new MyAppServerCallBack<UpdatePhoneEntity>() {
                @Override
                public void onSucceed(UpdatePhoneEntity updatePhoneEntity) {
                    mBlockDialog.dismiss();
                    // On success the screen closes without setting a result.
                    finish();
                }

                @Override
                public void onError(int ret, String msg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, msg);
                }

                @Override
                public void onFailed(Throwable tr) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        else
            mBlockDialog.dismiss();
    }
    @OnClick(R.id.urlImgCode)
    public void refreshImg() {
        String phone = newPhone.getEditText();
        // Only the length is checked here, not the pattern the watcher uses, so any 11-character
        // text reloads the captcha.
        if (phone.length() == 11) {
            mtxturlcode.setText("");
            ImageLoaderHelper.displayAvatar(EnvConfig.getGate().get(0) + "sv-user/app/kaptcha?phone=" + phone + "&t=" + System.currentTimeMillis(), urlImgCode);
        }
    }

    @OnClick(R.id.tv_send_verfy)
    public void sendVerfyCode() {// 发送验证码的网络请求

        String phone = newPhone.getEditText();
        // The picture code is sent as typed, even when empty.
        String url_code = mtxturlcode.getText().toString();//图形验证码

        mBlockDialog.show();
        // This follows the same pattern as save: the dialog goes up first, and the else branch
        // takes it down when the number is rejected.
        if (MyRegExUtils.checkPhoneNum(phone, this))
            UserWebService.getInstance().getIdentifyingCode(true, phone, url_code, 3, new MyAppServerCallBack<GetIdentifyingCodeTask.ResJO>() {
                @Override
                public void onSucceed(GetIdentifyingCodeTask.ResJO resJO) {
                    mBlockDialog.dismiss();
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button usable.
                    verifyCodeGetCountdown();
                }

                @Override
                public void onError(int ret, String msg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, msg);
                }

                @Override
                public void onFailed(Throwable error) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        else
            mBlockDialog.dismiss();

    }

    void verifyCodeGetCountdown() {
        // setClickable(false) stops the send listener from firing until onFinish turns clicks back
        // on.
        tvSendVerfy.setClickable(false);
        // The timer lasts 60,000 ms and ticks every 1,000 ms, so the label counts down about sixty
        // times.
        vcCountTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // When the countdown ends, the send button's label is restored and the button is
                // enabled again.
                tvSendVerfy.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
                tvSendVerfy.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59,998 ms left gives 59, shown as (59s).
                int l = (int) (millisUntilFinished / 1000);
                tvSendVerfy.setText(String.format("(%ss)", l));
            }
        };
        vcCountTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vcCountTimer != null) {
            // The timer is null if no code was ever requested, hence the check.
            vcCountTimer.cancel();
        }
    }



}
