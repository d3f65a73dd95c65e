/*
 * Builds request objects for the driver app's account, identity-check, order, billing,
 * office-workflow, messaging and news screens and hands each one to the shared OkHttpManager for
 * execution. There are two request styles: typed task classes that take a filled BodyJO, and a
 * generic CommonTask that takes a key-value Body through the requestGet and requestPost helpers.
 * Every method returns void, and any server result comes back through the supplied callback rather
 * than as a return value. The single instance comes from init(Context), and callers then reach it
 * through getInstance, which throws until init has run.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

import android.content.Context;
import android.text.TextUtils;

import com.cc680.http.callback.BaseCallback;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.SignIn;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Version;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.MessageEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.bill.BillInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto2;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.ActivityListEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.AppActiveEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BreakRuleEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.DriveCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MessageIndexEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MsgTypeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetAreaEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderBillEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.PayDetailEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UpdatePhoneEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.companyCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.pageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.AppActiveTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.AuditListTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BillApplyTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BillCancelTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BreakRuleTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CancelInfoTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CancelOrderTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CarStayTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CheckDriveTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CheckUserTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CityTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ClearBaichMsgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ClearRedMsgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CommonTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CompleteTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.DispCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ForgetPswTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.GetIdentifyingCodeTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.GetPushMessageTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MessageIndexTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MsgRedDotTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MsgTypeListTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MyApplyTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MyTraceTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.NetAreaTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.NetTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.PayDetailTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ProtocolidsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.QueryOrderBillListTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.RenewPushTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ReqTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.RuleConfigTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.TurnPicTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UptEmgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UptPswTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserDetailTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserLoginTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserLogoutTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkAuditListTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkCarStayTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkDispCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkMyApplyTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.companyCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.indexNewsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.longPigTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.queryOutCityTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.LeaseUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.util.WebServerUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户的服务
 */
@SuppressWarnings("unchecked")
public final class UserWebService extends WebService {
    /**
     * 获取隐私协议号
     *
     * @param showLoading
     * @param callback
     */
    public void getProtocolids(boolean showLoading, MyAppServerCallBack<ProtocolidsTask.ResJO> callback) {
        // Asks the server for protocol ids by type. The body carries system 1 and a type list
        // holding 1 and 7, so a caller that needs other protocol types must change this list
        // rather than pass an argument.
        ProtocolidsTask.BodyJO bodyJO = new ProtocolidsTask.BodyJO();
        bodyJO.system = 1;
        // A raw ArrayList is used, so the compiler does not check element types here; the
        // class-level unchecked suppression hides that warning.
        bodyJO.protocolTypeList = new ArrayList();
        bodyJO.protocolTypeList.add(1);
        bodyJO.protocolTypeList.add(7);

        ProtocolidsTask task = new ProtocolidsTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 注册登录
     *
     * @param showLoading
     * @param protocolIdList
     * @param callback
     */
    public void oneKeyLogin(boolean showLoading, ArrayList protocolIdList, String token, MyAppServerCallBack<ProtocolidsTask.ResOneKeyB> callback) {
        // The body gets the protocol ids the user accepted, the login token, and fixed system,
        // source, package and user-type values, so the server sees the same identity on every
        // one-key login.
        ProtocolidsTask.BodyJO bodyJO = new ProtocolidsTask.BodyJO();
        bodyJO.system = 1;
        bodyJO.protocolIdList = protocolIdList;
        bodyJO.loginToken = token;
        bodyJO.systemSource = "long_short_rent";
        bodyJO.pkg = "com.evvivan.zzcx.fszl.driver";
        bodyJO.userType = 1;
        // Unlike getProtocolids, this uses the four-argument constructor that takes the token on
        // its own as well as inside the body, and the callback expects ResOneKeyB rather than
        // ResJO.
        ProtocolidsTask task = new ProtocolidsTask(showLoading, token, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }
    /**
     * 获取常租商品列表
     *
     * @param pageNo
     * @param callback
     */
    public void getLongList(int pageNo, MyAppServerCallBack<longPigTask.ResJO> callback) {
        // Only the page number goes into the body. Paging state is kept by the caller, which
        // passes 1, 2 and so on as more items are loaded.
        longPigTask.BodyJO bodyJO = new longPigTask.BodyJO();
        bodyJO.pageNo = pageNo;

        // There is no showLoading parameter, so the task is built with the two-argument
        // constructor and whatever loading behaviour it defaults to.
        longPigTask task = new longPigTask(bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取验证码
     *
     * @param showLoading
     * @param userMobile  手机号
     * @param flag        验证类型 1 手机验证码登录 2 我的-紧急联系人-确定 3 驾驶证识别 4 找回密码 5 审核详情页联系电话
     * @param callback
     */
    public void getIdentifyingCode(boolean showLoading, String userMobile, String rightCode, int flag, MyAppServerCallBack<GetIdentifyingCodeTask.ResJO> callback) {
        // The flag is sent as reqType, and rightCode goes along unchanged with the mobile number.
        // The same task serves every verification purpose, so the server tells the cases apart
        // only by this number.
        GetIdentifyingCodeTask.BodyJO bodyJO = new GetIdentifyingCodeTask.BodyJO();
        bodyJO.reqType = flag;
        bodyJO.userMobile = userMobile;
        bodyJO.rightCode = rightCode;

        GetIdentifyingCodeTask task = new GetIdentifyingCodeTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 登陆
     *
     * @param showLoading
     * @param userMobile  手机号
     * @param mobCode     验证码
     * @param password
     * @param callback
     */
    public void loginByCode(boolean showLoading, String userMobile, String password, String mobCode, ArrayList protocolIdList, String verifyType, MyAppServerCallBack<UserLoginTask.ResJO> callback) {
        UserLoginTask.BodyJO bodyJO = new UserLoginTask.BodyJO();
        bodyJO.userMobile = userMobile;
        // Reads the stored push info from the application context so the login can register this
        // device's push alias with the account.
        PushInfo pushInfo = SharedPreferencesUtils.getPushInfo(AppHelper.getInstance().getContext());
        // The alias is copied only when a jpush entry exists. Without one, pushToken stays unset
        // and the login still goes ahead.
        if (pushInfo.jpush != null) {
            bodyJO.pushToken = pushInfo.jpush.alias;
        }
        // Password and SMS-code login share this method. A null password is left out of the body,
        // and a non-null one is sent only after AppUtils.encryptPassword, never as the raw text.
        if (password != null) {
            bodyJO.password = AppUtils.encryptPassword(password);
        }
        // A null mobCode is likewise left unset, so a password-only login sends no code field.
        // verifyType is passed through as given to tell the server which check to apply.
        if (mobCode != null) {
            bodyJO.mobCode = mobCode;
        }
        bodyJO.protocolIdList = protocolIdList;
        bodyJO.verifyType = verifyType;
        UserLoginTask task = new UserLoginTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 退出登录
     *
     * @param showLoading
     * @param callback
     */
    public void logout(boolean showLoading, MyAppServerCallBack<UserLogoutTask.ResJO> callback) {
        // Logout needs no body. The task carries only the loading flag and the callback.
        UserLogoutTask task = new UserLogoutTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 用户上传正面照片
     *
     * @param showLoading
     * @param frontUrl
     * @param callback
     */
    public void userCheckFront(boolean showLoading, String frontUrl, MyAppServerCallBack<UserCardEntity> callback) {
        // Front and back images of the identity card go through the same CheckUserTask. Only
        // frontUrl is filled here, so a separate userCheckBack call is needed to send the other
        // side.
        CheckUserTask.BodyJO bodyJO = new CheckUserTask.BodyJO();
        bodyJO.frontUrl = frontUrl;
        CheckUserTask task = new CheckUserTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 用户上传反面照片
     *
     * @param showLoading
     * @param backUrl
     * @param callback
     */
    public void userCheckBack(boolean showLoading, String backUrl, MyAppServerCallBack<UserCardEntity> callback) {
        // Mirrors userCheckFront but fills only backUrl, leaving frontUrl unset in this request.
        CheckUserTask.BodyJO bodyJO = new CheckUserTask.BodyJO();
        bodyJO.backUrl = backUrl;
        CheckUserTask task = new CheckUserTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 驾驶证上传正面照片
     *
     * @param showLoading
     * @param frontUrl
     * @param callback
     */
    public void driveCheckFront(boolean showLoading, String frontUrl, MyAppServerCallBack<DriveCardEntity> callback) {
        // The driving-licence upload follows the same one-side-per-call pattern with
        // CheckDriveTask, and the result is parsed as DriveCardEntity.
        CheckDriveTask.BodyJO bodyJO = new CheckDriveTask.BodyJO();
        bodyJO.frontUrl = frontUrl;
        CheckDriveTask task = new CheckDriveTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 驾驶证上传反面照片
     *
     * @param showLoading
     * @param backUrl
     * @param callback
     */
    public void driveCheckBack(boolean showLoading, String backUrl, MyAppServerCallBack<DriveCardEntity> callback) {
        // Only backUrl is set, so the front and back licence images always travel in separate
        // requests.
        CheckDriveTask.BodyJO bodyJO = new CheckDriveTask.BodyJO();
        bodyJO.backUrl = backUrl;
        CheckDriveTask task = new CheckDriveTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 修改密码
     *
     * @param mobCode  验证码
     * @param password
     * @param callback
     */
    public void uptPsw(boolean showLoading, String userMobile, String mobCode, String password, MyAppServerCallBack<UptPswTask.ResJO> callback) {
        // The password is passed through AppUtils.encryptPassword before sending. A caller must
        // supply a non-null password, because unlike loginByCode there is no null check here.
        UptPswTask.BodyJO bodyJO = new UptPswTask.BodyJO();
        bodyJO.mobCode = mobCode;
        bodyJO.userMobile = userMobile;
        bodyJO.password = AppUtils.encryptPassword(password);
        UptPswTask task = new UptPswTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 忘记密码
     *
     * @param userMobile
     * @param mobCode
     * @param password
     * @param callback
     */
    public void forgetPsw(boolean showLoading, String userMobile, String mobCode, String password, MyAppServerCallBack<ForgetPswTask.ResJO> callback) {
        // Same shape as uptPsw, plus a fixed createType of 1 that is always sent. The password is
        // again encrypted before it leaves the device.
        ForgetPswTask.BodyJO bodyJO = new ForgetPswTask.BodyJO();
        bodyJO.createType = 1;
        bodyJO.mobCode = mobCode;
        bodyJO.userMobile = userMobile;
        bodyJO.password = AppUtils.encryptPassword(password);
        ForgetPswTask task = new ForgetPswTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 完成签约
     *
     * @param showLoading
     * @param callback
     */
    public void complete(boolean showLoading, CheckEntity entity, MyAppServerCallBack<CompleteTask.ResJO> callback) {
        // The caller's CheckEntity is handed to the task whole, so every field the caller filled
        // is what the server receives. No extra fields are added here.
        CompleteTask task = new CompleteTask(showLoading, entity, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 提交个人信息
     *
     * @param showLoading
     * @param callback
     */
    public void req(boolean showLoading, CheckEntity entity, MyAppServerCallBack<ReqTask.ResJO> callback) {
        // Submits the same CheckEntity type as complete but through ReqTask, so the two calls
        // differ only in the task and therefore the endpoint used.
        ReqTask task = new ReqTask(showLoading, entity, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 城市码表
     *
     * @param showLoading
     * @param callback
     */
    public void city(boolean showLoading, MyAppServerCallBack<ArrayList<CityEntity>> callback) {
        // Loads the full city code table with no filter, and the result is parsed as a list of
        // CityEntity.
        CityTask task = new CityTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询城市网点
     *
     * @param showLoading
     * @param cityCode
     * @param callback
     */
    public void net(boolean showLoading, String businessVariety, String cityCode, String type, MyAppServerCallBack<ArrayList<NetEntity>> callback) {
        // businessVariety and vehicleType are passed through as given. Only cityCode is
        // normalised.
        NetTask.BodyJO bodyJO = new NetTask.BodyJO();
        // When MyTextUtils.isEmpty reports the code empty, the body carries an empty string
        // instead of the passed value. A null cityCode is therefore sent as "" rather than as a
        // missing field.
        if (MyTextUtils.isEmpty(cityCode)) {
            bodyJO.cityCode = "";
        } else {
            bodyJO.cityCode = cityCode;
        }
        bodyJO.businessVariety = businessVariety;
        bodyJO.vehicleType = type;
        NetTask task = new NetTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询网点地址
     *
     * @param showLoading
     * @param netId
     * @param callback
     */
    public void netArea(boolean showLoading, String netId, MyAppServerCallBack<NetAreaEntity> callback) {
        // Looks up one outlet's address by its netId. The id comes from an entry returned earlier
        // by net.
        NetAreaTask.BodyJO bodyJO = new NetAreaTask.BodyJO();
        bodyJO.netId = netId;
        NetAreaTask task = new NetAreaTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询智慧企业车辆
     *
     * @param showLoading
     * @param callback
     */
    public void getCompanyCar(boolean showLoading, MyAppServerCallBack<pageDto<companyCarEntity>> callback) {
        // Reads the logged-in user kept in AppHelper. Each null check below ends the method
        // quietly, so with no user, no role ids or no role infos no request is sent and the
        // callback is never called.
        UserEntity entity = AppHelper.getInstance().getUserData().getLoginUser();
        if (entity != null) {
            if (entity.roleIdS != null) {
                if (entity.getRoleInfos() != null) {
                    // Requests go out only when roleIdS contains "6" or "7". Any other role set
                    // makes the method return without calling the network or the callback.
                    if (entity.roleIdS.contains("6") || entity.roleIdS.contains("7")) {
                        // Each role info string is split on "-". For example "123456-op9-x" gives
                        // three parts, which passes both checks and sends companyId "123456" and
                        // operatorId "op9".
                        for (String string : entity.getRoleInfos()) {
                            String[] result = string.split("-");
                            // Needs more than two parts, so "123456-op9" with only two is skipped.
                            // The first part must also be longer than five characters, which skips
                            // "12345-op9-x".
                            if (result.length > 2) {
                                if (result[0].length() > 5) {
                                    companyCarTask.BodyJO bodyJO = new companyCarTask.BodyJO();
                                    bodyJO.system = "2";
                                    bodyJO.businessVariety = "";
                                    bodyJO.keyword = "";
                                    bodyJO.companyId = result[0];
                                    bodyJO.operatorId = result[1];
                                    companyCarTask task = new companyCarTask(showLoading, bodyJO, callback);

                                    // A request is executed inside the loop for every matching
                                    // role info, so several entries can trigger several requests
                                    // that all report to the same callback, and the callback may
                                    // run more than once.
                                    OkHttpManager.getInstance().execute(task);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取用户数据
     *
     * @param showLoading
     * @param callback
     */
    public void user(boolean showLoading, MyAppServerCallBack<UserEntity> callback) {
        // Fetches the current user's data with no body. The result is parsed as UserEntity.
        UserTask task = new UserTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取用户订单
     */
    public void order(String orderTypeStr, MyAppServerCallBack callback) {
        // Uses the generic GET helper with a single orderTypeStr parameter. The callback is raw,
        // so the response type is left to the caller.
        CommonTask.Body body = new CommonTask.Body();
        body.put("orderTypeStr", orderTypeStr);
        // This three-argument requestGet uses the CommonTask constructor without a loading flag,
        // so any loading indicator follows that constructor's default.
        requestGet(UserWebUrl.ORDER, body, callback);
    }

    /**
     * 取消订单
     *
     * @param showLoading
     * @param orderId
     * @param callback
     */
    public void cancelOrder(boolean showLoading, String orderId, MyAppServerCallBack<CancelOrderTask.ResJO> callback) {
        // Sends only the order id. The caller learns the outcome through CancelOrderTask.ResJO.
        CancelOrderTask.BodyJO bodyJO = new CancelOrderTask.BodyJO();
        bodyJO.orderId = orderId;
        CancelOrderTask task = new CancelOrderTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 取消挂起
     *
     * @param showLoading
     * @param callback
     */
    public void cancelInfo(boolean showLoading, MyAppServerCallBack<CancelInfoTask.ResJO> callback) {
        // Takes no parameters. The task carries just the loading flag and the callback.
        CancelInfoTask task = new CancelInfoTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 审核列表
     *
     * @param showLoading
     * @param page
     * @param type        类型 0 全部 1 待审核 2 待提车
     * @param callback
     */
    public void auditList(boolean showLoading, String page, int type, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        // The paging string goes into dyParams as-is, and the type filter is the integer listed in
        // the Javadoc. The paged result is parsed as PageDto of OfficeEntity.
        AuditListTask.BodyJO bodyJO = new AuditListTask.BodyJO();
        bodyJO.dyParams = page;
        bodyJO.type = type;
        AuditListTask task = new AuditListTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 审核列表
     *
     * @param showLoading
     * @param page
     * @param type        类型 1 审核 2 我的申请 3 车辆停放 4 车辆调度
     * @param callback
     */
    public void workAuditList(boolean showLoading, String page, int type, MyAppServerCallBack<PageDto<WorkOfficeEntity>> callback) {
        // Same shape as auditList but through WorkAuditListTask, with its own type numbering
        // listed in the Javadoc. The result uses WorkOfficeEntity instead of OfficeEntity.
        WorkAuditListTask.BodyJO bodyJO = new WorkAuditListTask.BodyJO();
        bodyJO.dyParams = page;
        bodyJO.type = type;
        WorkAuditListTask task = new WorkAuditListTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 我的申请
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void myApply(boolean showLoading, String page, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        // The office list calls myApply, carStay and dispCar share one pattern: the opaque page
        // string goes into dyParams and the result is PageDto of OfficeEntity.
        MyApplyTask.BodyJO bodyJO = new MyApplyTask.BodyJO();
        bodyJO.dyParams = page;
        MyApplyTask task = new MyApplyTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 工作 我的申请
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void workMyApply(boolean showLoading, String page, MyAppServerCallBack<PageDto<WorkOfficeEntity>> callback) {
        // This is the work-side counterpart of myApply. The only differences are the task class
        // and the WorkOfficeEntity result type.
        WorkMyApplyTask.BodyJO bodyJO = new WorkMyApplyTask.BodyJO();
        bodyJO.dyParams = page;
        WorkMyApplyTask task = new WorkMyApplyTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 车辆停放
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void carStay(boolean showLoading, String page, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        // Vehicle parking list for the office side, built the same way as myApply with only the
        // page string set.
        CarStayTask.BodyJO bodyJO = new CarStayTask.BodyJO();
        bodyJO.dyParams = page;
        CarStayTask task = new CarStayTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 工作 车辆停放
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void workCarStay(boolean showLoading, String page, MyAppServerCallBack<PageDto<WorkOfficeEntity>> callback) {
        // Work-side counterpart of carStay, returning WorkOfficeEntity pages.
        WorkCarStayTask.BodyJO bodyJO = new WorkCarStayTask.BodyJO();
        bodyJO.dyParams = page;
        WorkCarStayTask task = new WorkCarStayTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 车辆调度
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void dispCar(boolean showLoading, String page, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        // Vehicle dispatch list for the office side. Only dyParams is set.
        DispCarTask.BodyJO bodyJO = new DispCarTask.BodyJO();
        bodyJO.dyParams = page;
        DispCarTask task = new DispCarTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 工作 车辆调度
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void workDispCar(boolean showLoading, String page, MyAppServerCallBack<PageDto<WorkOfficeEntity>> callback) {
        // Work-side counterpart of dispCar, returning WorkOfficeEntity pages.
        WorkDispCarTask.BodyJO bodyJO = new WorkDispCarTask.BodyJO();
        bodyJO.dyParams = page;
        WorkDispCarTask task = new WorkDispCarTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 支付明细
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void payDetail(boolean showLoading, String page, MyAppServerCallBack<PageDto2<PayDetailEntity>> callback) {
        // The payment detail list returns PageDto2 rather than PageDto, so its paging fields come
        // from a different wrapper type than the office lists.
        PayDetailTask.BodyJO bodyJO = new PayDetailTask.BodyJO();
        bodyJO.dyParams = page;
        PayDetailTask task = new PayDetailTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 修改紧急联系人
     *
     * @param showLoading
     * @param callback
     */
    public void uptEmg(boolean showLoading, String name, String tel, MyAppServerCallBack<UptEmgTask.ResJO> callback) {
        // Both the contact name and phone are set in one body, and userHeadImg is left unset. The
        // same UptEmgTask also serves the avatar update below.
        UptEmgTask.BodyJO bodyJO = new UptEmgTask.BodyJO();
        bodyJO.name = name;
        bodyJO.tel = tel;
        UptEmgTask task = new UptEmgTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 上传头像
     *
     * @param showLoading
     * @param userHeadImg
     * @param callback
     */
    public void uptUserIcon(boolean showLoading, String userHeadImg, MyAppServerCallBack<UptEmgTask.ResJO> callback) {
        // Reuses UptEmgTask with only userHeadImg filled, leaving name and tel unset. The server
        // has to work out which profile field changes from the fields present.
        UptEmgTask.BodyJO bodyJO = new UptEmgTask.BodyJO();
        bodyJO.userHeadImg = userHeadImg;
        UptEmgTask task = new UptEmgTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取用户详情
     *
     * @param showLoading
     * @param callback
     */
    public void userDetail(boolean showLoading, MyAppServerCallBack<CheckEntity> callback) {
        // Returns the full identity-check details as a CheckEntity, the same type that complete
        // and req send back.
        UserDetailTask task = new UserDetailTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询提交账单列表
     *
     * @param showLoading
     * @param page        分页参数
     * @param callback
     * @param typeStatus  类型 0-租金 1-服务费 2-其他费用 3-全部 4-账单作废
     */
    public void queryOrderBillList(boolean showLoading, String page, MyAppServerCallBack<PageDto<OrderBillEntity>> callback, String typeStatus) {
        // typeStatus is wrapped in the nested Params object, not set directly on the body. Note
        // that the callback comes before typeStatus in this method's signature.
        QueryOrderBillListTask.BodyJO bodyJO = new QueryOrderBillListTask.BodyJO();
        bodyJO.dyParams = page;
        bodyJO.params = new QueryOrderBillListTask.BodyJO.Params(typeStatus);
        QueryOrderBillListTask task = new QueryOrderBillListTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 开票须知
     *
     * @param callback
     */
    public void queryBillInfo(MyAppServerCallBack<BillInfo> callback) {
        // Sends an empty body with the default-loading POST helper, so the request is only the
        // URL.
        CommonTask.Body body = new CommonTask.Body();
        requestPost(UserWebUrl.BILL_INFO, body, callback);
    }

    /**
     * 取消开票
     *
     * @param showLoading
     * @param callback
     */
    public void billCancel(boolean showLoading, ArrayList<String> list, MyAppServerCallBack<BillCancelTask.ResJO> callback) {
        // This overload lets the caller choose whether loading is shown and posts through
        // BillCancelTask.
        BillCancelTask.BodyJO bodyJO = new BillCancelTask.BodyJO();
        bodyJO.applyIds = list;
        BillCancelTask task = new BillCancelTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * Without a loading flag, the cancel request goes through the generic POST helper to the lease
     * bill-cancel URL with the same applyIds list, and the loading indicator is always shown.
     */
    public void billCancel(ArrayList<String> list, MyAppServerCallBack<BillCancelTask.ResJO> callback) {
        CommonTask.Body body = new CommonTask.Body();
        body.put("applyIds", list);
        requestPost(LeaseUrl.LONG_SHROT_BILL_CANCEL, body, callback);
    }

    /**
     * 我的行程
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void traceBill(boolean showLoading, String page, MyAppServerCallBack<PageDto<TraceEntity>> callback) {
        // Besides the page string, state 0 and type 1 are fixed in every request, so the caller
        // cannot filter the trip list by them.
        MyTraceTask.BodyJO bodyJO = new MyTraceTask.BodyJO();
        bodyJO.dyParams = page;
        bodyJO.state = 0;
        bodyJO.type = 1;
        MyTraceTask task = new MyTraceTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * Loads the lease orders available for invoicing, with paging through PageDto2.
     */
    public void longShortBill(String page, MyAppServerCallBack<PageDto2<OrderEntity>> callback) {
        CommonTask.Body body = new CommonTask.Body();
        // TextUtils.isEmpty treats null and "" alike, so a first-page call with either sends no
        // dyParams key at all rather than an empty value.
        if (!TextUtils.isEmpty(page)) {
            body.put("dyParams", page);
        }
        // Built directly as a typed CommonTask so the callback gets PageDto2 of OrderEntity, with
        // the loading indicator fixed on.
        CommonTask<PageDto2<OrderEntity>> task = new CommonTask<PageDto2<OrderEntity>>(BaseTask.TaskType.POST, LeaseUrl.FIND_ORDER_INVOICE, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 申请开票
     *
     * @param showLoading
     * @param entity
     * @param callback
     */
    public void billApply(boolean showLoading, BillApplyEntity entity, MyAppServerCallBack<BillApplyTask.ResJO> callback) {
        // The caller's BillApplyEntity is handed over unchanged, and the task decides how it is
        // serialised.
        BillApplyTask task = new BillApplyTask(showLoading, entity, callback);

        OkHttpManager.getInstance().execute(task);
    }

    public void longShortBillApply(BillApplyEntity entity, MyAppServerCallBack<BillApplyTask.ResJO> callback) {
        CommonTask.Body body = new CommonTask.Body();
        // WebServerUtil.object2Map turns the entity's fields into key-value pairs. The loop copies
        // each pair into the Body, so the request carries the same field names as the entity.
        Map<String, Object> paramMap = WebServerUtil.object2Map(entity);
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
        // Posts to the lease bill-apply URL with loading fixed on, and the response is parsed into
        // the same ResJO type that billApply uses.
        CommonTask<BillApplyTask.ResJO> task = new CommonTask<BillApplyTask.ResJO>(BaseTask.TaskType.POST, LeaseUrl.BILL_APPLY, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 首页转播
     *
     * @param showLoading
     * @param callback
     */
    public void turnPic(boolean showLoading, MyAppServerCallBack<TurnPicEntity> callback) {
        // Loads the home carousel data with no body.
        TurnPicTask task = new TurnPicTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询是否外地用户
     *
     * @param showLoading
     * @param callback
     */
    public void queryOutCity(boolean showLoading, MyAppServerCallBack<String> callback) {
        String url = UserWebUrl.QUERY_OutCity;
        // The task is built from the URL and the callback alone, so no body is sent with this
        // request.
        queryOutCityTask task = new queryOutCityTask(url, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 首页-活动-滚动列表
     *
     * @param showLoading
     * @param callback
     */
    public void appActive(boolean showLoading, MyAppServerCallBack<ArrayList<AppActiveEntity>> callback) {
        // Loads the home activity scrolling list. The result is a list of AppActiveEntity.
        AppActiveTask task = new AppActiveTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }


    /**
     * 首页-热点文章 视频列表 tab和标签
     *
     * @param showLoading
     * @param callback
     */
    public void newsTabs(boolean showLoading, String city, MyAppServerCallBack<indexNewsTask.TabsModel> callback) {
        // Only the city goes into the body. The tabs request uses the four-argument constructor
        // with null as its second argument, while newsList uses the three-argument one.
        indexNewsTask.BodyJO bodyJO = new indexNewsTask.BodyJO();
        bodyJO.city = city;
        indexNewsTask task = new indexNewsTask(showLoading, null, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 消息列表
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void message(boolean showLoading, String page, MyAppServerCallBack<PageDto<MessageIndexEntity>> callback) {
        // Message list paging follows the same dyParams pattern as the office lists.
        MessageIndexTask.BodyJO bodyJO = new MessageIndexTask.BodyJO();
        bodyJO.dyParams = page;
        MessageIndexTask task = new MessageIndexTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 违章列表
     *
     * @param showLoading
     * @param page
     * @param callback
     */
    public void breakRule(boolean showLoading, String page, MyAppServerCallBack<PageDto<BreakRuleEntity>> callback) {
        // Traffic violation list, paged the same way with only dyParams set.
        BreakRuleTask.BodyJO bodyJO = new BreakRuleTask.BodyJO();
        bodyJO.dyParams = page;
        BreakRuleTask task = new BreakRuleTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 清空红点
     *
     * @param showLoading
     * @param messageId
     * @param callback
     */
    public void clearMessage(boolean showLoading, String messageId, MyAppServerCallBack<ClearRedMsgTask.ResJO> callback) {
        // Clears the unread marker of one message chosen by messageId. clearBaichMsg clears a
        // whole category instead.
        ClearRedMsgTask.BodyJO bodyJO = new ClearRedMsgTask.BodyJO();
        bodyJO.messageId = messageId;
        ClearRedMsgTask task = new ClearRedMsgTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取消息中心的红点
     *
     * @param showLoading
     * @param callback
     */
    public void messageRedDot(boolean showLoading, MyAppServerCallBack<MsgRedDotTask.ResJO> callback) {
        // Asks for the message-centre unread marker state with no body.
        MsgRedDotTask task = new MsgRedDotTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 设置规则配置
     *
     * @param showLoading
     * @param callback
     */
    public void ruleConfig(boolean showLoading, MyAppServerCallBack<Map<String, Map<String, String>>> callback) {
        // The result arrives as a two-level map of string keys to string values, so callers look
        // settings up by a group key and then an item key.
        RuleConfigTask task = new RuleConfigTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 续传Push标签
     */
    public void renewPush(boolean showLoading, String pushToken, BaseCallback<RenewPushTask.ResJO> callback) {
        // Unlike the other methods, this takes a BaseCallback rather than a MyAppServerCallBack,
        // so it can be called with a plain callback from the HTTP library.
        RenewPushTask.BodyJO bodyJO = new RenewPushTask.BodyJO();
        bodyJO.pushToken = pushToken;
        RenewPushTask task = new RenewPushTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取消息分类
     */
    public void msgTypeList(boolean showLoading, MyAppServerCallBack<ArrayList<MsgTypeEntity>> callback) {
        // Loads the message categories as a list of MsgTypeEntity.
        MsgTypeListTask task = new MsgTypeListTask(showLoading, callback);

        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 通过消息分类清除消息红点
     */
    public void clearBaichMsg(boolean showLoading, int msgType, MyAppServerCallBack<ClearBaichMsgTask.ResJO> callback) {
        // Clears unread markers for every message of one category. The category is the integer
        // msgType taken from msgTypeList entries.
        ClearBaichMsgTask.BodyJO bodyJO = new ClearBaichMsgTask.BodyJO();
        bodyJO.msgType = msgType;
        ClearBaichMsgTask task = new ClearBaichMsgTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);

    }

    /**
     * 获取推送的消息
     */
    public void getPushMessage(boolean showLoading, String messageId, MyAppServerCallBack<MessageEntity> callback) {
        // Fetches the full content of one pushed message by its id.
        GetPushMessageTask.BodyJO bodyJO = new GetPushMessageTask.BodyJO();
        bodyJO.messageId = messageId;
        GetPushMessageTask task = new GetPushMessageTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }


    /**
     * 获取版本
     *
     * @param callback
     */
    public void getVersion(MyAppServerCallBack<Version> callback) {
        // Both identifiers are fixed strings, so the version check always reports this app as the
        // Android driver app.
        CommonTask.Body body = new CommonTask.Body();
        body.put("appType", "DRIVER");
        body.put("system", "ANDROID");
        requestPost(UserWebUrl.NEW_VERSION, body, callback);
    }

    /**
     * 查询签到
     *
     * @param callback
     */
    public void findSignIn(String month, MyAppServerCallBack<SignIn> callback) {
        // The month string is sent exactly as the caller formats it, with no parsing or checking
        // here.
        CommonTask.Body body = new CommonTask.Body();
        body.put("month", month);
        requestPost(UserWebUrl.FIND_SIGNIN, body, callback);
    }

    /**
     * 查询活动
     *
     * @param callback
     */
    public void getActivityList(MyAppServerCallBack<ActivityListEntity> callback) {
        // Empty body, so the request is only the URL with loading shown.
        CommonTask.Body body = new CommonTask.Body();
        requestPost(UserWebUrl.ACTIVITY_LIST, body, callback);
    }

    /**
     * 修改手机号
     *
     * @param userMobile
     * @param mobCode
     * @param callback
     */
    public void updatePersonageUser(String userMobile, String mobCode, MyAppServerCallBack<UpdatePhoneEntity> callback) {
        // Sends the new mobile number with the SMS code obtained for it through
        // getIdentifyingCode.
        CommonTask.Body body = new CommonTask.Body();
        body.put("userMobile", userMobile);
        body.put("mobCode", mobCode);
        requestPost(UserWebUrl.UPDATE_PHONE, body, callback);
    }

    /**
     * 获取值
     */
    public void requestGet(String Url, CommonTask.Body body, MyAppServerCallBack callback) {
        // This overload uses the CommonTask constructor without a loading flag, so the loading
        // indicator follows that constructor's default. The task is typed Object, so the raw
        // callback decides how the response is read.
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.GET, Url, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取值
     */
    public void requestGet(String Url, boolean isLoading, CommonTask.Body body, MyAppServerCallBack callback) {
        // Same as the other requestGet, but the caller chooses whether the loading indicator is
        // shown.
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.GET, Url, isLoading, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询Post
     */
    public void requestPost(String Url, boolean isLoading, CommonTask.Body body, MyAppServerCallBack callback) {
        // POST counterpart of the flagged requestGet, with the loading flag supplied by the
        // caller.
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.POST, Url, isLoading, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询Post
     */
    public void requestPost(String Url, CommonTask.Body body, MyAppServerCallBack callback) {
        // The loading indicator is fixed on, so every method that calls this three-argument form
        // shows it.
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.POST, Url, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 查询车辆信息
     */
    public void getVehicleDetail(String carCode, MyAppServerCallBack callback) {
        // Built directly rather than through requestPost, but it behaves the same: a POST with
        // loading on and a single carCode parameter.
        CommonTask.Body body = new CommonTask.Body();
        body.put("carCode", carCode);
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.POST, UserWebUrl.VEHICLE_INFO, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 绑定在线车辆
     */
    public void bindOnlineVehicle(String orderId, MyAppServerCallBack callback) {
        // Binding is sent as a GET with only orderId, with loading fixed on.
        CommonTask.Body body = new CommonTask.Body();
        body.put("orderId", orderId);
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.GET, UserWebUrl.BIND_ONLINE_VEHICLE, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 解绑非在线车辆
     */
    public void unBindOnlineVehicle(String orderId, MyAppServerCallBack callback) {
        // Mirrors bindOnlineVehicle with the unbind URL, again as a GET carrying orderId.
        CommonTask.Body body = new CommonTask.Body();
        body.put("orderId", orderId);
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.GET, UserWebUrl.UNBIND_ONLINE_VEHICLE, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }


    /**
     * Holds the one instance handed out by getInstance. It stays null until init runs.
     */
    private static UserWebService sInstance;

    /**
     * Returns the instance without creating one, so init must have run first.
     */
    public static UserWebService getInstance() {
        // Throws a RuntimeException rather than returning null, so a missing init fails at the
        // first use instead of later.
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Stores the application context instead of the passed one, so an Activity passed here is not
     * held by the instance. Each call replaces any earlier instance.
     */
    public static void init(Context context) {
        sInstance = new UserWebService(context.getApplicationContext());
    }

    /**
     * Private, so instances are created only through init.
     */
    private UserWebService(Context context) {
        super(context);
    }

    /**
     * @param bookMark 0-未知 1-分期购车租车 12- 运营管理  13- 工作申请
     * @param callback
     */
    public void getBusinesSvariety(int bookMark, MyAppServerCallBack callback) {
        // The bookMark integer is sent as a GET parameter with loading on. The Javadoc lists its
        // known values.
        CommonTask.Body body = new CommonTask.Body();
        body.put("bookMark", bookMark);
        CommonTask<Object> task = new CommonTask<Object>(BaseTask.TaskType.GET, UserWebUrl.BUSINES_SVARIETY, true, body, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取热点资讯接口
     */
    public void newsList(boolean showLoading, String label, String city, int pageNo, MyAppServerCallBack<indexNewsTask.dataModel> callback) {
        // Page size is fixed at 20 and isRecommend at 1 in every request, so only city, page
        // number and label vary per call.
        indexNewsTask.BodyJO bodyJO = new indexNewsTask.BodyJO();
        bodyJO.city = city;
        bodyJO.pageNo = pageNo;
        bodyJO.pageSize=20;
        bodyJO.isRecommend=1;
        // A null label leaves the field unset, so the request is not narrowed to one label. Any
        // non-null label, even an empty one, is sent.
        if (null != label) {
            bodyJO.label = label;
        }
        indexNewsTask task = new indexNewsTask(showLoading, bodyJO, callback);

        OkHttpManager.getInstance().execute(task);
    }
}
