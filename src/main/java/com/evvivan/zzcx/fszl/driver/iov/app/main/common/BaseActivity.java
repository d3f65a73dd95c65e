/*
 * Base for the app's screens. onCreate sets the subclass layout, then calls initView and initData
 * in that order, so subclasses can look up views before loading data. It also offers window
 * helpers for status bar text color and edge-to-edge layout, toasts callable from any thread, and
 * a jump to the launcher. A lazily created blocking loading dialog is dismissed in onDestroy if
 * still showing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;

/**
 * 所有业务 activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Resolves to the runtime subclass's simple name, not "BaseActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Points to this activity once onCreate has run; null before that.
     */
    protected BaseActivity mActivity;
    protected BlockDialog mBlockDialog;

    /**
     * 当前布局文件id
     * @return 布局id
     */
    public abstract int getLayoutId();

    /*
       Activity入口
    */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, otherwise view lookups in the subclass would find nothing.
        setContentView(getLayoutId());
        mActivity = this;

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here. The null check covers screens that never called startLoadding.
        if(mBlockDialog != null && mBlockDialog.isShowing()){
            mBlockDialog.dismiss();
        }

    }

    /**
     * 初始化组件
     */
    public abstract void initView();

    /**
     * 业务初始化方法
     */
    public abstract void initData();

    /**
     * 改变状态栏文字颜色
     * @param isDark 深色或浅色
     */
    public void changeStatusBarTextColor(boolean isDark) {
        // ">= 23" means API 23 and up, where the flag exists. isDark sets the light-status-bar flag,
        // which draws dark text. OR / AND-NOT keep every other visibility bit.
        if (Build.VERSION.SDK_INT >= 23) {
            int originFlag = getWindow().getDecorView().getSystemUiVisibility();
            if (isDark) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(originFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView()
                        .setSystemUiVisibility(originFlag & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }

    /**
     * 展示吐丝
     * @param res
     */
    public void showToast(int res){
        // Resolves the string resource and delegates, so both overloads post to the UI thread.
        showToast(getString(res));
    }
    public void showToast(String msg){
        BaseActivity activity = this;
        //吐丝需要在主线程执行 由于是在那个回调方法中被调用，所以要保证线程安全
        runOnUiThread(() -> Toast.makeText(activity,msg,Toast.LENGTH_LONG).show());
    }

    /**
     * 切回主面
     */
    public void toHome() {
        // Opens the home launcher; this activity is not finished and stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * 全面屏
     */
    public void fullScreen(){
        Window window = getWindow();
        //取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This call replaces all system UI visibility flags, so it also clears the
        // light-status-bar bit set by changeStatusBarTextColor; call that afterwards if dark text
        // is needed.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        //需要设置这个flag才能设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar over content laid out behind it gives the edge-to-edge look.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 退出全面屏
     */
    public void cancelFullScreen(){
        Window window = getWindow();
        //取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Replaces the flags again, keeping LAYOUT_FULLSCREEN but dropping LAYOUT_STABLE.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS stays as fullScreen set it, so content still lays out
        // under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 显示加载动画
     */
    public void startLoadding(){
        // Created once and reused, so repeated calls show the same dialog instead of stacking new
        // ones.
        if (mBlockDialog == null){
            mBlockDialog = new BlockDialog(this);
        }
        mBlockDialog.show();
    }

    /**
     * 关闭加载动画
     */
    public void finishLoadding(){
            // Does nothing when startLoadding was never called.
            if (mBlockDialog != null){
                mBlockDialog.dismiss();
            }
    }

}
