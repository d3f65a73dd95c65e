/*
 * Shows the installed version name. When the check-update control is tapped, it asks the server
 * for the latest version and offers a download. getNewVersion's callback reads upgradeType: zero
 * or less gives a "latest version" toast, 2 shows a one-button dialog, and any other positive
 * value shows a two-button dialog with a cancel choice. Both dialogs share one listener, whose
 * download branch requests storage permission and then starts an auto-installing download. The
 * isDownLoad flag stops repeated taps from starting another request until permission is refused or
 * denied.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.IActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Version;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DownloadAppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;

import java.util.List;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements IActivity {

    @InjectView(R.id.version)
    TextView version;

    /**
     * Guards against a second download request while one is pending. It is set on the first
     * download tap and cleared on a partial grant, on denial, or when a new upgrade result
     * arrives.
     */
    private boolean isDownLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView so that the version field read just below is found in the
        // inflated layout.
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();

        version.setText(AppHelper.getInstance().getVersionName());

        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.tv_check_update)
    public void checkUpdate(View v) {
        // Records the check time in Configs before the manual request is sent.
        Configs.freshCheckTime();
        getNewVersion();
    }

    private void getNewVersion() {
        UserWebService.getInstance().getVersion(new MyAppServerCallBack<Version>() {
            @Override
            public void onSucceed(Version version) {
                int upgradeType = version.getUpgradeType();
                // Zero or negative means no upgrade is offered. Among positive values, 2 picks the
                // one-button dialog and anything else the two-button one.
                if (upgradeType > 0) {
                    // Reset for each new result, so this fresh dialog can start a download even if
                    // an earlier dialog left the flag set.
                    isDownLoad = false;
                    String message = String.format(getString(R.string.upgrade_content_template),
                            version.getConfig().getLatest_version(),
                            version.getConfig().getUpdate_instructions());
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a negative-button click starts the download; any other button
                            // just dismisses the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (!isDownLoad) {
                                    isDownLoad = true;
                                    requestStoragePermission(AboutActivity.this, new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                                            // all is true only when every requested permission was
                                            // granted. A partial grant falls to the else branch,
                                            // which reopens the guard.
                                            if (all) {
                                                // Joins the application id and the latest version,
                                                // e.g. id com.a.b and version 2.1.0 give
                                                // com.a.b_2.1.0.apk.
                                                String apkName = String.format("%s_%s.apk", AppHelper.getInstance().getApplicationId(), version.getConfig().getLatest_version());
                                                // The Runnable dismisses the dialog and shows a
                                                // downloading toast. isDownLoad is not reset on this
                                                // path, so further taps on the same dialog start
                                                // nothing.
                                                DownloadAppUtils.downloadForAutoInstall(AboutActivity.this, version.getConfig().getDownload_url(), apkName, "", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        ToastUtils.showToast(AboutActivity.this, "正在下载", true);
                                                    }
                                                });
                                            } else {
                                                isDownLoad = false;
                                                ToastUtils.show(AboutActivity.this, "授权被拒，请打开手机设置面板授予权限");
                                            }
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                                            // A denial clears the guard so the user can tap
                                            // download again and be asked once more.
                                            isDownLoad = false;
                                        }
                                    });
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    };
                    // Type 2 offers only the download button; other positive types also get a
                    // cancel button, which falls to the dismiss branch.
                    if (upgradeType == 2) {
                        DialogUtils.showOneBtn(AboutActivity.this, "升级提示"
                                , message
                                , "下载"
                                , false
                                , onClickListener);
                    } else {
                        DialogUtils.showTwoBtn(AboutActivity.this, "升级提示"
                                , message
                                , "取消"
                                , "下载"
                                , false
                                , onClickListener);
                    }
                } else {
                    ToastUtils.show(AboutActivity.this, "当前已经是最新版本!");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Falls back to a fixed failure message when the server gives no text.
                ToastUtils.show(AboutActivity.this, msg != null ? msg : "检查更新失败");
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.show(AboutActivity.this, "检查更新失败");
            }
        });
    }
}
