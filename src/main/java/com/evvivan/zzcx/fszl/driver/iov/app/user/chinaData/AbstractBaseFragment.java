package com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData;

import android.support.v4.app.Fragment;

/**
 * 实名认证流程中覆盖在页面上的Fragment，宿主Activity把返回键先交给它
 */
public abstract class AbstractBaseFragment extends Fragment {

    /**
     * 返回键
     *
     * @return true 表示已处理，宿主不再关闭页面
     */
    public abstract boolean onBackPress();
}
