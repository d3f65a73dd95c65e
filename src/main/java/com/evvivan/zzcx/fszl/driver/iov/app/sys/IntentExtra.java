/*
 * Static helpers store values in an Android Intent's extras and read them back under fixed string
 * keys, so the sending and receiving screens agree on the key and the value type. Each setter
 * calls putExtra with one key constant, and the matching getter reads the same key. Getters return
 * different things when nothing is stored: null, a new empty object, 0, 1, -1, true, false or an
 * empty string. Serializable objects are stored directly and cast on read. The order list, the
 * single order and the viewer config travel as JSON text parsed with Gson. The generic
 * putExtra/getParcelableExtra pair keys a Parcelable by the full name of its class.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser.ViewerConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.ShareWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.BackWebId;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OpenHttpUrlData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ReturnCarData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * extra
 */
public class IntentExtra {
    /**
     * Public key so other classes can use it directly; getPageDoing reads it with a default of 1.
     */
    public static final String page_Doing = "page_Doing";

    public static final int BIND_OF_VIEW = 4;
    public static final int SCAN_QRCODE_VIEW = 6;

    /**
     * Each key must differ from every other key put into the same Intent, because putExtra
     * replaces whatever value is already stored under a key.
     */
    private static final String CHECK_ENTITY = "check_entity";
    private static final String BILL_APPLY_ENTITY = "bill_apply_entity";
    private static final String NET_ENTITY = "net_entity";
    private static final String REAL_CAR_ENTITY = "real_car_entity";
    private static final String RETURN_CAR_ENTITY = "return_car_entity";
    private static final String CAR_PLATE = "carPlate";
    /**
     * Public so callers can read or write it with plain Intent methods, but the value must be a
     * String to match getCarId.
     */
    public static final String CAR_ID = "carId";
    private static final String CAR_OWNER = "carOwner";
    private static final String NET_ID = "net_id";
    public static final String CITY_CODE = "city_code";
    public static final String CITY_NAME = "city_name";
    private static final String PLATE_NUMBER = "plateNumber";
    private static final String CHILD_INDEX = "CHILD_INDEX";
    private static final String CAR_MODEL = "CAR_MODEL";
    public static final String ORDER_ID = "order_id";
    private static final String ADDRESS = "address";
    private static final String CONTENT = "content";
    private static final String MODEL_ID = "modelId";
    private static final String BRAND_NAME = "brandName";
    private static final String MODEL_NAME = "modelName";
    private static final String GAS_NUM = "gas_num";
    private static final String TYPE_NAME = "typeName";
    private static final String IMAGE_PATH = "imagePath";
    private static final String REAL_CAR_LICENSE_TYPE = "real_car_license_type";

    /**
     * Stored as an int; getOrderType returns 1 when nothing is stored.
     */
    public static final String ORDER_TYPE = "order_type";

    private static final String VIEW_STATUS = "view_status";

    public static final String INFO = "info";
    public static final String MODE = "mode";
    private static final String SHARE_TYPE = "shareType";
    private static final String PHONE = "PHONE";
    private static final String PICTURE_SHOW_URLS = "imageUrls";
    private static final String TITLE = "title";
    private static final String WEB_VIEW_URL = "webViewUrl";
    private static final String WEB_VIEW_DATA = "web_view_data";
    private static String BACK_WEB_ID = "back_web_id";
    private static final String USER_ID = "userId";
    public static final String PAGE_INFO = "pageInfo";
    private static final String DOOR = "DOOR";
    private static final String BUSINESS_VARIETY = "BUSINESS_VARIETY";

    private static final String PROVINCE = "province";
    private static final String IS_SAVE = "is_save";

    /**
     * The key text differs from the constant name; getType returns -1 when nothing is stored under
     * it.
     */
    private static final String TYPE = "start_type";
    private static final String IS_FORGET = "is_forget"; // 忘记密码

    private static final String FORCE_OPEN_TAB = "FORCE_OPEN_TAB";

    /**
     * Holds JSON text rather than the object itself; see setViewerConfig and getViewerConfig.
     */
    private static String VIEWERCONFIG = "viewerConfig";

    private static String IS_FINISH = "is_finish";
    private static String IS_ACTIVE = "is_active";

    /**
     * Both keys carry JSON strings written with Gson or toString, not Serializable objects.
     */
    private static String ORDER_LIST = "order_list";
    private static String ORDER = "order";
    /**
     * Public key; getIsNeedSync treats a missing value as true.
     */
    public static final String IS_NEED_SYNC = "is_need_sync";

    /**
     * getReturnCarData reads this value back with getSerializableExtra.
     */
    public static void setReturnCarData(Intent intent, ReturnCarData returnCar) {
        intent.putExtra(RETURN_CAR_ENTITY, returnCar);
    }

    public static ReturnCarData getReturnCarData(Intent intent) {

        // Returns null when nothing is stored; the cast throws ClassCastException if a different
        // Serializable type sits under this key.
        Serializable result = intent.getSerializableExtra(RETURN_CAR_ENTITY);
        if (result == null) {
            return null;
        } else {
            return (ReturnCarData) result;
        }
    }


    public static void setCheckEntity(Intent intent, CheckEntity checkEntity) {
        intent.putExtra(CHECK_ENTITY, checkEntity);
    }

    public static void setPhone(Intent intent, String checkEntity) {
        intent.putExtra(PHONE, checkEntity);
    }

    public static String getPhone(Intent intent) {
        return intent.getStringExtra(PHONE);
    }

    public static CheckEntity getCheckEntity(Intent intent) {

        // Same pattern as getReturnCarData: null when absent, cast otherwise.
        Serializable result = intent.getSerializableExtra(CHECK_ENTITY);
        if (result == null) {
            return null;
        } else {
            return (CheckEntity) result;
        }
    }

    public static void setBillApplyEntity(Intent intent, BillApplyEntity billApplyEntity) {
        intent.putExtra(BILL_APPLY_ENTITY, billApplyEntity);
    }

    public static BillApplyEntity getBillApplyEntity(Intent intent) {

        // When nothing is stored, returns a new empty BillApplyEntity, so callers never get null
        // from this getter.
        Serializable result = intent.getSerializableExtra(BILL_APPLY_ENTITY);
        if (result == null) {
            return new BillApplyEntity();
        } else {
            return (BillApplyEntity) result;
        }
    }

    public static void setNetEntity(Intent intent, NetEntity netEntity) {
        intent.putExtra(NET_ENTITY, netEntity);
    }

    public static NetEntity getNetEntity(Intent intent) {

        // When nothing is stored, returns a new empty NetEntity instead of null.
        Serializable result = intent.getSerializableExtra(NET_ENTITY);
        if (result == null) {
            return new NetEntity();
        } else {
            return (NetEntity) result;
        }
    }

    public static void setNetId(Intent intent, String userId) {
        intent.putExtra(NET_ID, userId);
    }

    public static void setPlateNumber(Intent intent, String plateNumber) {
        intent.putExtra(PLATE_NUMBER, plateNumber);
    }

    public static String getPlateNumber(Intent intent) {
        return intent.getStringExtra(PLATE_NUMBER);
    }

    public static void setChildIndex(Intent intent, String itemIndex) {
        intent.putExtra(CHILD_INDEX, itemIndex);
    }

    public static String getChildIndex(Intent intent) {
        return intent.getStringExtra(CHILD_INDEX);
    }

    public static void setCarModel(Intent intent, String carModel) {
        intent.putExtra(CAR_MODEL, carModel);
    }

    /**
     * 强制打开tab
     */
    public static String getForceOpenTab(Intent intent) {
        return intent.getStringExtra(FORCE_OPEN_TAB);
    }

    /**
     * 强制打开tab
     */
    public static void setForceOpenTab(Intent intent, String forceOpenTab) {
        intent.putExtra(FORCE_OPEN_TAB, forceOpenTab);
    }


    public static String getCarModel(Intent intent) {
        return intent.getStringExtra(CAR_MODEL);
    }

    /**
     * 业务种类
     */
    public static String getBusinessVariety(Intent intent) {
        return intent.getStringExtra(BUSINESS_VARIETY);
    }

    /**
     * 业务种类
     */
    public static void setBusinessVariety(Intent intent, String businessVariety) {
        intent.putExtra(BUSINESS_VARIETY, businessVariety);
    }

    public static String getNetId(Intent intent) {
        return intent.getStringExtra(NET_ID);
    }

    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    public static void setOrderId(Intent intent, String orderId) {
        intent.putExtra(ORDER_ID, orderId);
    }

    public static String getOrderId(Intent intent) {
        return intent.getStringExtra(ORDER_ID);
    }

    public static void setOrderType(Intent intent, int orderType) {
        intent.putExtra(ORDER_TYPE, orderType);
    }

    public static int getOrderType(Intent intent) {
        // Returns 1 when no order type was stored.
        return intent.getIntExtra(ORDER_TYPE, 1);
    }

    /**
     * page
     */
    public static void setPageDoing(Intent intent, int doing) {
        intent.putExtra(page_Doing, doing);
    }

    /**
     * page
     */
    public static int getPageDoing(Intent intent) {
        // Returns 1 when nothing was stored under page_Doing.
        return intent.getIntExtra(page_Doing, 1);
    }

    public static void setInfo(Intent intent, String info) {
        intent.putExtra(INFO, info);
    }

    public static String getInfo(Intent intent) {
        return intent.getStringExtra(INFO);
    }

    public static void setMode(Intent intent, String info) {
        intent.putExtra(MODE, info);
    }

    public static String getMode(Intent intent) {
        return intent.getStringExtra(MODE);
    }

    public static void setWebViewShareType(Intent intent, ShareWebViewActivity.ShareType shareType) {
        // Stored through the Serializable overload; getWebViewShareType casts it back and returns
        // null when it is absent.
        intent.putExtra(SHARE_TYPE, shareType);
    }

    public static ShareWebViewActivity.ShareType getWebViewShareType(Intent intent) {
        return (ShareWebViewActivity.ShareType) intent.getSerializableExtra(SHARE_TYPE);
    }

    public static void setCarPlate(Intent intent, String carPlate) {
        intent.putExtra(CAR_PLATE, carPlate);
    }

    public static String getCarPlate(Intent intent) {
        return intent.getStringExtra(CAR_PLATE);
    }

    public static void setCarOwner(Intent intent, String carOwner) {
        intent.putExtra(CAR_OWNER, carOwner);
    }

    public static String getCarOwner(Intent intent) {
        return intent.getStringExtra(CAR_OWNER);
    }

    public static void setWebViewUrl(Intent intent, String webViewUrl) {
        intent.putExtra(WEB_VIEW_URL, webViewUrl);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    public static void setWebViewData(Intent intent, OpenHttpUrlData openHttpUrlData) {
        intent.putExtra(WEB_VIEW_DATA, openHttpUrlData);
    }

    /**
     * A null intent gives null. A non-null intent with no extras, or with no entry under the key,
     * gives a new empty OpenHttpUrlData.
     */
    public static OpenHttpUrlData getWebViewData(Intent intent) {
        if (intent != null) {
            // Reads through Bundle.get, so the value is found whichever putExtra overload stored
            // it, and the cast decides the type.
            Object openHttpUrlData = intent.getExtras() == null ? null : intent.getExtras().get(WEB_VIEW_DATA);
            if (openHttpUrlData == null) {
                return new OpenHttpUrlData();
            } else {
                return (OpenHttpUrlData) openHttpUrlData;
            }
        } else {
            return null;
        }

    }

    public static void setBackWebId(Intent intent, BackWebId backWebId) {
        intent.putExtra(BACK_WEB_ID, backWebId);
    }

    public static BackWebId getBackWebId(Intent intent) {

        // When nothing is stored, returns a new empty BackWebId instead of null.
        Serializable result = intent.getSerializableExtra(BACK_WEB_ID);
        if (result == null) {
            return new BackWebId();
        } else {
            return (BackWebId) result;
        }
    }

    public static void setTitle(Intent intent, String title) {
        intent.putExtra(TITLE, title);
    }

    public static String getTitle(Intent intent) {
        // Never returns null: a null intent, missing extras, a missing key or a stored null value
        // all give an empty string, because Bundle.getString with a default covers the last two
        // cases.
        String title = "";
        if (intent != null) {
            title = intent.getExtras() == null ? "" : intent.getExtras().getString(TITLE, "");
        }
        return title;
    }

    public static String getUserId(Intent intent) {
        return intent.getStringExtra(USER_ID);
    }

    public static void setUserId(Intent intent, String userId) {
        intent.putExtra(USER_ID, userId);
    }

    public static void setPictureShowUrls(Intent intent, String pictureShowUrls) {
        intent.putExtra(PICTURE_SHOW_URLS, pictureShowUrls);
    }

    public static String getPictureShowUrls(Intent intent) {
        return intent.getStringExtra(PICTURE_SHOW_URLS);
    }

    public static void setAddress(Intent intent, String checkEntity) {
        intent.putExtra(ADDRESS, checkEntity);
    }

    public static String getAddress(Intent intent) {
        return intent.getStringExtra(ADDRESS);
    }

    public static void setContent(Intent intent, String content) {
        intent.putExtra(CONTENT, content);
    }

    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    public static void setModelId(Intent intent, int modelId) {
        intent.putExtra(MODEL_ID, modelId);
    }

    public static int getModelId(Intent intent) {
        // Returns 0 when no model id was stored.
        return intent.getIntExtra(MODEL_ID, 0);
    }

    public static void setBrandName(Intent intent, String brandName) {
        intent.putExtra(BRAND_NAME, brandName);
    }

    public static String getBrandName(Intent intent) {
        return intent.getStringExtra(BRAND_NAME);
    }

    public static void setModelName(Intent intent, String modelName) {
        intent.putExtra(MODEL_NAME, modelName);
    }

    public static String getModelName(Intent intent) {
        return intent.getStringExtra(MODEL_NAME);
    }

    public static void setGasNum(Intent intent, int gasNum) {
        intent.putExtra(GAS_NUM, gasNum);
    }

    public static int getGasNum(Intent intent) {
        // Returns 0 when nothing was stored.
        return intent.getIntExtra(GAS_NUM, 0);
    }

    public static void setTypeName(Intent intent, String typeName) {
        intent.putExtra(TYPE_NAME, typeName);
    }

    public static String getTypeName(Intent intent) {
        return intent.getStringExtra(TYPE_NAME);
    }

    public static void setImagePath(Intent intent, String imagePath) {
        intent.putExtra(IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Intent intent) {
        return intent.getStringExtra(IMAGE_PATH);
    }

    public static void setPageInfo(Intent intent, PageInfo pageInfo) {
        intent.putExtra(PAGE_INFO, pageInfo);
    }

    public static PageInfo getPageInfo(Intent intent) {
        // Returns null when nothing is stored; otherwise casts the Serializable value to PageInfo.
        return (PageInfo) intent.getSerializableExtra(PAGE_INFO);
    }

    public static void setViewStatus(Intent intent, int viewStatus) {
        intent.putExtra(VIEW_STATUS, viewStatus);
    }

    public static int getViewStatus(Intent intent) {
        // Returns 0 when no view status was stored.
        return intent.getIntExtra(VIEW_STATUS, 0);
    }

    public static boolean getIsNeedSync(Intent intent) {
        // With nothing stored the result is true, so callers only need setIsNeedSync(intent,
        // false) to turn it off.
        return intent.getBooleanExtra(IS_NEED_SYNC, true);
    }

    /**
     * 是否需要同步账户用户信息
     */
    public static void setIsNeedSync(Intent intent, boolean isNeedRemind) {
        intent.putExtra(IS_NEED_SYNC, isNeedRemind);
    }

    public static void setProvince(Intent intent, CityProvinceEntity cityProvinceEntity) {
        intent.putExtra(PROVINCE, cityProvinceEntity);
    }

    public static CityProvinceEntity getProvince(Intent intent) {
        // Returns null when nothing is stored; otherwise casts to CityProvinceEntity.
        return (CityProvinceEntity) intent.getSerializableExtra(PROVINCE);
    }

    public static void setDoor(Intent intent, boolean isDoor) {
        // Stores the boolean as the text "true" or "false", so getDoor returns a String and
        // getBooleanExtra on this key would not find it.
        intent.putExtra(DOOR, String.valueOf(isDoor));
    }

    public static String getDoor(Intent intent) {
        return intent.getStringExtra(DOOR);
    }

    public static void setCityName(Intent intent, String name) {
        intent.putExtra(CITY_NAME, name);
    }

    public static String getCityName(Intent intent) {
        return intent.getStringExtra(CITY_NAME);
    }

    public static void setCityCode(Intent intent, String code) {
        intent.putExtra(CITY_CODE, code);
    }

    public static String getCityCode(Intent intent) {
        return intent.getStringExtra(CITY_CODE);
    }

    public static void setType(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    public static int getType(Intent intent) {
        // Returns -1 when no type was stored.
        return intent.getIntExtra(TYPE, -1);
    }

    /**
     * 默認保存
     *
     * @param intent
     * @return
     */
    public static boolean isSave(Intent intent) {
        // With nothing stored under IS_SAVE, the result is true.
        return intent.getBooleanExtra(IS_SAVE, true);
    }

    /**
     * 设置是否是忘记密码界面传来的数据
     */
    public static void setIsForgetActivity(Intent intent, boolean isFrom) {
        intent.putExtra(IS_FORGET, isFrom);
    }

    /**
     * 设置是否是忘记密码界面传来的数据
     */
    public static boolean isForgetActivity(Intent intent) {
        // Returns false unless setIsForgetActivity stored true.
        return intent.getBooleanExtra(IS_FORGET, false);
    }

    /**
     * setIsFinish
     */
    public static void setIsFinish(Intent intent, boolean isFinish) {
        intent.putExtra(IS_FINISH, isFinish);
    }

    /**
     * 是否完成
     */
    public static boolean isFinish(Intent intent) {
        // Returns false when nothing is stored.
        return intent.getBooleanExtra(IS_FINISH, false);
    }

    /**
     * 是否是活体判别
     */
    public static void setIsActive(Intent intent, boolean isActive) {
        intent.putExtra(IS_ACTIVE, isActive);
    }

    /**
     * 是否是活体判别
     */
    public static boolean isActive(Intent intent) {
        // Returns false when nothing is stored.
        return intent.getBooleanExtra(IS_ACTIVE, false);
    }

    public static void setOrderList(Intent intent, List<Order> orderList) {
        // Gson turns the list into JSON text, so Order objects travel as a String. A null list is
        // written as the text null, which getOrderList parses back to null.
        intent.putExtra(ORDER_LIST, new Gson().toJson(orderList));
    }

    public static List<Order> getOrderList(Intent intent) {
        String info = intent.getStringExtra(ORDER_LIST);
        // Starts as an empty list, so a missing key or an empty string gives an empty list rather
        // than null.
        List<Order> newsInfoList = new ArrayList<Order>();
        if (!TextUtils.isEmpty(info)) {
            // The anonymous TypeToken subclass keeps the List<Order> generic type, so Gson builds
            // Order elements instead of generic maps.
            Type type = new TypeToken<List<Order>>() {
            }.getType();
            // Malformed JSON makes Gson throw here; unlike getViewerConfig, nothing catches it.
            newsInfoList = new Gson().fromJson(info, type);
        }
        return newsInfoList;
    }

    public static void setOrder(Intent intent, Order order) {
        // Stores the text from Order.toString; getOrder reads that text back through Gson as JSON.
        // A null order throws NullPointerException.
        intent.putExtra(ORDER, order.toString());
    }

    public static Order getOrder(Intent intent) {
        String info = intent.getStringExtra(ORDER);
        // A missing key or an empty string gives a new empty Order instead of null.
        Order order = new Order();
        if (!TextUtils.isEmpty(info)) {
            order = new Gson().fromJson(info, Order.class);
        }
        return order;
    }

    public static ViewerConfig getViewerConfig(Intent intent) {
        String data = intent.getStringExtra(VIEWERCONFIG);
        // A missing key or empty text gives null before any parsing is tried.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new Gson().fromJson(data, ViewerConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setViewerConfig(Intent intent, ViewerConfig config) {
        // A null config stores nothing, so any value already under the key stays in place.
        if (config != null) {
            intent.putExtra(VIEWERCONFIG, config.toString());
        }
    }

    /**
     * 以实现了Parcelable的对象作为参数，以其类名作为key放入新的Intent
     * 例如:IntentExtra.putExtra(myCard)
     * 接收的 类 可以使用IntentExtra.getParcelableExtra(Intent intent,Class<T> clazz)来获取
     * @param t   对象
     * @return {@link Intent}
     */
    public static Intent putExtra(Parcelable t){
        // Builds a fresh Intent that carries only this object, keyed by its class name.
        return putExtra(new Intent(), t);
    }

    public static Intent putExtra(Intent intent, Parcelable t) {
        if (intent != null && t != null) {
            // The key is the runtime class name, so a subclass instance is stored under the
            // subclass name and must be read back with that exact class. A second object of the
            // same class replaces the first. A null intent or object stores nothing, and the
            // intent is returned as given.
            intent.putExtra(t.getClass().getName(), t);
        }
        return intent;
    }

    /**
     * 以类名和实现了Parcelable的对象作为参数
     * 例如:IntentExtra.getParcelableExtra(Intent intent, MyCard.class);
     * @param intent 意图例如getIntent()
     * @param clazz 类 例如:MyCard.class;
     * @return {@link Parcelable}
     */
    public static <T> T getParcelableExtra(Intent intent, Class<T> clazz){
        if (intent != null) {
            // Returns null when nothing is stored under the class name; the result is assigned to
            // T without a check, so a mismatched type fails where the caller uses it.
            return intent.getParcelableExtra(clazz.getName());
        }
        return null;
    }

}
