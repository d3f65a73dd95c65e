/*
 * Provides the captcha and verification-code part of a login form. The host passes the typed phone
 * number through setMobileNumber, and the fragment loads a captcha image for it. The request
 * button sends the phone, the captcha text and the request type to the server. A successful
 * request that is not time-limited hides the button for a 60-second countdown and then shows it
 * again. The host reads the typed code back with getCode and the stored number with getPhone, and
 * onDetach cancels a running countdown.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.config.EnvConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.GetIdentifyingCodeTask;

public class GetVerifyFragment extends BaseFragment {

    @InjectView(R.id.verify_code_edit)
    EditText mVerifyCode;

    @InjectView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;

    @InjectView(R.id.time_tv)
    TextView mTimeTv;

    @InjectView(R.id.time_tv_des)
    TextView mTimeDes;

    @InjectView(R.id.urlImgCode)
    RoundedImageView urlImgCode;

    @InjectView(R.id.txturlcode)
    EditText mtxturlcode;

    private BlockDialog mBlockDialog;
    private String mMobileNum;
    /**
     * Request type sent with every code request; LoginActivity sets it to 1 in its onCreate.
     */
    private int mReqType;


    public void setReqType(int reqType) {
        mReqType = reqType;
    }

    /**
     * Holds the running countdown so onDetach can cancel it; each new countdown replaces the
     * reference.
     */
    CountDownTimer vcCountTimer;

    public GetVerifyFragment() {
    }

    public String getCode() {
        // Reads the injected field, so it only works after onCreateView has run.
        return mVerifyCode.getText().toString();
    }

    public String getPhone() {
        return mMobileNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.get_verify_fragment, container, false);
        ButterKnife.inject(this, view);
        mBlockDialog = new BlockDialog(mActivity);
        return view;
    }

    /**
     * Called on every edit in the host's account field. Each call clears the captcha answer and
     * resets the image before deciding whether to ask the server.
     */
    public void setMobileNumber(String mobileNum) {
        mMobileNum = mobileNum;
        mtxturlcode.setText("");
        String urlImg = "https://files.example/sv-file-server/download/ali/a245734a-62ee-461e-b71e-e545aa43d52a";
        ImageLoaderHelper.displayAvatar(urlImg, urlImgCode);

        // Length is the only test. A 10-character entry keeps the first image and makes no server
        // request.
        if (mobileNum != null && mobileNum.length() == 11) {
            // Base URL from the first gate entry plus the phone. The t parameter makes every URL
            // differ from the last, so each call asks for a new image.
            urlImg = EnvConfig.getGate().get(0) + "sv-user/app/kaptcha?" + "phone=" + mobileNum + "&t=" + System.currentTimeMillis();
            ImageLoaderHelper.displayAvatar(urlImg, urlImgCode);
        }
    }

    @OnClick(R.id.urlImgCode)
    public void refreshImg() {

        // Does nothing until an 11-character number has been set. Otherwise it clears the old
        // answer, because it no longer matches the new image.
        if (mMobileNum != null && mMobileNum.length() == 11) {
            mtxturlcode.setText("");
            String urlImg = EnvConfig.getGate().get(0) + "sv-user/app/kaptcha?" + "phone=" + mMobileNum + "&t=" + System.currentTimeMillis();
            ImageLoaderHelper.displayAvatar(urlImg, urlImgCode);
        }
    }


    @OnClick(R.id.get_verify_code_btn)
    public void setGetVerifyCodeBtn() {
        // 验证 & 拿验证码
        if (!MyTextUtils.isEmpty(mMobileNum)) {
            // Only an empty phone was rejected above. Its length is not checked here, and an empty
            // captcha is sent as typed.
            if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                ToastUtils.showError(mActivity);
                return;
            }

            // Every one of the three callbacks dismisses this dialog, so each outcome closes it.
            mBlockDialog.show();
            String captcha = this.mtxturlcode.getText().toString();
            UserWebService.getInstance().getIdentifyingCode(true, mMobileNum, captcha, mReqType, new MyAppServerCallBack<GetIdentifyingCodeTask.ResJO>() {
                @Override
                public void onSucceed(GetIdentifyingCodeTask.ResJO responseJO) {
                    mBlockDialog.dismiss();

                    // A message can come back even on success, and it is shown as a failure toast.
                    if (responseJO.msg != null)
                        ToastUtils.showFailure(mActivity, responseJO.msg);

                    // When limitedTime is true no countdown starts and the button stays visible.
                    if (!responseJO.limitedTime)
                        verifyCodeGetCountdown();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, msg);

                }

                @Override
                public void onFailed(Throwable ex) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });

        } else {
            ToastUtils.show(mActivity, "请输入手机号");
        }
    }

    /**
     * 获取验证码 倒计时
     */
    void verifyCodeGetCountdown() {
        // Swaps the button for the countdown labels, so no second request can be made while the
        // countdown runs.
        ViewUtils.gone(mGetVerifyCodeBtn);
        ViewUtils.visible(mTimeTv, mTimeDes);

        // Runs 60,000 ms with 1,000 ms ticks. The label shows millisUntilFinished / 1000
        // truncated, e.g. 59,400 ms shows 59s.
        vcCountTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000);
                mTimeTv.setText(String.valueOf(sec) + "s");
            }

            public void onFinish() {
                ViewUtils.visible(mGetVerifyCodeBtn);
                ViewUtils.gone(mTimeTv, mTimeDes);
            }
        }.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops ticks that would otherwise keep updating views after the fragment has left its
        // activity.
        if (vcCountTimer != null) {
            vcCountTimer.cancel();
        }
    }

}
