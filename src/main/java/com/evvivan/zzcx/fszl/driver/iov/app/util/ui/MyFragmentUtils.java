/*
 * Helpers for platform fragments that fall back to the child fragment manager, which exists from
 * API 17 (JELLY_BEAN_MR1). Both check the SDK level through OsUtils at runtime, so on older
 * devices they use only the fragment's own manager.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;

import com.evvivan.zzcx.fszl.driver.iov.app.util.OsUtils;

/**
 * Fragment 工具类
 */
public final class MyFragmentUtils {
    /**
     * 根据id查找Fragment， 主要用于查找childFragment
     *
     * @param fragment 父Fragment
     * @param id       fragment id
     * @param <T>      Fragment 子类
     * @return Fragment子类
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Fragment> T findChildFragmentById(Fragment fragment, int id) {
        FragmentManager fm = fragment.getFragmentManager();
        // The cast is unchecked, so a fragment of another type only fails with ClassCastException
        // where the caller assigns the result.
        T f = (T) fm.findFragmentById(id);
        // The fragment's own manager is searched first; the child manager is tried only when that
        // finds nothing.
        if (f == null) {
            //childFragment
            if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                fm = fragment.getChildFragmentManager();
                f = (T) fm.findFragmentById(id);
            }
        }
        return f;
    }

    /**
     * 获取childFragmentManager, sdk 17 开始支持
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static FragmentManager getChildFragmentManager(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        // Below API 17 the fragment's own manager is returned instead of a child manager.
        if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            fm = fragment.getChildFragmentManager();
        }
        return fm;
    }

}
