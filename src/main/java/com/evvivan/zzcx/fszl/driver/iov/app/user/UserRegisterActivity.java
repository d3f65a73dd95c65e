/*
 * Runs the registration screen: phone, password, a verification code held by GetVerifyFragment,
 * and a user-agreement checkbox. Typing in the phone field toggles the clear button and copies the
 * number into the fragment. Tapping register validates the phone, code and password, then requires
 * the checkbox; it stores the agreement flag, initialises third-party SDKs, fetches protocol ids
 * and passes them to toRegister. toRegister sends the registration through loginByCode with the
 * "register" mode under a blocking dialog; on success it renews the push alias, saves the phone as
 * last login name and opens the home screen.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.ZoomApplication;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyRegExUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.RenewPushTaskCallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ProtocolidsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserLoginTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;

/**
 * 注册界面
 */
public class UserRegisterActivity extends BaseActivity {

    /**
     * Mirrors the agreement checkbox through onCheckedChanged; register refuses to continue while
     * it is false.
     */
    boolean ischeck;

    @InjectView(R.id.phone_edit)
    EditText mPhone;

    @InjectView(R.id.password_edit)
    EditText mPsw;

    @InjectView(R.id.register_btn)
    Button mRegisterBtn;

    @InjectView(R.id.clear_btn)
    View mCleanBtn;

    /**
     * Holds the verification code and is kept in sync with the phone field, so register reads the
     * code from here rather than from a view of this activity.
     */
    GetVerifyFragment mGetVerifyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_regiter);
        // Must run right after setContentView, before mPhone or mCleanBtn is used, since it fills
        // those fields and wires the clear, register, protocol and close clicks.
        ButterKnife.inject(this);
        ischeck = false;
        CheckBox chk = (CheckBox) findViewById(R.id.chkProtocol);
        chk.setOnCheckedChangeListener(this::onCheckedChanged);

        // toRegister shows and dismisses this dialog, so it has to exist before the register
        // button can be tapped.
        mBlockDialog = new BlockDialog(mActivity);

        // The fragment is looked up from the layout, so the activity_user_regiter layout has to
        // contain verify_fragment or the next call throws.
        mGetVerifyFragment = (GetVerifyFragment) getFragmentManager().findFragmentById(R.id.verify_fragment);
        mGetVerifyFragment.setReqType(1);

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a field holding only spaces counts as empty and hides the clear
                // button.
                String phoneStr = s.toString().trim();
                if (MyTextUtils.isEmpty(phoneStr)) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                    MyTextUtils.isEmpty(phoneStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike onTextChanged, this passes the untrimmed text to the fragment.
                mGetVerifyFragment.setMobileNumber(s.toString());
            }
        });
    }

    @OnClick(R.id.clear_btn)
    void clear() {
        // Setting empty text fires the watcher above, which hides the clear button and sends an
        // empty number to the fragment.
        mPhone.setText("");
    }

    /**
     * Used as a method reference on the checkbox, so its signature has to stay compatible with
     * OnCheckedChangeListener.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.ischeck = isChecked;
    }

    @OnClick(R.id.register_btn)
    void register() {
        final String phone = mPhone.getText().toString().trim();
        // On a failed check this method shows no toast of its own and simply stops.
        if (!MyRegExUtils.checkPhoneNum(phone, mActivity)) {
            return;
        }
        final String code = mGetVerifyFragment.getCode();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, "请输入验证码");
            return;
        }
        final String psw = mPsw.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.show(mActivity, "请输入密码");
            return;
        }

        // Accepts 6 to 30 characters inclusive after trimming: "abc12" (5) is rejected, a
        // 6-character password passes.
        if (psw.length() > 30 || psw.length() < 6) {
            ToastUtils.show(mActivity, "密码为6-30位字符，请重试");
            return;
        }
        if (ischeck) {
            // The flag is stored before any network request, so it remains set even if the
            // protocol-id or registration request later fails.
            AppSharedPreferencesUtils.putString(mActivity, "APP_PROTOCOL", "Y");
            // 第三方SDK初始化
            ZoomApplication.getInstance().initOtherSDK();
            // Registration waits for this request; the data list from its reply is forwarded as
            // the protocol ids of the registration call.
            UserWebService.getInstance().getProtocolids(true,
                    new MyAppServerCallBack<ProtocolidsTask.ResJO>() {

                        @Override
                        public void onSucceed(ProtocolidsTask.ResJO resJO) {
                            Log.d("getProtocolids", resJO.toString());
                            toRegister(code, phone, psw, resJO.data);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            ToastUtils.showFailure(mActivity, msg);
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            ToastUtils.showError(mActivity);
                        }
                    });

        } else {
            ToastUtils.show(this, "请您先阅读并同意《用户协议》");
        }
    }

    /**
     * 用户注册协议
     */
    @OnClick(R.id.protocol)
    void protocol() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.PROTOCOL);
    }

    @OnClick(R.id.close_btn)
    void close() {
        onBackBtnClick();
    }

    /**
     * 注册
     *
     * @param code
     * @param psw
     */
    private void toRegister(final String code, final String mobileNumber, final String psw, final ArrayList protocolIds) {
        // Every outcome of the request below dismisses this dialog: success, onError and onFailed.
        mBlockDialog.setText("注册中");
        mBlockDialog.show();
        UserWebService.getInstance().loginByCode(true, mobileNumber, psw, code, protocolIds,
                "register", new MyAppServerCallBack<UserLoginTask.ResJO>() {

                    @Override
                    public void onSucceed(UserLoginTask.ResJO data) {
                        // 服务器拒绝注册(status为false)按错误处理
                        if (!data.status) {
                            // Routing a rejected reply through onError dismisses the dialog and
                            // shows the server message, as for an error code.
                            onError(data.code, data.msg);
                            return;
                        }
                        mBlockDialog.dismiss();
                        // 更新推送标识
                        if (SharedPreferencesUtils.getAlias(mActivity) != null) {
                            UserWebService.getInstance().renewPush(true, SharedPreferencesUtils.getAlias(mActivity),
                                    new RenewPushTaskCallback());
                        }
                        // Navigation happens even when no push alias is stored.
                        loginSuccess(data, mobileNumber);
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

    }

    /**
     * Here data is never null, because onSucceed already read data.status; the check only guards
     * other callers, and home navigation runs either way.
     */
    private void loginSuccess(UserLoginTask.ResJO data, String phone) {
        if (data != null) {
            SharedPreferencesUtils.setLastLoginUsername(mActivity, phone);
            SharedPreferencesUtils.setFirstLaunch(mActivity);
        }
        ActivityNav.home().startLaunchToHome(mActivity);
    }
}
