/*
 * Builds and launches intents for the car-related screens. Each method creates an explicit Intent
 * for one target activity, attaches its arguments as extras (mostly through IntentExtra setters,
 * some under literal keys) and starts it. Methods that take a requestCode use
 * startActivityForResult, so the chosen screen reports back to the calling Activity's
 * onActivityResult under that code; the rest do not return a result. One eagerly created instance
 * is shared through getInstance, and it holds no state, so calls need no particular order.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChooseCarActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ReturnCarMapActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.TraceDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.trace.MyTraceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ReturnCarData;

public class ActivityNavCar {
    private static  ActivityNavCar ourInstance = new ActivityNavCar();

    public static ActivityNavCar getInstance() {
        return ourInstance;
    }

    private ActivityNavCar() {
    }

    /**
     * 调用选择车辆页面
     * @param activity Activity
     * @param netId 网点id
     * @param plateNumber 车牌号
     * @param carModel 车型
     */
    public void startChooseCarActivity(Activity activity,String netId,String plateNumber,String carModel,boolean isFinish,int requestCode){
        // This overload takes the network id and plate as plain strings; the overload below passes
        // a whole NetEntity plus order details instead, so ChooseCarActivity receives different
        // extras depending on which one launched it.
        Intent intent = new Intent(activity, ChooseCarActivity.class);
        IntentExtra.setNetId(intent,netId);
        IntentExtra.setCarModel(intent,carModel);
        IntentExtra.setPlateNumber(intent,plateNumber);
        IntentExtra.setIsFinish(intent,isFinish);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 调用选择车辆页面
     */
    public void startChooseCarActivity(Activity activity, String businessVariety, NetEntity data, int orderType,
                                       String orderId, String carModel, boolean isFinish, int requestCode){
        Intent intent = new Intent(activity, ChooseCarActivity.class);
        IntentExtra.setNetEntity(intent, data);
        IntentExtra.setOrderType(intent,orderType);
        // orderId goes under the literal key "orderId" and only when non-null; otherwise the extra
        // is absent and the receiving screen reads its default.
        if(orderId != null){
            intent.putExtra("orderId",orderId);
        }
        IntentExtra.setCarModel(intent,carModel);
        IntentExtra.setIsFinish(intent,isFinish);
        IntentExtra.setBusinessVariety(intent, businessVariety);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 进入选择车辆页面
     * @param activity
     * @param orderType
     */
    public void startSelectCarActivity(Activity activity, int orderType, String orderId, String carModel, int requestCode){
        // officeOrderActivity serves several flows chosen by the pageDoing string: this method
        // sends "3", startSelectNetActivity sends "1", and ActivityNavHome.controlVehicleActivity
        // sends "2".
        Intent intent = new Intent(activity, officeOrderActivity.class);
        intent.putExtra("pageDoing", "3");
        // orderType travels as a String, e.g. 2 becomes "2", so the receiver must read it with
        // getStringExtra; ChooseCarActivity above gets it through IntentExtra.setOrderType
        // instead.
        intent.putExtra("orderType", orderType + "");
        if(orderId!=null){
            intent.putExtra("orderId", orderId);
        }
        IntentExtra.setCarModel(intent,carModel);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入选择网点页面
     * @param activity
     * @param requestCode
     */
    public void startSelectNetActivity(Activity activity, int requestCode){
        Intent intent = new Intent(activity, officeOrderActivity.class);
        intent.putExtra("pageDoing", "1");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入选择网点页面 带上订单类型
     * @param activity
     * @param orderType
     * @param requestCode
     */
    public void startSelectNetActivity(Activity activity, int requestCode, int orderType){
        // Same launch as the overload above plus the stringified orderType; callers using the
        // shorter overload send no orderType extra at all.
        Intent intent = new Intent(activity, officeOrderActivity.class);
        intent.putExtra("pageDoing", "1");
        intent.putExtra("orderType", orderType + "");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 还车地图
     * @param activity
     * @param data
     */
    public void startReturnCarMapActivity(Activity activity, ReturnCarData data, int requestCode){
        Intent intent = new Intent(activity, ReturnCarMapActivity.class);
        IntentExtra.setReturnCarData(intent,data);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 我的足迹
     */
    public void startMyTravelActivity(Context context) {
        // Takes a plain Context, so no result can come back; it is the only method here that does
        // not require an Activity.
        Intent intent = new Intent(context, MyTraceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 行程详情
     * @param activity
     * @param orderId
     */
    public void startTraceDetailActivity(Activity activity, String orderId){
        Intent intent = new Intent(activity, TraceDetailActivity.class);
        IntentExtra.setOrderId(intent,orderId);
        activity.startActivity(intent);
    }

    /**
     * 充电记录
     */
    public void startChargeRecordActivity(Activity activity, String orderId) {
        Intent intent = new Intent(activity, ChargeRecordActivity.class);
        IntentExtra.setOrderId(intent,orderId);
        activity.startActivity(intent);
    }

}
