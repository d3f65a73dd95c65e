/*
 * Screen for editing the logged-in user's emergency contact. onCreate prefills both fields from
 * the cached login user, and save checks the inputs and sends them to the server. The block dialog
 * is shown before the request and dismissed in each of the three callbacks; only on success is the
 * screen closed.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UptEmgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

public class UrgentPeopleActivity extends BaseActivity {

    @InjectView(R.id.name)
    FullListHorizontalButton name;
    @InjectView(R.id.tell_phone)
    FullListHorizontalButton phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent_people);

        // Injection must follow setContentView, since views are found in the inflated layout; name
        // and phone stay null until this runs.
        ButterKnife.inject( this );
        bindHeaderView();
        setLeftTitle();
        mBlockDialog = new BlockDialog( mActivity, "加载中" );

        // If getLoginUser yields null, the field reads below throw NullPointerException.
        UserEntity userEntity = AppHelper.getInstance().getUserData().getLoginUser();
        name.setEditText( userEntity.emergencyName );
        phone.setEditText( userEntity.emergencyTel );
    }

    @OnClick(R.id.save)
    void save(){
        String str_name = name.getEditText().toString().trim();
        // Name is checked before phone, so at most one prompt shows per tap, and no request is
        // sent unless both trimmed values are non-empty.
        if(MyTextUtils.isEmpty( str_name )){
            ToastUtils.show(mActivity, "请输入紧急联系人姓名");
            return;
        }
        String str_phone = phone.getEditText().toString().trim();
        if(MyTextUtils.isEmpty( str_phone )){
            ToastUtils.show(mActivity, "请输入紧急联系人电话");
            return;
        }

        mBlockDialog.show();

        UserWebService.getInstance().uptEmg( true, str_name, str_phone, new MyAppServerCallBack<UptEmgTask.ResJO>() {

            @Override
            public void onSucceed(UptEmgTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "保存成功");

                // Requests the user record again with no callback, then closes without waiting for
                // that reply.
                UserWebService.getInstance().user( true, null );
                finish();
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        } );
    }
}
