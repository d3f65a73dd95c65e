/*
 * Runs a subclass's one-time data load only once the fragment is both visible to the user and has
 * its view. onCreateView sets isViewCreated, inflates getLayoutId, binds views with ButterKnife
 * and calls initView. setUserVisibleHint and onActivityCreated each call onInitComplete when
 * conditions hold, and isLoadData keeps it to one call while the flag stays true. A single lazily
 * built BlockDialog serves startLoadding and finishLoadding, and the post helpers forward
 * runnables to the host activity.
 */
package com.evvivan.zzcx.fszl.driver;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;

public abstract class BaseV4Fragment extends Fragment {
    protected boolean isViewCreated;
    protected boolean isLoadData = false;
    private BlockDialog mBlockDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; isViewCreated is then false, so loading is left
        // to onActivityCreated.
        if (isVisibleToUser && isViewCreated) {
            if (isLoadData == false) {
                isLoadData = true;
                onInitComplete();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is visible from the start, whose earlier hint came before its
        // view existed.
        if (getUserVisibleHint()) {
            if (isLoadData == false) {
                isLoadData = true;
                onInitComplete();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still showing so it does not outlive the fragment.
        finishLoadding();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public void initView(View root) {

    }

    public abstract void onInitComplete();

    public void startLoadding() {
        // Built on first use and reused by later calls.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(getActivity());
        }
        mBlockDialog.show();
    }

    public void finishLoadding() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
    }

    public boolean isDestory() {
        // True when the fragment is detached or its host is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    protected void post(Runnable runnable) {
        // The host must be a BaseCompatActivity or the cast throws; a null activity drops the
        // runnable silently.
        BaseCompatActivity activity = (BaseCompatActivity) getActivity();
        if (activity != null) {
            activity.post(runnable);
        }
    }

    protected void delayLoadding(Runnable runnable) {
        // Waits 10 ms before running.
        postDelayed(runnable, 10);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        BaseCompatActivity activity = (BaseCompatActivity) getActivity();
        if (activity != null) {
            activity.postDelayed(runnable, delayMillis);
        }
    }
}
