/*
 * Password login screen where the user enters an account and password and must tick the agreement
 * checkbox. login then fetches protocol ids from the server and sends them with the credentials.
 * The result leads to the code-login screen, a forced password change, or the home screen after
 * the account name is saved for prefill next time. ButterKnife.inject in onCreate binds the view
 * fields and click handlers, so they are null before it runs. The ischeck flag, shared by
 * onCreate, onCheckedChanged and login, holds the checkbox state, and mBlockDialog is shown only
 * around the credential request.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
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

public class LoginByPasActivity extends BaseActivity {


    /**
     * Assigned by ButterKnife.inject; left package-private so the injector class in this package
     * can write it.
     */
    @InjectView(R.id.login_account_edit)
    EditText mAccountEdit;
    @InjectView(R.id.login_password)
    EditText mPswEdit;
    @InjectView(R.id.clear_btn)
    View mCleanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pass);
        ButterKnife.inject(this);
        // The agreement starts unaccepted on every creation, so login is refused until the
        // checkbox reports checked.
        ischeck = false;

        ((CheckBox)findViewById(R.id.chkProtocol)).setOnCheckedChangeListener(this::onCheckedChanged);


        // Created once here and reused by every credential request in login(String, String,
        // ArrayList).
        mBlockDialog = new BlockDialog(this, "登录中");

        // The clear button follows whether the account has non-blank text: input of only spaces,
        // e.g. "  ", trims to empty and hides it.
        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefill runs after the watcher is attached, so restoring a saved name also shows the
        // clear button; the cursor is then moved to the end of the restored text.
        String lastLoginUsername = SharedPreferencesUtils.getLastLoginUsername(this);

        if (!TextUtils.isEmpty(lastLoginUsername)) {
            mAccountEdit.setText(lastLoginUsername);
            mAccountEdit.setSelection(mAccountEdit.length());
        }
    }

    /**
     * Mirrors the chkProtocol checkbox; only login() reads it.
     */
    boolean ischeck;
    /**
     * Registered on chkProtocol by method reference in onCreate; it carries no binding annotation.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ischeck = isChecked;
    }

    @OnClick(R.id.clear_btn)
    void clear() {
        // Emptying the text fires the watcher, which then hides this clear button.
        mAccountEdit.setText("");
    }

    @OnClick(R.id.forget_psw)
    void forgetPsw() {
        ActivityNav.user().startUpdateLoginPawActivity(mActivity, true, mPageInfo);
    }

    @OnCheckedChanged(R.id.update_password_confirm_visible)
    void confirmVisibleClick(CompoundButton buttonView, boolean isChecked) {
        changeEditTextPasswordVisible(mPswEdit, isChecked);
    }

    @OnClick(R.id.protocol)
    void protocol() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.PROTOCOL);
    }

    /**
     * 密码是否可见
     */
    private void changeEditTextPasswordVisible(EditText editText, boolean isVisible) {
        if (editText == null) {
            return;
        }

        // Both input types keep TYPE_CLASS_TEXT; only the password variation differs, which turns
        // masking off or on.
        if (isVisible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Places the cursor after the last character, e.g. at index 6 for a six-character
        // password, so typing continues at the end after the toggle.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    @OnClick(R.id.close_btn)
    void close() {
        finish();
    }

    @OnClick(R.id.login_by_code_btn)
    void byCode() {
        ActivityNav.user().startLoginByCode(mActivity, mPageInfo);
    }

    @OnClick(R.id.register)
    void register() {
        ActivityNav.user().startRegister(mActivity, mPageInfo);
    }

    @OnClick(R.id.login_enter_btn)
    public void login() {
        // The account is checked with MyTextUtils and not trimmed, the password with TextUtils; an
        // empty value of either shows a hint toast and returns before any request.
        final String mobile = mAccountEdit.getText().toString();
        if (MyTextUtils.isEmpty(mobile)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_mobile));
            return;
        }

        final String psw = mPswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_password));
            return;
        }

        // With the agreement ticked, acceptance is stored as "Y" under APP_PROTOCOL, the other
        // SDKs are initialised, and the protocol ids from the server are passed to the credential
        // request; without it only a toast is shown.
        if(ischeck){

            AppSharedPreferencesUtils.putString(mActivity, "APP_PROTOCOL", "Y");
            ZoomApplication.getInstance().initOtherSDK();


            // No block dialog is shown during this first request, and its failures only toast
            // without navigating anywhere.
            UserWebService.getInstance().getProtocolids(true, new MyAppServerCallBack<ProtocolidsTask.ResJO>() {
                @Override
                public void onSucceed(ProtocolidsTask.ResJO data) {
                    Log.d("getProtocolids", data.toString());
                    login(mobile,psw, data.data);
                }
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showFailure(mActivity, msg);
                }
                @Override
                public void onFailed(Throwable e) {
                    ToastUtils.showError(mActivity);
                }
            });
        }else {
            ToastUtils.show(this, "请您先阅读并同意《用户协议》");
        }
    }



    /**
     * Sends the account, password, null as the fourth argument, the protocol ids and "login". On
     * success, code 601 opens code login, a loginStatus containing "rest" forces a password
     * change, and otherwise the push alias is renewed and loginSuccess runs. Server errors and
     * network failures also fall back to code login.
     */
    private void login(String mobile, final String psw, ArrayList protocol) {
        mBlockDialog.show();
        UserWebService.getInstance().loginByCode(true, mobile, psw, null, protocol, "login",
                new MyAppServerCallBack<UserLoginTask.ResJO>() {
                    @Override
                    public void onSucceed(UserLoginTask.ResJO data) {
                        // Dismissed first, so every later branch, navigation included, runs with
                        // the dialog closed.
                        mBlockDialog.dismiss();
                        if (data.code == 601) {
                            ActivityNav.user().startLoginByCode(mActivity, mPageInfo);
                            return;
                        }

                        // Each level is null-checked, so a missing data body or loginStatus skips
                        // this branch.
                        if (data.data != null && data.data.loginStatus != null && data.data.loginStatus.contains("rest")) {
                            ToastUtils.show(mActivity, "您的密码已超3月未修改，请重置密码");
                            ActivityNav.user().startUpdateLoginPawActivity(mActivity, true, mPageInfo);
                            return;
                        }

                        /**
                         * 重新发送
                         */
                        //获取别名
                        String alias = SharedPreferencesUtils.getAlias(mActivity);
                        // The push renewal happens only when an alias is stored; its result is
                        // handled by RenewPushTaskCallback, not here.
                        if(alias != null) {
                            UserWebService.getInstance().renewPush(true, alias, new RenewPushTaskCallback());
                        }

                        // When the response has no data body nothing more happens: nothing is
                        // saved and there is no navigation.
                        if (data != null && data.data != null) {
                            loginSuccess(data,mobile);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, msg);
                        ActivityNav.user().startLoginByCode(mActivity, mPageInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        ActivityNav.user().startLoginByCode(mActivity, mPageInfo);
                    }
                });
    }

    /**
     * Stores the account as the last login name, which onCreate reads back for prefill, and calls
     * setFirstLaunch before going home. The home navigation runs even when data is null.
     */
    private void loginSuccess(UserLoginTask.ResJO data,String mobile) {
        if (data != null) {
            SharedPreferencesUtils.setLastLoginUsername(mActivity, mobile);
            SharedPreferencesUtils.setFirstLaunch(mActivity);
        }
        ActivityNav.home().startLaunchToHome(mActivity);
    }
}
