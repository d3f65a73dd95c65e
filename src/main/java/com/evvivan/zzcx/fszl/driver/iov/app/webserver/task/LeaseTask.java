/*
 * Builds and fires lease-related requests such as orders, stores, prices and locations. Each
 * method follows the same path. It fills a fresh CommonTask.Body and wraps it in a CommonTask with
 * loading shown. It then hands the task to the OkHttpManager singleton, so the result only arrives
 * through the given callback. Optional string arguments are added only when TextUtils.isEmpty is
 * false, which means a null or "" value leaves its key out of the body entirely. No state is kept
 * between calls.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.LeaseEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.OkHttpManager;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.ConfirmOrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.SubscribeTimeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.VehicleInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.VehicleLocation;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.indexPICEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.LeaseUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.entity.BillEntity;

public class LeaseTask {

    /**
     * 获取订单列表
     */
    public void getOrderList(String isOver, MyAppServerCallBack<PageDto<OrderEntity>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(isOver)){
            body.put("isOver", isOver);
        }

        CommonTask<PageDto<OrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.ORDER, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取首页图片
     */
    public void getIndexPIC(String city, MyAppServerCallBack<ListDto<indexPICEntity>> callBack) {
        // The fixed "newCarOption" and "saleStatus" values go with the city only when a city is
        // given. Without a city, all three keys are left out.
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(city)){
            body.put("city", city);
            body.put("newCarOption", "new");
            body.put("saleStatus", "sale");
        }

        CommonTask<ListDto<indexPICEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, UserWebUrl.Index_PIC, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取最新订单详情
     */
    public void getOrderNewDetail( MyAppServerCallBack<Dto<OrderEntity>> callBack) {
        // Sends an empty body; the server picks the latest order without any parameter from the
        // app.
        CommonTask.Body body = new CommonTask.Body();
        CommonTask<Dto<OrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.ORDER_NEW_DETAIL, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取未完成的订单
     */
    public void getUndoneOrder(MyAppServerCallBack<PageDto<OrderEntity>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        // This is the only lease call here that uses GET, and it sends an empty body.
        CommonTask<PageDto<OrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.GET, LeaseUrl.FIND_UNDONE_ORDER, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String isOver, int page, int pageSize, MyAppServerCallBack<PageDto<OrderEntity>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(isOver)){
            body.put("isOver", isOver);
        }

        body.put("page", page);
        body.put("pageSize", pageSize);

        CommonTask<PageDto<OrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.ORDER, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取网点
     */
    public void getNetInfos(String operateId, String preTaskTime, String netName, MyAppServerCallBack<ListDto<NetInfoEntity>> callBack) {
        // Each of the three filters is optional, but systemSource is always sent as the fixed
        // "long_short_rent".
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(netName)){
            body.put("netName", netName);
        }

        if (!TextUtils.isEmpty(operateId)){
            body.put("operateId", operateId);
        }

        if (!TextUtils.isEmpty(preTaskTime)){
            body.put("preTaskTime", preTaskTime);//取车时间
        }

        body.put("systemSource", "long_short_rent");

        CommonTask<ListDto<NetInfoEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.NET_INFO, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取门店
     */
    public void getStoreList(String operateId, String businessId, String systemSource, String vehicleTypeName, LeaseEntity leaseEntity, MyAppServerCallBack<ListDto<StoreEntity>> callBack) {
        // Here systemSource is optional, unlike in getStoreCarType. A null leaseEntity leaves out
        // both preTaskTime and preReturnTime.
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(businessId)){
            body.put("businessId", businessId);
        }

        if (!TextUtils.isEmpty(vehicleTypeName)){
            body.put("vehicleTypeName", vehicleTypeName);
        }
        if (!TextUtils.isEmpty(systemSource)){
            body.put("systemSource", systemSource);
        }
        if (!TextUtils.isEmpty(operateId)){
            body.put("operateId", operateId);
        }
        if (leaseEntity != null) {
            // Start and end are sent as returned by LeaseEntity, with no check for empty values.
            body.put("preTaskTime", leaseEntity.getStart());//取车时间
            body.put("preReturnTime", leaseEntity.getEnd());//还车时间
        }

        CommonTask<ListDto<StoreEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.STORE_LIST, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取门店车型
     */
    public void getStoreCarType(String netId, String businessId, String systemSource, String vehicleTypeName, LeaseEntity leaseEntity, MyAppServerCallBack<ListDto<StoreCarEntity>> callBack) {
        // Unlike getStoreList, this puts systemSource unconditionally, so a null argument is sent
        // as a null value under that key.
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(netId)){
            body.put("netId", netId);
        }
        if (!TextUtils.isEmpty(vehicleTypeName)){
            body.put("vehicleTypeName", vehicleTypeName);
        }
        if (!TextUtils.isEmpty(businessId)){
            body.put("businessId", businessId);
        }

        if (leaseEntity != null) {
            body.put("preTaskTime", leaseEntity.getStart());//取车时间
            body.put("preReturnTime", leaseEntity.getEnd());//还车时间
        }
        body.put("systemSource", systemSource);

        CommonTask<ListDto<StoreCarEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.STORE_CAR_TYPE, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }
    /**
     * 获取日租车辆的规则
     */
    public void dailyCarPrice(String operateId, String carType, String start, String end, MyAppServerCallBack<ListDto<BillEntity>> callBack) {
        // The start and end arguments are renamed to startTime and endTime in the body. Each one
        // is dropped when empty.
        CommonTask.Body body = new CommonTask.Body();
        if (!TextUtils.isEmpty(operateId)){
            body.put("operateId", operateId);
        }
        if (!TextUtils.isEmpty(carType)){
            body.put("carType", carType);
        }
        if (!TextUtils.isEmpty(start)){
            body.put("startTime", start);
        }
        if (!TextUtils.isEmpty(end)){
            body.put("endTime", end);
        }

        CommonTask<ListDto<BillEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.DAILY_CAR_PRICE, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取网点
     */
    public void getStoreByLoc(LatLng latLng, MyAppServerCallBack<Dto<NetInfoEntity>> callBack) {
        // The doubles from latLng are sent as "lat" and "lng". A null latLng sends an empty body.
        CommonTask.Body body = new CommonTask.Body();
        if (latLng != null) {
            body.put("lat", latLng.latitude);
            body.put("lng", latLng.longitude);
        }

        CommonTask<Dto<NetInfoEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.LOC_NET, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取车型信息
     */
    public void getVehicleModelInfo(String operatorId, String businessId, String vehicleTypeName, MyAppServerCallBack<Dto<VehicleInfo>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        // The key here is spelled "operatorId", while getNetInfos, getStoreList and dailyCarPrice
        // use "operateId".
        if (!TextUtils.isEmpty(operatorId)) {
            body.put("operatorId", operatorId);
        }
        if (!TextUtils.isEmpty(businessId)) {
            body.put("businessId", businessId);
        }
        if (!TextUtils.isEmpty(vehicleTypeName)) {
            body.put("vehicleTypeName", vehicleTypeName);
        }

        CommonTask<Dto<VehicleInfo>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.SELECT_INFO_BY_VEHICLE_TYPE_NAME, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 确认下单
     */
    public void confirmOrder(LeaseEntity leaseEntity, String vehicleType, BillEntity billEntity, MyAppServerCallBack<Dto<ConfirmOrderEntity>> callBack) {
        // If either argument is null, no request is made and the callback is never called.
        if (leaseEntity != null && billEntity != null) {
            CommonTask.Body body = new CommonTask.Body();
            body.put("operatorId", leaseEntity.getOperateId());
            body.put("operatorName", leaseEntity.getOperatorName());

            // With "take_self", pickup data comes from the take store, including its id. Any other
            // type uses the take address entity instead, which sends no store id. Whichever entity
            // the chosen branch reads, together with its LatLng in the address case, must be
            // non-null, or a NullPointerException is thrown.
            if ("take_self".equals(leaseEntity.getTakeLeaseType())) {
                body.put("prePickCarAddress", leaseEntity.getTakeStoreEntity().getNetName());
                body.put("prePickCarStoreId", leaseEntity.getTakeStoreEntity().getNetId());
                body.put("prePickCarLat", leaseEntity.getTakeStoreEntity().getLat());
                body.put("prePickCarLnt", leaseEntity.getTakeStoreEntity().getLng());
            } else {
                body.put("prePickCarAddress", leaseEntity.getTakeAddressEntity().getAddress());
                body.put("prePickCarLat", leaseEntity.getTakeAddressEntity().getLatLng().latitude);
                body.put("prePickCarLnt", leaseEntity.getTakeAddressEntity().getLatLng().longitude);
            }

            // The same choice is made for the return side, based on the return lease type.
            if ("take_self".equals(leaseEntity.getReturnLeaseType())) {
                body.put("preReturnCarAddress", leaseEntity.getReturnStoreEntity().getNetName());
                body.put("preReturnCarStoreId", leaseEntity.getReturnStoreEntity().getNetId());
                body.put("preReturnCarLat", leaseEntity.getReturnStoreEntity().getLat());
                body.put("preReturnCarLnt", leaseEntity.getReturnStoreEntity().getLng());
            } else {
                body.put("preReturnCarAddress", leaseEntity.getReturnAddressEntity().getAddress());
                body.put("preReturnCarLat", leaseEntity.getReturnAddressEntity().getLatLng().latitude);
                body.put("preReturnCarLnt", leaseEntity.getReturnAddressEntity().getLatLng().longitude);
            }

            body.put("preTaskTime", leaseEntity.getStart());
            // The bill may derive the end date from the start. When it returns null or "", the
            // lease's own end time is used instead.
            String endDate = billEntity.getEndDate(leaseEntity.getStart());
            body.put("preReturnTime", TextUtils.isEmpty(endDate) ? leaseEntity.getEnd() : endDate);

            // The raw lease types are sent again under these keys, so the server sees whether each
            // side was "take_self".
            body.put("giveDoor", leaseEntity.getTakeLeaseType());
            body.put("returnDoor", leaseEntity.getReturnLeaseType());

            // Price ids come from the chosen bill, and vehicleType is passed through as given,
            // even if null.
            body.put("priceId", billEntity.getPriceId());
            body.put("priceItemId", billEntity.getPriceItemId());
            body.put("vehicleType", vehicleType);

            CommonTask<Dto<ConfirmOrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.GO_SAVE, true, body, callBack);

            OkHttpManager.getInstance().execute(commonTask);
        }

    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderId, MyAppServerCallBack<Dto<OrderEntity>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        // An empty orderId sends an empty body instead of failing locally.
        if (!TextUtils.isEmpty(orderId)) {
            body.put("orderId", orderId);
        }

        CommonTask<Dto<OrderEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.ORDER_DETAIL, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取车辆地址
     */
    public void findCarAddress(String orderId, MyAppServerCallBack<Dto<VehicleLocation>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        // As in getOrderDetail, the order id is optional, and an empty one leaves the body empty.
        if (!TextUtils.isEmpty(orderId)) {
            body.put("orderId", orderId);
        }

        CommonTask<Dto<VehicleLocation>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.FIND_CAR_ADDRESS, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

    /**
     * 获取预约时间
     */
    public void getSubscribeTime(String operatorId, String businessId, MyAppServerCallBack<Dto<SubscribeTimeEntity>> callBack) {
        CommonTask.Body body = new CommonTask.Body();
        // Both ids are optional; with neither given, the request goes out with an empty body.
        if (!TextUtils.isEmpty(operatorId)) {
            body.put("operatorId", operatorId);
        }

        if (!TextUtils.isEmpty(businessId)) {
            body.put("businessId", businessId);
        }

        CommonTask<Dto<SubscribeTimeEntity>> commonTask = new CommonTask<>(BaseTask.TaskType.POST, LeaseUrl.SELECT_SUBSCRIBE_TIME, true, body, callBack);

        OkHttpManager.getInstance().execute(commonTask);
    }

}
