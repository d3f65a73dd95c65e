/*
 * Extends AlertDialog.Builder so a subclass supplies only a layout id and an initView hook. The
 * constructor inflates the layout, binds views with ButterKnife, builds the dialog once and keeps
 * it in mDialog. show and dismiss then act on that one dialog, so reopening it reuses the same
 * instance and views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public abstract class BaseDialog extends AlertDialog.Builder {
    private AlertDialog mDialog;

    public BaseDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(@NonNull Context context, boolean canceled) {
        super(context);
        // Must be set before init, because init reads it. The other two constructors leave it
        // false, so their dialogs are not cancelable.
        this.cancelable = canceled;
        init(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private boolean cancelable;

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null, true);
        // Injection runs before initView, so subclass view fields are already set when initView
        // uses them.
        ButterKnife.inject(this, view);
        setView(view);
        setCancelable(cancelable);
        // create runs after setView and setCancelable so the built dialog carries both settings.
        // Builder calls made after this point do not change mDialog.
        mDialog = create();
        mDialog.getWindow().setBackgroundDrawableResource(
                R.color.black_40);
        initView(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public Window getWindow() {
        if (mDialog != null) {
            return mDialog.getWindow();
        }
        return null;
    }

    @Override
    public AlertDialog show() {
        // Calling show on a dialog that is already visible dismisses it and shows it again.
        if (mDialog.isShowing()) mDialog.dismiss();
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
