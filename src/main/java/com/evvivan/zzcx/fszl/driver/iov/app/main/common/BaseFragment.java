/*
 * Base for fragments: onCreateView inflates the subclass layout. onViewCreated keeps the root
 * view, binds ButterKnife-injected fields, then calls initView, initData and initEvent in that
 * order. initModel receives the Application once the host activity is created. Helpers look up
 * child views in the stored root, show toasts on the UI thread, and switch the host window in and
 * out of full screen.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = this.getClass().getSimpleName();
    protected String mFragmentType; //遍历mFragmentType获取到标记（与数据结合）
    protected View mRootView;

    /**
     * 布局文件
     * @return
     */
    protected abstract int layoutId();
    protected abstract void initView();

    protected void initData(){};
    protected void initEvent(){};
    protected void initModel(Application application){};

    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView(inflater, container, savedInstanceState) 默认返回值为 null
        return inflater.inflate(layoutId(),container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before the init hooks run, since they may call findViewById.
        mRootView = view;
        // Injection runs before initView, so annotated fields are filled when subclasses first
        // touch them.
        ButterKnife.inject(this, view);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        // Drops the old view tree; findViewById then throws NullPointerException until the next
        // onViewCreated.
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null){

            Application application = getActivity().getApplication();
            // In the support fragment lifecycle this runs after onViewCreated, so initModel comes
            // after initView, initData and initEvent, and is skipped when there is no activity.
            initModel(application);
        }

    }

    /**
     * 子组件抽取
     * @param id
     * @param <T>
     * @return View
     */
    public final <T extends View> T findViewById(int id) {
        // Valid only between onViewCreated and onDestroyView, while mRootView is set.
        return mRootView.findViewById(id);
    }

    /**
     * 吐丝
     * @param text
     */
    public void showToast(int text) {
        showToast(getString(text));
    }

    public void showToast(String text) {
        Activity a = getActivity();
        // A detached fragment has no activity, and the toast is then dropped without notice.
        if (a != null) {
            a.runOnUiThread(() -> Toast.makeText(a, text, Toast.LENGTH_LONG).show());
        }
    }

    public void setFragmentType(String type){
        mFragmentType = type;
    }

    /**
     * 全面屏
     */
    public void fullScreen(){

        // FLAG_FULLSCREEN hides the status bar entirely, unlike BaseActivity.fullScreen, which
        // keeps it and lays content under it. Needs an attached activity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 退出全面屏
     */
    public void cancelFullScreen(){

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

}
