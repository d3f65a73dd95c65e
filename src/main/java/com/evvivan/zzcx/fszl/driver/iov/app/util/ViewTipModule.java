package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evvivan.zzcx.fszl.driver.iov.app.widget.custiomDataEmpty.ResultLayout;

/**
 * 列表页面的状态：加载中、加载失败（可重新加载）、加载成功。
 * A loading view and a result view are added on top of mainLayout; they stand in for dataLayout
 * while it is hidden.
 */
public class ViewTipModule {

    // 网络请求失败
    private static final String FAIL_NETWORK = "1002";

    private final View mDataLayout;
    private final View mLoadingLayout;
    private final ResultLayout mResultLayout;
    private final Callback mCallback;

    /**
     * @param mainLayout  页面根布局，状态视图加在它上面
     * @param dataLayout  数据布局
     * @param showLoading 是否一开始就显示加载中
     * @param callback    点击"重新加载"时取数据
     */
    public ViewTipModule(Context context, ViewGroup mainLayout, View dataLayout, boolean showLoading, Callback callback) {
        mDataLayout = dataLayout;
        mCallback = callback;

        LinearLayout loadingLayout = new LinearLayout(context);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(new ProgressBar(context));
        // 遮住下面的数据布局，不透传点击
        loadingLayout.setClickable(true);
        mLoadingLayout = loadingLayout;

        mResultLayout = new ResultLayout(context);
        mResultLayout.setClickable(true);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(mLoadingLayout, params);
        mainLayout.addView(mResultLayout, new ViewGroup.LayoutParams(params));
        ViewUtils.gone(mLoadingLayout, mResultLayout);

        if (showLoading) {
            showLodingState();
        }
    }

    /**
     * 加载中
     */
    public void showLodingState() {
        ViewUtils.gone(mResultLayout);
        ViewUtils.invisible(mDataLayout);
        ViewUtils.visible(mLoadingLayout);
    }

    /**
     * 加载成功，显示数据布局
     */
    public void showSuccessState() {
        ViewUtils.gone(mLoadingLayout, mResultLayout);
        ViewUtils.visible(mDataLayout);
    }

    /**
     * 加载失败
     *
     * @param code "1002" 网络请求失败; any other code (callers use "1001") means the server sent an
     *             error or no data
     */
    public void showFailState(String code) {
        String text = FAIL_NETWORK.equals(code) ? "网络连接失败，请检查网络后重试" : "暂无数据";
        mResultLayout.show(0, text, "重新加载", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.getData();
            }
        });
        ViewUtils.gone(mLoadingLayout);
        ViewUtils.invisible(mDataLayout);
        ViewUtils.visible(mResultLayout);
    }

    /**
     * 重新加载的回调
     */
    public interface Callback {
        void getData();
    }
}
