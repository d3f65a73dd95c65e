/*
 * Starts the lease flow screens: address, store and model selection, store switching and vehicle
 * location. Unlike the other navigation helpers, getInstance builds a new instance on every call;
 * it holds no fields, so the copies behave identically. Only the address and store pickers start
 * for a result under the caller's requestCode; the rest cannot return one.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.ChangeStoreActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectAddressActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectModelActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectStoreActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.VehicleLocationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.LeaseEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;

public class ActivityNavLease {
    private ActivityNavLease(){}
    public static ActivityNavLease getInstance() {
        return new ActivityNavLease();
    }

    /**
     * 请求选择地址
     * @param activity
     * @param requestCode
     * @param title  标题
     */
    public void startSelectAddress(Activity activity,int requestCode,String title){
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        IntentExtra.setTitle(intent,title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选门店
     * @param activity
     * @param data
     * @param requestCode
     */
    public void startSelectStore(Activity activity, String data, int requestCode){
        Intent intent = new Intent(activity, SelectStoreActivity.class);
        // The store data travels as a raw String under the literal key "DATA", not through
        // IntentExtra.
        intent.putExtra("DATA", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选车辆
     * @param activity
     * @param leaseEntity
     * @param pageStartNum 网点id
     */
    public void startSelectStoreCar(Activity activity, LeaseEntity leaseEntity, String pageStartNum){
        Intent intent = new Intent(activity, SelectModelActivity.class);
        // pageStartNum is stored with setNetId, so SelectModelActivity reads it as the network id
        // whatever the parameter is called.
        IntentExtra.setNetId(intent,pageStartNum);
        // The entity is attached through the generic IntentExtra.putExtra; startChangeStore and
        // startVehicleLocation use the same call for their objects, and the key is chosen inside
        // IntentExtra.
        IntentExtra.putExtra(intent,leaseEntity);
        activity.startActivity(intent);
    }

    /**
     * 切换租赁点
     * @param activity
     * @param modelName
     * @param data
     */
    public void startChangeStore(Activity activity, String modelName,LeaseEntity data){
        Intent intent = new Intent(activity, ChangeStoreActivity.class);
        IntentExtra.setModelName(intent,modelName);
        IntentExtra.putExtra(intent, data);
        activity.startActivity(intent);
    }

    /**
     * 定位车辆
     * @param activity
     * @param data
     */
    public void startVehicleLocation(Activity activity, OrderEntity data){
        Intent intent = new Intent(activity, VehicleLocationActivity.class);
        IntentExtra.putExtra(intent, data);
        activity.startActivity(intent);
    }
}
