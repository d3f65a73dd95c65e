/*
 * Builds car-related requests (take, return or cancel an order, control a vehicle, list traces and
 * charge records, parking fees, stores, driver checks, virtual plates) as task objects and hands
 * each to OkHttpManager.execute, so every method returns nothing and results arrive only through
 * the callback it is given. Most methods fill a typed task's BodyJO and pass the caller's isAsync
 * flag. The rest put key/value pairs into a generic CommonTask.Body, choose GET or POST and a
 * CarWebUrl constant, and pass the literal true as the third argument. The class is a singleton:
 * init must run before getInstance.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

import android.content.Context;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.ReturnCarCheck;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.OnResponseCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.ChargeRecordEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TempParkEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreList;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.CaveatList;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.DriverEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.VirtuaList;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ChargeRecordTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CommonTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CtrlCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.EndOrderTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MyTraceTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.NetCarLstTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.QrCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ReturnCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.TakeCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.TraceDetailTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkUserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆 服务
 */
public final class CarWebService extends WebService {
	/**
	 * The single instance created by init. It stays null until init runs, so getInstance fails
	 * until then.
	 */
	private static CarWebService sInstance;

	/**
	 * Private, so init is the only way to create an instance, and it always passes the application
	 * context.
	 */
	private CarWebService(Context context) {
		super(context);
	}

	public static void init(Context context) {
		// Keeps the application context rather than the caller's context, so an Activity passed in
		// is not held by the singleton. Calling init again replaces the instance.
		sInstance = new CarWebService(context.getApplicationContext());
	}

	public static CarWebService getInstance() {
		// Fails fast instead of returning null, so a call made before init shows up at once rather
		// than as a later NullPointerException.
		if (sInstance == null) {
			throw new RuntimeException("必须先调用init方法");
		} else {
			return sInstance;
		}
	}


	/** 是否支持网约车 */
	public void getNetCarLst(boolean isAsync, String businessVariety, String netId,String vehicleNumber,int orderType,String vehicleType, MyAppServerCallBack<ArrayList<NetCarEntity>> onResponseCallBack) {
		// The vehicleNumber argument is stored in the body's plateNumber field. The other
		// arguments are copied under their own names.
		NetCarLstTask.BodyJO bodyMap = new NetCarLstTask.BodyJO();
		bodyMap.netId = netId;
		bodyMap.orderType = orderType;
		bodyMap.plateNumber = vehicleNumber;
		bodyMap.vehicleType = vehicleType;
		bodyMap.businessVariety = businessVariety;

		// The task carries the body and callback. OkHttpManager picks GET, POST, upload or
		// download from the task's own type.
		NetCarLstTask task = new NetCarLstTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 扫码取车 */
	public void qrCar(boolean isAsync, String vehicleNoNumber, MyAppServerCallBack<NetCarEntity> onResponseCallBack) {
		// This overload never sets type, so the body keeps whatever default QrCarTask.BodyJO gives
		// it. Otherwise it matches the overload below.
		QrCarTask.BodyJO bodyMap = new QrCarTask.BodyJO();
		bodyMap.vehicleNoNumber = vehicleNoNumber;

		QrCarTask task = new QrCarTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 扫码取车(带类型) */
	public void qrCar(boolean isAsync, String vehicleNoNumber, int type, MyAppServerCallBack<NetCarEntity> onResponseCallBack) {
		QrCarTask.BodyJO bodyMap = new QrCarTask.BodyJO();
		bodyMap.vehicleNoNumber = vehicleNoNumber;
		bodyMap.type = type;

		QrCarTask task = new QrCarTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}


	/** 还车操作 */
	public void retCar(boolean isAsync,String orderId, MyAppServerCallBack<ReturnCarTask.ResJO> onResponseCallBack) {
		ReturnCarTask.BodyJO bodyMap = new ReturnCarTask.BodyJO();
		bodyMap.orderId = orderId;

		ReturnCarTask task = new ReturnCarTask(isAsync,bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 取车操作 */
	public void takeCar(boolean isAsync, String orderId, String[] prePics, MyAppServerCallBack<TakeCarTask.ResJO> onResponseCallBack) {
		// The prePics array is assigned as the same reference, not copied, so changing it before
		// the request is serialized changes what is sent.
		TakeCarTask.BodyJO bodyMap = new TakeCarTask.BodyJO();
		bodyMap.orderId = orderId;
		bodyMap.prePics = prePics;
		TakeCarTask task = new TakeCarTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 取消订单 */
	public void endOrder(boolean isAsync, String orderId, MyAppServerCallBack<EndOrderTask.ResJO> onResponseCallBack) {
		EndOrderTask.BodyJO bodyMap = new EndOrderTask.BodyJO();
		bodyMap.orderId = orderId;
		EndOrderTask task = new EndOrderTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 车辆控制 */
	public void ctrlCar(boolean isAsync, String orderId, int ctl, MyAppServerCallBack<Order> onResponseCallBack) {
		// The ctl codes are the same ones listed on ctrlCars below.
		CtrlCarTask.BodyJO bodyMap = new CtrlCarTask.BodyJO();
		bodyMap.ctl = ctl;
		bodyMap.orderId = orderId;
		CtrlCarTask task = new CtrlCarTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 检查是否允许还车 */
	public void resturnCarCheck(String orderId, OnResponseCallBack<ReturnCarCheck> onResponseCallBack) {
		// Generic task path: the body is a key/value map instead of a typed BodyJO, and the
		// request is sent as GET with only orderId.
		CommonTask.Body body = new CommonTask.Body();
		body.put("orderId", orderId);
		CommonTask<ReturnCarCheck> task = new CommonTask<>(BaseTask.TaskType.GET, CarWebUrl.RETURN_CAR_CHECK, true, body, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 正常订单与临时订单轨迹列表(网约车产品专用) */
	public void trace(boolean isAsync,String dyParams,int type, MyAppServerCallBack<PageDto<TraceEntity>> onResponseCallBack){
		// dyParams is passed through as-is; this class neither builds nor checks it.
		MyTraceTask.BodyJO bodyMap = new MyTraceTask.BodyJO();
		bodyMap.dyParams = dyParams;
		bodyMap.type = type;
		MyTraceTask task = new MyTraceTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}
	/** 轨迹详情(网约车产品专用) */
	public void traceDetail(boolean isAsync,String orderId, MyAppServerCallBack<ArrayList<GpsLatLng>> onResponseCallBack){
		TraceDetailTask.BodyJO bodyMap = new TraceDetailTask.BodyJO();
		bodyMap.orderId = orderId;
		TraceDetailTask task = new TraceDetailTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 预约单保留时间分钟 */
	public void userCarTip(boolean isAsync, MyAppServerCallBack<UserCarTipTask.ResJO> onResponseCallBack) {
		// No body is built, because the request takes no parameters from the caller.
		UserCarTipTask task = new UserCarTipTask(isAsync, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}
	/** 马上用车保留时间分钟 */
	public void workUserCarTip(boolean isAsync, MyAppServerCallBack<WorkUserCarTipTask.ResJO> onResponseCallBack) {
		WorkUserCarTipTask task = new WorkUserCarTipTask(isAsync,onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/** 查询订单充电记录 */
	public void chargeRecord(boolean isAsync, String orderId, MyAppServerCallBack<ArrayList<ChargeRecordEntity>> onResponseCallBack) {
		// The result type is a list, so an order with no charging yields whatever empty response
		// the task's processor produces, not an error from this method.
		ChargeRecordTask.BodyJO bodyMap = new ChargeRecordTask.BodyJO();
		bodyMap.orderId = orderId;
		ChargeRecordTask task = new ChargeRecordTask(isAsync, bodyMap, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/**
	 * 车辆店长,当前只能传单个订单id, 批量异步待定)
	 * @param orderId 订单id
	 * @param ctl 0:开锁, 1:关锁, 2:解除报警, 3:锁控(暂不用), 5:寻车, 6:电池信息, 7:充电, 9:精简监控信息
	 * @param onResponseCallBack 回调函数
	 */
	public void ctrlCars(String orderId, int ctl, MyAppServerCallBack<List<Order>> onResponseCallBack){
		// Only one orderId is accepted per call, although the callback is typed for a List of
		// Order.
		CommonTask.Body body = new CommonTask.Body();
		body.put("ctl",ctl);
		body.put("orderId",orderId);
		CommonTask<List<Order>> task = new CommonTask<>(BaseTask.TaskType.POST, CarWebUrl.CTRL_CARS, true, body, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

	/**
	 * 停车费用计算/下单
	 * @param orderId 订单id
	 * @param parkState 0:计算费用 1:提交订单
	 * @param onResponseCallBack 回调函数
	 */
	public void tempParking(String orderId, int parkState, OnResponseCallBack<Result<TempParkEntity>> onResponseCallBack){
		// One endpoint serves both steps, and parkState picks the step. The same orderId is sent
		// first with 0 to get the fee, then with 1 to submit.
		CommonTask.Body body = new CommonTask.Body();
		body.put("orderId",orderId);
		body.put("parkState",parkState);
		CommonTask<Result<TempParkEntity>> task = new CommonTask<>(BaseTask.TaskType.POST, CarWebUrl.TEMP_PARKING, true, body, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}

    /**
     * 门店列表
     * @param city
     * @param pageNo
     * @param pageSize
     * @param onResponseCallBack
     */
    public void loadStoreList(String city,int pageNo,int pageSize, OnResponseCallBack<Result<StoreList>> onResponseCallBack){
        CommonTask.Body body = new CommonTask.Body();
        // The city key is left out entirely when city is null or empty, rather than sent blank.
        // pageNo and pageSize are always sent.
        if(!TextUtils.isEmpty(city)){
            body.put("city",city);
        }
		body.put("pageNo",pageNo);
		body.put("pageSize",pageSize);
        CommonTask<Result<StoreList>> task = new CommonTask<>(BaseTask.TaskType.POST, CarWebUrl.STORE_LIST, true, body, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }
    /**
     * 是否为司机
     * @param onResponseCallBack
     */
    public void loadDriverState(OnResponseCallBack<Result<DriverEntity>> onResponseCallBack){
        // No parameters are added, so the request goes out with an empty body.
        CommonTask.Body body = new CommonTask.Body();
        CommonTask<Result<DriverEntity>> task = new CommonTask<>(BaseTask.TaskType.POST, CarWebUrl.IS_DRIVER, true, body, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }
    /**
     * 判断城市是否开通
     * @param onResponseCallBack
     */
    public void queryOpenbyCity(OnResponseCallBack<Result> onResponseCallBack){
        CommonTask.Body body = new CommonTask.Body();
        // The city comes from AppHelper's operating city at call time, not from a parameter. When
        // that value is empty, the request is sent without a city key.
        String city = getAppHelper().getOperatingCity();
        if(!TextUtils.isEmpty(city)){
            body.put("city",city);
        }
        CommonTask<Result> task = new CommonTask<>(BaseTask.TaskType.GET, CarWebUrl.QUERY_OPENBY_CITY, true, body, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 处罚  查询司机注意事项 最新一条
     * @param onResponseCallBack
     */
    public void queryCaveatList(OnResponseCallBack<Result<CaveatList>> onResponseCallBack){
        CommonTask.Body body = new CommonTask.Body();
		// driverId is read from AppHelper's current user id at the moment of the call. The value
		// is therefore whatever user is logged in then.
		body.put("driverId",AppHelper.getInstance().getUserId());
        CommonTask<Result<CaveatList>> task = new CommonTask<>(BaseTask.TaskType.GET, CarWebUrl.CAVEAT_LIST, true, body, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }

	/**
	 * 处罚  查询司机虚拟车牌列表
	 * @param onResponseCallBack
	 */
	public void getVirtuaNum(OnResponseCallBack<Result<VirtuaList>> onResponseCallBack){
		CommonTask.Body body = new CommonTask.Body();
		// Fixed values: system 1, page 1 and pageSize 10000. A single request can therefore return
		// up to 10000 entries without paging.
		body.put("system",1);
		body.put("pageNo",1);
		body.put("pageSize",10000);
		body.put("driverId",AppHelper.getInstance().getUserId());
		CommonTask<Result<VirtuaList>> task = new CommonTask<>(BaseTask.TaskType.POST, CarWebUrl.Virtua_LIST, true, body, onResponseCallBack);
		OkHttpManager.getInstance().execute(task);
	}
}
