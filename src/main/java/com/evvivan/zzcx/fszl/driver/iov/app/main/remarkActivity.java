package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.ZoomApplication;
import com.evvivan.zzcx.fszl.driver.iov.app.home.NoLineCllikcSpan;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavCommon;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

/**
 * Shows the privacy consent dialog as soon as it is created. Only the two dialog buttons lead out.
 */
public class remarkActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);

        noOKtoExit();

    }

    private Dialog dialog;

    private void noOKtoExit() {

        dialog = new Dialog(this.mActivity);
        dialog.setTitle("隐私政策");
        // Black at alpha 191 of 255, about 75% opaque.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));// 透明化边框
        View v = View.inflate(this.mActivity, R.layout.alert_auth, null);
        TextView authText = v.findViewById(R.id.auth_txt);
        SpannableStringBuilder authBld = new SpannableStringBuilder();
        authBld.append("亲，感谢您对易租通一直以来的信任！\n在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用。请您仔细阅读《隐私权政策》，并确定完全了解我们对您个人信息的处理规则：\n" +
            "1.为向您提供租车用车相关基本功能，我们会收集，使用必要的信息;\n" + "2.基于您的明示授权，我们会获取您的位置(为您提供附近的服务站、充电站等)、设备信息(获取设备序列号、Android ID、OAID、IMSI、安装列表、位置、传感器、MAC等以保障您账号与交易安全)、拨打电话(允许应用直接拨打服务电话)、拍摄照片和视频(租车时必须拍照上传车辆实时图片)、访问手机账户(方便您快捷登录)、读取或写入手机存储(用户注册需要上传身份证和驾照的图片)等信息，您有权拒绝或取消授权；\n" + "3.我们会采取业界先进的安全措施保护您的信息安全；");
        // Indices 57 to 64 cover exactly 《隐私权政策》 in the text above. Any edit before that title
        // shifts it, so both spans must move with it.
        authBld.setSpan(new ForegroundColorSpan(Color.parseColor("#db8e67")), 57, 64, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        authBld.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavCommon.getInstance().startCommonWebView(remarkActivity.this.mActivity, WebViewUrl.PROTOCOL);
            }
        }, 57, 64, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        authText.setText(authBld);
        // Without LinkMovementMethod the clickable span never receives taps.
        authText.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setContentView(v);
        dialog.show();
        TextView btnOK = v.findViewById(R.id.btn_authOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The "Y" flag saved here is what operationActivity.location checks. It is stored
                // before the SDKs start and before going home.
                AppHelper.getInstance().saveYesAuth("Y");
                ZoomApplication.getInstance().thrSDKInit();
                ActivityNav.home().startHomeFragment(remarkActivity.this.mActivity);

            }
        });

        TextView btnNo = v.findViewById(R.id.btn_authNO);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining turns off JCollection auth and ends the process. The consent flag is
                // not saved.
                JCollectionAuth.setAuth(remarkActivity.this.mActivity, false);
                System.exit(0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }
}
