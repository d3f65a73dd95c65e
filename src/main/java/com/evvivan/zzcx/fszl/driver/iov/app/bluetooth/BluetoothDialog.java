/*
 * A small square progress dialog whose title text can be changed; the layout comes from
 * getLayoutId, and the base dialog builds and shows it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class BluetoothDialog extends BaseDialog {

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    //本地蓝牙设备，总管理类
    private BluetoothAdapter mBluetoothAdapter = null;


    public BluetoothDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BluetoothDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        init();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void init() {
    }

    /**
     * tvTitle is assigned only by view injection, so this must not run before the views are bound
     * or after the injector's reset.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public AlertDialog show() {
        // The size is applied after super.show() so that it changes the window of the dialog now
        // on screen. 180 dp is converted to pixels, giving a square of the same dp size on any
        // density.
        AlertDialog dialog = super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DimensionUtil.dpToPx(180);
        lp.height = DimensionUtil.dpToPx(180);
        getWindow().setAttributes(lp);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_blue_tooth;
    }

    @Override
    protected void initView(View contentView) {

    }
}
