/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife and then calls
 * initView, and delays data loading to onInitComplete until the fragment is visible. Two paths can
 * trigger that call, and isLoadData lets only the first one run it per instance.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class DefaultFragment extends Fragment {

    /**
     * 是否加载过数据
     */
    protected boolean isLoadData;

    /**
     * view是否已创建
     */
    protected boolean isViewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers becoming visible after creation, as when paged in; loading also waits for
        // isViewCreated so it does not start before the views exist.
        if (isVisibleToUser && isViewCreated && !isLoadData) {
            isLoadData = true;
            onInitComplete();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created.
        if (getUserVisibleHint() && !isLoadData) {
            isLoadData = true;
            onInitComplete();
        }
    }

    /**
     * fragment 布局id
     */
    public abstract int getLayoutId();

    /**
     * 提供相关初始化控件，例如recycleView的封装
     *
     * @param rootView Fragment呈现的根布局
     */
    public abstract void initView(View rootView);

    /**
     * fragment初始化完成，可以网络请求数据
     */
    public void onInitComplete() {
    }

}
