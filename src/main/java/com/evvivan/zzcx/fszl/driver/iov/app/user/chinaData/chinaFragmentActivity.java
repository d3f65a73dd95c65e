package com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData;

import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;

/**
 * 实名认证页面的基类：支持库的FragmentActivity，可在页面上叠加认证流程的Fragment（如 StartChinaDataFragment）
 */
public class chinaFragmentActivity extends BaseCompatActivity {
}
