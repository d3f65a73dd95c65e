/*
 * Runs phone-number login with a verification code. The account field passes every edit to
 * GetVerifyFragment, which handles the captcha and the code request. The login button checks the
 * phone, the code and the protocol checkbox before sending anything. A login that passes the
 * checks stores the protocol consent, fetches protocol ids, then logs in with phone, code and ids.
 * A successful login renews push when an alias is stored, saves the phone as the last username and
 * opens home. The last username is restored into the field on start.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
 * 用户登录
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.login_account_edit)
    EditText mAccountEdit;

    @InjectView(R.id.clear_btn)
    View mCleanBtn;

    GetVerifyFragment mGetVerifyFragment;
   /**
    * Mirrors the protocol checkbox. It starts false, so login is refused until the user checks the
    * box.
    */
   boolean ischeck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        ischeck=false;
        // Builds the block dialog that the private login shows with a logging-in text.
        mBlockDialog = new BlockDialog(this, "登录中");

        // 验证码
        mGetVerifyFragment = (GetVerifyFragment) getFragmentManager().
                findFragmentById(R.id.verify_fragment);
        // The fragment is looked up from the layout just set, so it exists only after
        // setContentView. Request type 1 is set before any code request can be made.
        mGetVerifyFragment.setReqType(1);

        CheckBox chkProtocolView = (CheckBox) findViewById(R.id.chkProtocol);
        chkProtocolView.setOnCheckedChangeListener(this::onCheckedChanged);

        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobileStr = s.toString().trim();
                // The text is trimmed first, so a field holding only spaces also hides the clear
                // button.
                if (MyTextUtils.isEmpty(mobileStr)) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                    if (!MyTextUtils.isEmpty(mobileStr))
                    {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged");
                String mobileStr = s.toString().trim();
                // Every change, including the restore below and clear(), passes the trimmed number
                // on. That clears the captcha answer and may reload the image.
                mGetVerifyFragment.setMobileNumber(mobileStr);
            }
        });

        // 若本地有上次登录过的用户名，则自动显示在用户名的输入框中
        String lastUserName = SharedPreferencesUtils.getLastLoginUsername(this);
        // Runs after the watcher is attached, so restoring the name also loads a captcha for it.
        if (!TextUtils.isEmpty(lastUserName)) {
            mAccountEdit.setText(lastUserName);
            // Moves the cursor to the end of the restored text.
            mAccountEdit.setSelection(mAccountEdit.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.clear_btn)
    void clear() {
        // Empties the field; the watcher then hides this button and passes an empty number to the
        // fragment.
        mAccountEdit.setText("");
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ischeck=isChecked;
    }
    @OnClick(R.id.protocol)
    void protocol() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.PROTOCOL);
    }
    @OnClick(R.id.login_enter_btn)
    public void login() {
        final String mobileStr = mAccountEdit.getText().toString();

        // Checks run in the order phone, code, protocol. The first one missing shows its hint and
        // stops.
        if (MyTextUtils.isEmpty(mobileStr)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_mobile));
            return;
        }

        final String verify_code = mGetVerifyFragment.getCode();

        if (TextUtils.isEmpty(verify_code)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_code));
            return;
        }

        if (ischeck) {

            // Consent is saved and the other SDKs are started once all three checks pass, before
            // the server has accepted the login. The protocol-id request that follows must
            // succeed, because the login carries the ids; on failure only a toast is shown.
            AppSharedPreferencesUtils.putString(mActivity, "APP_PROTOCOL", "Y");
            ZoomApplication.getInstance().initOtherSDK();

            // 获取协议内容
            UserWebService.getInstance().getProtocolids(true, new MyAppServerCallBack<ProtocolidsTask.ResJO>() {
                @Override
                public void onSucceed(ProtocolidsTask.ResJO data) {
                    Log.d("getProtocolids", data.toString());
                    login(mobileStr, verify_code, data.data);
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

    private void login(final String mobileStr, final String verifyCode, final ArrayList ids) {
        mBlockDialog.show();
        UserWebService.getInstance().loginByCode(true, mobileStr, null, verifyCode, ids, "login", new MyAppServerCallBack<UserLoginTask.ResJO>() {
            @Override
            public void onSucceed(UserLoginTask.ResJO jo) {
                mBlockDialog.dismiss();
                // Code 601 stops here without storing anything or leaving the screen; the block
                // dialog is already dismissed.
                if (jo.code == 601) {
                    return;
                }
                // Push renewal is started without waiting for its result, and the login continues
                // either way.
                if (SharedPreferencesUtils.getAlias(mActivity) != null) {
                    UserWebService.getInstance().renewPush(true,
                            SharedPreferencesUtils.getAlias(mActivity),
                            new RenewPushTaskCallback());
                }
                // 登录成功
                if (jo != null && jo.data != null) {
                    // Navigation happens only when the response carries data.
                    loginSuccess(jo, mobileStr);
                }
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
     * Stores the phone so the next start pre-fills it, marks first launch as done, then opens the
     * home screen.
     */
    private void loginSuccess(UserLoginTask.ResJO jo, String mobileStr) {
        if (jo == null)
            return;

        // 用户名
        SharedPreferencesUtils.setLastLoginUsername(mActivity, mobileStr);

        // 第一次已登录
        SharedPreferencesUtils.setFirstLaunch(mActivity);

        // 去首页
        ActivityNav.home().startLaunchToHome(mActivity);
    }

    @OnClick(R.id.close_btn)
    void close() {
        finish();
    }
}
