/*
 * Runs one screen in two modes, chosen from the intent: resetting a forgotten password, or
 * changing the password. initView titles the screen and links the phone field to the embedded
 * GetVerifyFragment, handing it the number after every edit. It also filters the new-password
 * field so that only printable ASCII can be typed. onSubmitClick takes the SMS code from the
 * fragment and the new password, then checks the password's length against bounds in the
 * resources. It also requires a lowercase letter, an uppercase letter and a digit. forget then
 * sends the number, code and password to forgetPsw or uptPsw according to the mode, and both
 * success paths open login by code. mMobileNo and mVerifyCode carry state from the field and the
 * fragment into forget.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ForgetPswTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UptPswTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePswActivity extends BaseActivity {
    @InjectView(R.id.phone_edit)
    EditText mPhoneEt;
    @InjectView(R.id.update_password_confirm_new_pwd)
    EditText mConfirmPwd;
    @InjectView(R.id.update_password_submit)
    Button mSubmitBtn;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.clear_btn)
    View mCleanBtn;

    /**
     * The fragment is looked up from the layout in initView and supplies the SMS code at submit
     * time.
     */
    GetVerifyFragment mGetVerifyFragment;
    private String mVerifyCode;
    private boolean isForgetActivity;
    /**
     * Starts empty and is replaced after each phone edit; forget sends this value rather than
     * reading mPhoneEt again.
     */
    private String mMobileNo = "";
    private UserEntity mUserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_psw_activity);
        ButterKnife.inject(this.mActivity);
        this.initView();
    }

    private void initView() {
        this.isForgetActivity = IntentExtra.isForgetActivity(this.getIntent());
        // Forget mode uses a literal title; otherwise the title comes from a string resource.
        this.mTitle.setText(this.isForgetActivity ? "忘记密码" : this.getString(R.string.password_modify));
        this.mBlockDialog = new BlockDialog(this.mActivity, this.getString(R.string.please_wait));
        this.mGetVerifyFragment =
                (GetVerifyFragment) this.getFragmentManager().findFragmentById(R.id.verify_fragment);
        this.mGetVerifyFragment.setReqType(2);

        this.mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the trimmed phone text is non-empty, so
                // whitespace alone hides it.
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(UpdatePswActivity.this.mCleanBtn);
                } else {
                    ViewUtils.visible(UpdatePswActivity.this.mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw, untrimmed text is stored and passed to the fragment.
                UpdatePswActivity.this.mMobileNo = s.toString();
                UpdatePswActivity.this.mGetVerifyFragment.setMobileNumber(UpdatePswActivity.this.mMobileNo);
            }
        });
        // Only the new-password field gets the character filter; the phone field keeps its own
        // watcher above.
        this.addEditTextListener(this.mConfirmPwd);

    }

    private void addEditTextListener(final EditText editText) {
        if (editText == null) {
            return;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "d" after "abc" gives start 3 and count 1; the inserted run is
                // s[start, start+count).
                int len = s.length();
                // A count of 0 means only deletion, so nothing new needs checking.
                if (count <= 0 || len <= 0) {
                    return;
                }

                // 判断密码的逻辑
                boolean isword = true;
                if (count > 0 && len > 0) {
                    // Scans the count inserted characters, at indexes start to start+count-1.
                    for (int i = start + count - 1; i >= start; i--) {
                        char c = s.charAt(i);
                        // Printable ASCII runs from space (32) to tilde (126); a tab (9) or an
                        // accented letter fails, while a space passes.
                        if (c < 32 || c > 126) {
                            isword = false;
                        }
                    }

                    if (!isword) {
                        // Pasting "dé" after "abc" leaves "abc". The setText call fires this
                        // watcher again with start 0 and count 3, and those 3 characters pass, so
                        // it does not loop.
                        editText.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, len));
                        // setText leaves the cursor at the start, so this moves it back after the
                        // last character.
                        editText.setSelection(editText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnCheckedChanged(R.id.update_password_confirm_visible)
    void confirmVisibleClick(CompoundButton compoundButton, boolean checked) {
        // Checked shows the new password as plain text; unchecked masks it again.
        this.changeEditTextPasswordVisible(this.mConfirmPwd, checked);
    }


    private void changeEditTextPasswordVisible(EditText editText, boolean checked) {
        if (editText == null) {
            return;
        }
        if (checked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end; an EditText's
        // text is Editable, so this branch normally runs.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spText = (Spannable) text;
            Selection.setSelection(spText, text.length());
        }
    }

    @OnClick(R.id.clear_btn)
    void clear() {
        // Clearing the field fires the phone watcher, which hides the clear button and resets
        // mMobileNo and the fragment's number to an empty string.
        this.mPhoneEt.setText("");
    }

    @OnClick(R.id.close_btn)
    void close() {
        this.onBackBtnClick();
    }


    @OnClick(R.id.update_password_submit)
    void onSubmitClick() {
        // The checks run in order (code, then empty password, then length and character rules),
        // and the first failure shows its message and stops.
        this.mVerifyCode = this.mGetVerifyFragment.getCode();
        if (this.mVerifyCode.isEmpty()) {
            ToastUtils.showFailure(this.mActivity, this.getString(R.string.input_confirm_num));
            return;
        }

        String newPwd = this.mConfirmPwd.getText().toString();
        if (newPwd.isEmpty()) {
            ToastUtils.showFailure(this.mActivity, this.getString(R.string.input_new_passw));
            return;
        }

        int minlen = this.getResources().getInteger(R.integer.login_password_min_length);
        int maxlen = this.getResources().getInteger(R.integer.login_password_max_length);
        // Both bounds are inclusive, so a password exactly minlen or maxlen long passes the length
        // test and still needs all three character classes.
        if (newPwd.length() < minlen || newPwd.length() > maxlen || !this.checkPasswordReg(newPwd)) {
            DialogUtils.toastDialog(this.mActivity, this.getString(R.string.pwd_length));
        } else {
            this.forget(newPwd);
        }
    }

    /**
     * find() searches anywhere in the string, so "Abc123" passes while "abc123" fails for lacking
     * an uppercase letter.
     */
    private boolean checkPasswordReg(String pwd) {

        Pattern lower = Pattern.compile("[a-z]+");
        Pattern big = Pattern.compile("[A-Z]+");
        Pattern digital = Pattern.compile("[0-9]+");

        Matcher matcher;
        matcher = lower.matcher(pwd);
        if (matcher.find()) {
            // reset() rewinds the matcher to index 0 before the pattern changes. Without it, "1aB"
            // would find a at 1 and B at 2, then search for a digit only after index 3 and miss
            // the 1 at index 0.
            matcher = matcher.reset().usePattern(big);
            if (matcher.find()) {
                matcher = matcher.reset().usePattern(digital);
                if (matcher.find()) {
                    return true;
                }
            }
        }
        return false;
    }


    private void forget(String pwd) {
        this.mBlockDialog.show();

        // Both branches send the number last typed, the code read in onSubmitClick, and the
        // checked password.
        if (this.isForgetActivity) {
            UserWebService.getInstance().forgetPsw(true, this.mMobileNo, this.mVerifyCode, pwd, new MyAppServerCallBack<ForgetPswTask.ResJO>() {
                @Override
                public void onSucceed(ForgetPswTask.ResJO resJO) {
                    UpdatePswActivity.this.mBlockDialog.dismiss();
                    ToastUtils.showSuccess(UpdatePswActivity.this.mActivity, "修改成功,请登录");
                    // After success the screen opens login by code and does not call finish
                    // itself.
                    ActivityNav.user().startLoginByCode(UpdatePswActivity.this.mActivity, null);
                }

                @Override
                public void onError(int ret, String msg) {
                    UpdatePswActivity.this.mBlockDialog.dismiss();
                    ToastUtils.showFailure(UpdatePswActivity.this.mActivity, msg);
                }

                @Override
                public void onFailed(Throwable error) {
                    UpdatePswActivity.this.mBlockDialog.dismiss();
                    ToastUtils.showError(UpdatePswActivity.this.mActivity);
                }
            });


        } else {

            // Unlike the forget branch, this callback overrides only onSucceed and onFailed.
            UserWebService.getInstance().uptPsw(true, this.mMobileNo, this.mVerifyCode, pwd, new MyAppServerCallBack<UptPswTask.ResJO>() {
                        @Override
                        public void onSucceed(UptPswTask.ResJO resJO) {
                            UpdatePswActivity.this.mBlockDialog.dismiss();
                            ToastUtils.showSuccess(UpdatePswActivity.this.mActivity, "修改成功,请登录");
                            ActivityNav.user().startLoginByCode(UpdatePswActivity.this.mActivity, null);
                        }

                        @Override
                        public void onFailed(Throwable error) {
                            UpdatePswActivity.this.mBlockDialog.dismiss();
                            ToastUtils.showError(UpdatePswActivity.this.mActivity);
                        }
                    }
            );

        }

    }

}
