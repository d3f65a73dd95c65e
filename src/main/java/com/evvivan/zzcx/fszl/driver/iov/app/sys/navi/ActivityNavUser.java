/*
 * Launches the user, bill, rule and about screens. Each method builds an explicit Intent for one
 * activity, adds its arguments through IntentExtra helpers where needed, and starts it. It uses
 * startActivity, or startActivityForResult with the caller's request code when the caller handles
 * the result. The shared instance from getInstance holds no state. Login should go through
 * startLoginActivity, which skips the launch when the caller is already a login screen and
 * otherwise delegates to startLoginByCode.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.bill.BillInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.InvoiceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.MyInvoiceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.PayDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.BreakRuleActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.user.AboutActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.InfoEditActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.MessageActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.PersonalCenterActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UpdatePhoneActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UpdatePswActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UrgentPeopleActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserRegisterActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;

public class ActivityNavUser {
    private static ActivityNavUser ourInstance = new ActivityNavUser();

    public static ActivityNavUser getInstance() {
        return ourInstance;
    }

    private ActivityNavUser() {
    }

    /**
     * A null context is ignored and nothing happens. The guard compares the caller's runtime class
     * name against two fully qualified strings, so renaming or moving those classes changes this
     * check without any compile error.
     */
    public void startLoginActivity(Context context, PageInfo pageInfo) {
        if (context != null) {
            String cla = context.getClass().getName();
            // Example: when called from LoginActivity itself, cla equals the first string, the
            // method returns, and no second login screen is started.
            if (cla.equals("com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity")
                    || cla.equals("com.evvivan.zzcx.fszl.driver.iov.app.user.LoginByPasActivity")) {
                return;
            }
            startLoginByCode(context, pageInfo);
        }
    }

    /**
     * Unlike startLoginActivity, this method checks neither for a null context nor for the current
     * screen.
     */
    public void startLoginByCode(Context context,PageInfo pageInfo) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this launch work from a non-Activity Context such as an
        // Application, which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentExtra.setPageInfo(intent,pageInfo);
        context.startActivity(intent);
    }

    public void startRegister(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, UserRegisterActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * The same target activity serves both flows. The isForget extra, set next to the page info,
     * is the only argument that tells them apart.
     */
    public void startUpdateLoginPawActivity(Context context, boolean isForget,PageInfo info) {
        Intent intent = new Intent(context, UpdatePswActivity.class);
        IntentExtra.setPageInfo(intent,info);
        IntentExtra.setIsForgetActivity(intent,isForget);
        context.startActivity(intent);
    }

    public void startInfoEditActivity(Context context, CheckEntity checkEntity) {

        Intent intent =new Intent(context, InfoEditActivity.class);
        IntentExtra.setCheckEntity(intent,checkEntity);
        context.startActivity(intent);
    }

    public void startUpdatePhoneActivity(Context context, String phone) {
        Intent intent =new Intent(context,UpdatePhoneActivity.class);
        IntentExtra.setPhone(intent,phone);
        context.startActivity(intent);
    }

    public void startPersonalCenterActivity(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }

    public void startUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }


    public void startMessageActivity(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    public void startPayDetailActivity(Context context) {
        context.startActivity(new Intent(context, PayDetailActivity.class));
    }

    public void startUrgentPeopleActivity(Context context) {
        context.startActivity(new Intent(context, UrgentPeopleActivity.class));
    }

    public void startMyBillActivity(Context context) {
        context.startActivity(new Intent(context, MyInvoiceActivity.class));
    }

    /**
     * Overload for callers that need no result. The Activity overload below starts the same screen
     * for a result under the given request code.
     */
    public void startDoBillActivity(Context context) {
        context.startActivity(new Intent(context, InvoiceActivity.class));
    }
    public void startDoBillActivity(Activity activity, int REQUEST_CODE) {
        activity.startActivityForResult(new Intent(activity, InvoiceActivity.class),REQUEST_CODE);
    }
    /**
     * Besides the bill entity, this overload also sets the order type extra. The shorter overload
     * below leaves the order type unset.
     */
    public void startBillInfoActivity(Activity context, BillApplyEntity billApplyEntity,int REQUEST_CODE,int orderType) {
        Intent intent = new Intent(context, BillInfoActivity.class);
        IntentExtra.setBillApplyEntity(intent,billApplyEntity);
        IntentExtra.setOrderType(intent,orderType);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    public void startBillInfoActivity(Activity context, BillApplyEntity billApplyEntity, int REQUEST_CODE) {
        Intent intent = new Intent(context, BillInfoActivity.class);
        IntentExtra.setBillApplyEntity(intent,billApplyEntity);
        context.startActivityForResult(intent,REQUEST_CODE);
    }
    /**
     * Takes an Activity but only calls startActivity, so no result comes back.
     */
    public void startBreakRuleActivity(Activity context) {
        context.startActivity(new Intent(context, BreakRuleActivity.class));
    }
    public void startAboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

}
