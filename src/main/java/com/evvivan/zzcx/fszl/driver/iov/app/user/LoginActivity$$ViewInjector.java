/*
 * Binds LoginActivity's views. It stores the account field and the clear button, and wires four
 * click targets (clear button, protocol link, login button, close button) to clear, protocol,
 * login and close. Only the first two are kept as fields; the other views are reached only through
 * their listeners. reset nulls the two stored fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_account_edit, "field 'mAccountEdit'");
        target.mAccountEdit = (EditText) view;
        // The clear button is stored so the account text watcher can show or hide it. It is also
        // wired to clear.
        view = finder.findRequiredView(source, R.id.clear_btn, "field 'mCleanBtn' and method 'clear'");
        target.mCleanBtn = view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.clear();
                    }
                });
        view = finder.findRequiredView(source, R.id.protocol, "method 'protocol'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.protocol();
                    }
                });
        // Calls the public no-argument login(), not the private overload that takes protocol ids.
        view = finder.findRequiredView(source, R.id.login_enter_btn, "method 'login'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.login();
                    }
                });
        view = finder.findRequiredView(source, R.id.close_btn, "method 'close'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.close();
                    }
                });
    }

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity target) {
        target.mAccountEdit = null;
        target.mCleanBtn = null;
    }
}
