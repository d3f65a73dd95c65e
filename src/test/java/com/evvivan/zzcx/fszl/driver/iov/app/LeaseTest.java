/*
 * Robolectric tests of lease booking on HomeActivity's LeaseFragment, driven the way a user would.
 * Each test logs in through LoginActivity's captcha and SMS-code form and opens the home through
 * ActivityNavHome. It then walks through the store, time, length and model pickers. Screens
 * started by a click are fetched with next, built with Robolectric, and fed back to their caller
 * with receiveResult. The JSON bodies the app sent are read from the StubServer with body(). until
 * advances the main clock by 50 ms before each check, so RecyclerViews relayout after server
 * replies.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.home.FrgamentLabel;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.LeaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.ChangeStoreActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.VehicleLocationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectModelActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectStoreActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavHome;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lease booking from the tabbed home (HomeActivity, LeaseFragment) through the store, time, length
 * and model pickers to the order confirmation, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    /** 已实名、没有订单的用户 */
    private static final String BOOKER = "13800138012";
    /** 有一个送车中的长短租订单的用户 */
    private static final String RENTER = "13800138013";

    /**
     * Reseeded for each test in setUp; tests read its captcha, SMS codes and request bodies.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
        // 新进程: 没有定位，首页默认显示长短租
        Configs.globalLocation = null;
        Configs.aMapLocation = null;
        Configs.appConfigs = null;
        Configs.mFrgamentLabel = FrgamentLabel.LEASE;
    }

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    @Test
    public void bookingFromFormToGoSaveOpensConfirmation() throws Exception {
        login(BOOKER);
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity home = controller.get();
        // 默认取还车门店来自服务器的门店列表，轮播图来自长短租的banner
        until("default stores", () -> count(ScreenText.of(home), "江北机场店") == 2);
        // Waits for the login user's profile to arrive from the server, seen as infoState becoming
        // 2.
        until("user loaded", () -> AppHelper.getInstance().getUserData().getLoginUser().infoState == 2);

        // 取车门店: 搜索后选解放碑店
        home.findViewById(R.id.rl_take).performClick();
        Intent toStore = next(home, SelectStoreActivity.class);
        SelectStoreActivity store = Robolectric.buildActivity(SelectStoreActivity.class, toStore).setup().get();
        until("stores", () -> ScreenText.of(store).contains("江北机场店"));
        // 门店详情页
        clickRow(store.findViewById(R.id.rv_list), "江北机场店", R.id.tv_detail);
        Intent storeDetail = next(store, CommonWebViewActivity.class);
        assertEquals(WebViewUrl.STORE_DETAIL, IntentExtra.getWebViewData(storeDetail).url);
        assertTrue(IntentExtra.getInfo(storeDetail).contains("\"netId\":\"s1\""));
        ((EditText) store.findViewById(R.id.et_search)).setText("解放碑");
        // Advances the main clock by 600 ms, so that work scheduled with a delay after typing runs
        // and the store query is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        until("search", () -> ScreenText.of(store).contains("解放碑店") && !ScreenText.of(store).contains("江北机场店"));
        // The last queryStore body must be a JSON object whose netName is the typed text. Any
        // other body gives null, which fails the comparison.
        assertEquals("解放碑", server.lastRequest("sv-car-net/net/queryStore").json() instanceof Map
                ? ((Map<?, ?>) server.lastRequest("sv-car-net/net/queryStore").json()).get("netName") : null);
        clickRow(store.findViewById(R.id.rv_list), "解放碑店");
        assertTrue(store.isFinishing());
        // Hands the picked store back to the home, as the picker's result would be delivered on a
        // device.
        shadowOf(home).receiveResult(toStore, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        assertTrue(ScreenText.of(home).contains("解放碑店"));
        // 异店还车费按还车门店计
        assertTrue(ScreenText.of(home).contains("异店还车费50元/次"));

        // 取车时间: 明天10:00
        Calendar tomorrow = tomorrow();
        pickStart(home, tomorrow);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        // The start field shows its date and time on two lines, so its text is the day, a newline,
        // then 10:00.
        assertTrue(ScreenText.of(home).toString(), ScreenText.of(home).contains(day + "\n10:00"));

        // 租期: 3天
        home.findViewById(R.id.tv_length).performClick();
        Dialog lengths = ShadowDialog.getLatestDialog();
        // Idling lets the length dialog's list bind its rows before clickRow looks for "3天".
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(lengths.findViewById(R.id.rv_list), "3天");
        assertTrue(ScreenText.of(home).contains("3天"));
        // The end is the start plus the rental length: tomorrow at 10:00 plus 3 days gives the day
        // four days from today, still at 10:00.
        Calendar end = (Calendar) tomorrow.clone();
        end.add(Calendar.DAY_OF_MONTH, 3);
        String endDay = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        assertTrue(ScreenText.of(home).contains(endDay + "\n10:00"));

        // 选择车型 -> 价格方案 -> 下单
        home.findViewById(R.id.btn_select_model).performClick();
        SelectModelActivity model = Robolectric.buildActivity(SelectModelActivity.class, next(home, SelectModelActivity.class)).setup().get();
        until("models", () -> ScreenText.of(model).contains("大众朗逸"));
        assertTrue(ScreenText.of(model).contains("128元/日均价"));
        // The model query is limited to the take store found by the search, s2.
        assertEquals("s2", body("car-srs/carTypeStock/storeCarType").get("netId"));
        clickRow(model.findViewById(R.id.rv_list), "大众朗逸");
        until("price plans", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("大众朗逸优惠套餐"));
        Dialog bills = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // 3天: 日租可用，周租不够天数，月租套餐是升级
        List<String> plans = ScreenText.of(bills);
        // For a 3-day rental, the plan dialog lists the daily plan and the monthly upgrade but not
        // the weekly plan.
        assertTrue(plans.toString(), plans.contains("日租") && plans.contains("租25天送5天") && !plans.contains("周租(7天起)"));
        bills.findViewById(R.id.btn_ok).performClick();
        // Saving waits for the server; the confirmation page being started shows that the goSave
        // reply has come back.
        until("order saved", () -> shadowOf(model).peekNextStartedActivity() != null);

        Map<?, ?> save = body("car-srs/order/goSave");
        // s2 is the searched take store; s1 is the default return store that was left unchanged.
        assertEquals("s2", save.get("prePickCarStoreId"));
        assertEquals("s1", save.get("preReturnCarStoreId"));
        assertEquals(day + " 10:00:00", save.get("preTaskTime"));
        assertEquals(endDay + " 10:00:00", save.get("preReturnTime"));
        assertEquals("大众朗逸", save.get("vehicleType"));
        assertEquals("p1-1", save.get("priceItemId"));
        Intent confirm = next(model, CommonWebViewActivity.class);
        assertEquals(WebViewUrl.LEASE_ORDER_CONFIRM, IntentExtra.getWebViewData(confirm).url);
        String info = IntentExtra.getInfo(confirm);
        // 3天日租 450元 + 异店还车费 50元
        assertTrue(info, info.contains("\"fee\":50000") && info.contains("\"businessId\":\"2\""));

        // 回到首页: 刚保存的订单就是进行中的订单
        controller.pause().resume();
        until("running order", () -> ScreenText.of(home).contains("您有一个正在进行的租车订单。立即查看"));
    }

    @Test
    public void doorDeliveryToTheLocatedAddress() {
        HomeActivity home = bookerHome();
        // 高德定位在这里没有结果，由测试给出一次定位
        LeaseFragment lease = (LeaseFragment) home.getFragmentManager().findFragmentById(R.id.home_content);
        AMapLocation here = new AMapLocation("test");
        here.setLatitude(29.5580);
        here.setLongitude(106.5770);
        here.setAddress("重庆市渝中区解放碑步行街8号");
        lease.onLocationChanged(here);

        // 送车上门到定位的地址
        home.findViewById(R.id.cb_take).performClick();
        assertTrue(ScreenText.of(home).contains("重庆市渝中区解放碑步行街8号"));
        pickStart(home, tomorrow());
        home.findViewById(R.id.btn_select_model).performClick();
        Intent toModel = next(home, SelectModelActivity.class);
        SelectModelActivity model = Robolectric.buildActivity(SelectModelActivity.class, toModel).setup().get();
        until("models", () -> ScreenText.of(model).contains("大众朗逸"));
        // 没有指定门店: 按所有营业中的门店查
        assertNull(body("car-srs/carTypeStock/storeCarType").get("netId"));
        clickRow(model.findViewById(R.id.rv_list), "大众朗逸");
        until("price plans", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("大众朗逸优惠套餐"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        until("order saved", () -> shadowOf(model).peekNextStartedActivity() != null);

        Map<?, ?> save = body("car-srs/order/goSave");
        // The save body marks door delivery with giveDoor "door" and carries the located address
        // as the pickup address.
        assertEquals("door", save.get("giveDoor"));
        assertEquals("重庆市渝中区解放碑步行街8号", save.get("prePickCarAddress"));
        String info = IntentExtra.getInfo(next(model, CommonWebViewActivity.class));
        // 离地址最近、有车的门店出车，另收送车上门费
        assertTrue(info, info.contains("\"pickCarStoreName\":\"解放碑店\"") && info.contains("送车上门费"));
    }

    @Test
    public void fullyBookedModelLeadsToChangeStore() {
        HomeActivity home = bookerHome();

        // 江北机场店的别克GL8都租出去了
        home.findViewById(R.id.rl_take).performClick();
        Intent toStore = next(home, SelectStoreActivity.class);
        SelectStoreActivity store = Robolectric.buildActivity(SelectStoreActivity.class, toStore).setup().get();
        until("stores", () -> ScreenText.of(store).contains("江北机场店"));
        // Choosing the district in the menu first makes the list show that district's stores, so
        // the airport store is among the rows.
        clickRow(store.findViewById(R.id.rv_menu), "渝北区");
        clickRow(store.findViewById(R.id.rv_list), "江北机场店");
        shadowOf(home).receiveResult(toStore, Activity.RESULT_OK, shadowOf(store).getResultIntent());

        home.findViewById(R.id.btn_select_model).performClick();
        SelectModelActivity model = Robolectric.buildActivity(SelectModelActivity.class, next(home, SelectModelActivity.class)).setup().get();
        until("models", () -> ScreenText.of(model).contains("商用车"));
        clickRow(model.findViewById(R.id.rv_menu), "商用车");
        until("GL8", () -> ScreenText.of(model).contains("别克GL8"));
        assertTrue(ScreenText.of(model).contains("已租满"));
        // Clicking a fully booked model opens ChangeStoreActivity instead of the price plans.
        clickRow(model.findViewById(R.id.rv_list), "别克GL8");

        Intent toChange = next(model, ChangeStoreActivity.class);
        ChangeStoreActivity change = Robolectric.buildActivity(ChangeStoreActivity.class, toChange).setup().get();
        // 只列出这段时间还有别克GL8的门店
        until("stores with the model", () -> ScreenText.of(change).contains("观音桥店")
                && ScreenText.of(change).contains("2.0T 自动 7座 商务"));
        // The airport store is left out because it has no free cars of this model for the chosen
        // period.
        assertFalse(ScreenText.of(change).contains("江北机场店"));
        assertTrue(ScreenText.of(change).toString(), ScreenText.of(change).contains("340元/日均价"));
        clickRow(change.findViewById(R.id.rv_list), "观音桥店");
        until("price plans", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("别克GL8优惠套餐"));
        Dialog bills = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the daily plan row itself is clicked, with no OK button, and the wait below shows
        // that this alone starts the save.
        clickRow(bills.findViewById(R.id.rv_list), "日租");
        until("order saved", () -> shadowOf(change).peekNextStartedActivity() != null);

        Map<?, ?> save = body("car-srs/order/goSave");
        assertEquals("s3", save.get("prePickCarStoreId"));
        assertEquals("别克GL8", save.get("vehicleType"));
        assertEquals("p3-1", save.get("priceItemId"));
        Intent confirm = next(change, CommonWebViewActivity.class);
        assertEquals(WebViewUrl.LEASE_ORDER_CONFIRM, IntentExtra.getWebViewData(confirm).url);
        // 押金是车型的押金；本人没有冻结着的押金
        String info = IntentExtra.getInfo(confirm);
        // This substring check needs the three keys to be serialized next to each other and in
        // this order.
        assertTrue(info, info.contains("\"userDeposit\":0,\"freezeState\":0,\"depositFee\":500000"));
    }

    @Test
    public void doorDeliveryWithoutAddressIsRefused() {
        HomeActivity home = bookerHome();

        // 送车上门，没有定位也没选地址
        home.findViewById(R.id.cb_take).performClick();
        // With no location, the address field shows its placeholder, and the 4-hour delivery
        // notice appears.
        assertTrue(ScreenText.of(home).contains("[请选择送车地址]"));
        assertTrue(ScreenText.of(home).contains("送车上门/取车上门至少提前4小时拨打客服电话预约"));
        // 取车时间还是到店取车的默认值，不够送车上门的提前量
        home.findViewById(R.id.btn_select_model).performClick();
        // The first tap is refused by the 4-hour lead-time check, since the start time is still
        // the default. After the start is moved to tomorrow, the missing address is what refuses
        // the second tap.
        assertEquals("预约时间至少在当前时间后4小时", toast());
        pickStart(home, tomorrow());
        home.findViewById(R.id.btn_select_model).performClick();
        assertEquals("取车地址为空", toast());
        // Neither refusal may start a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noStoreInBusinessLeavesTheDefaultStoresEmpty() {
        // 所有门店都停业: 没有默认的取还车门店
        for (Map<String, Object> store : (List<Map<String, Object>>) server.data("leaseStores")) {
            store.put("doBusiness", 1L);
        }
        login(BOOKER);
        HomeActivity home = openHome().get();
        until("stores asked", () -> server.lastRequest("sv-car-net/net/queryStore") != null);
        // Waits.quiet lets the store reply be handled, so the zero count is checked after the
        // reply and not before it arrives.
        Waits.quiet();
        assertEquals(0, count(ScreenText.of(home), "江北机场店"));
    }

    @Test
    public void runningOrderShowsNoticeAndBlocksBooking() {
        login(RENTER);
        HomeActivity home = openHome().get();
        until("running order", () -> ScreenText.of(home).contains("您有一个正在进行的租车订单。立即查看"));
        until("user loaded", () -> AppHelper.getInstance().getUserData().getLoginUser().infoState == 2);

        home.findViewById(R.id.btn_select_model).performClick();
        // A running order blocks model selection with a toast, and no picker opens.
        assertEquals("您有未完成的订单", toast());

        // "立即查看" 打开订单详情页
        TextView content = home.findViewById(R.id.tv_content);
        // The notice text carries a ClickableSpan for the view-now link. Calling its onClick
        // directly has the same effect as tapping that part of the text.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        spans[0].onClick(content);
        Intent detail = next(home, CommonWebViewActivity.class);
        assertEquals(WebViewUrl.LEASE_ORDER_DETAIL, IntentExtra.getWebViewData(detail).url);
        assertTrue(IntentExtra.getInfo(detail).contains("LO202403180007"));
    }

    @Test
    public void governmentPermissionShowsTheTabs() {
        login("13800138000");
        HomeActivity home = openHome().get();
        // Tab visibility depends on the user profile, so the test waits until the profile request
        // has been sent.
        until("user loaded", () -> server.lastRequest("sv-user/app/user") != null);
        // 政企权限(270)的用户看得到政企标签
        assertEquals(View.VISIBLE, home.findViewById(R.id.personal_tab).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.government_car).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.operation_car).getVisibility());
        assertTrue(ScreenText.of(home).containsAll(java.util.Arrays.asList("分时", "长短租", "政企")));
        // 分时、政企标签里是别的业务区的页面(MapCarFragment、GovernmentCarFragment)，它们的布局由各自的业务区来写
    }

    @Test
    public void leaseBannerShowsPicturesAutoplaysOpensLinksAndTitles() {
        HomeActivity home = openHome().get();
        Banner banner = home.findViewById(R.id.banner);
        until("banner", () -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = ScreenText.find(banner, ViewPager.class);
        // 只有长短租的两张图，经 GlideImageLoader 从文件服务器取
        assertEquals(2, pager.getAdapter().getCount());
        until("pictures", () -> server.lastRequest("banner/lease-offer.jpg") != null
                && server.lastRequest("banner/lease-month.jpg") != null);
        // A banner picture that belongs to another business area must not be fetched.
        assertNull(server.lastRequest("banner/spring-safety.jpg"));

        // 5秒后自动翻到第二张，点它打开它的链接
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main clock by 5 s moves the autoplay from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(1).performClick();
        Intent link = next(home, CommonWebViewActivity.class);
        assertEquals("https://files.example/h5/lease/month.html", IntentExtra.getWebViewData(link).url);

        // 欢迎页用同一个轮播，显示首页存下的图和标题
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(ScreenText.of(welcome).toString(), ScreenText.of(welcome).contains("长短租特惠"));
    }

    @Test
    public void vehicleLocationFromTheWebBridgeShowsTheOrderAndTheCar() {
        login(RENTER);
        // JS桥的 vehicle_location 把参数转成订单，再用 ActivityNav.lease() 打开车辆位置页
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        OrderEntity order = MyJsonUtils.jsonToBean("{\"orderId\":\"LO202403180007\",\"status\":3}", OrderEntity.class);
        ActivityNav.lease().startVehicleLocation(web, order);
        VehicleLocationActivity location = Robolectric.buildActivity(VehicleLocationActivity.class,
                next(web, VehicleLocationActivity.class)).setup().get();
        until("order detail", () -> ScreenText.of(location).contains("渝B·3M7Q1"));
        assertEquals("LO202403180007", body("car-srs/order/orderDetail").get("orderId"));
        // 送车中的订单显示送车人
        assertTrue(ScreenText.of(location).contains("赵师傅"));
        assertTrue(ScreenText.of(location).contains("13700137001"));

        // 地图报告本机位置后查车辆位置(高德定位在这里没有结果，由测试给出)
        AMapFragment map = (AMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.container);
        until("map ready", () -> map.getAMapFunction() != null);
        android.location.Location here = new android.location.Location("test");
        here.setLatitude(29.5630);
        here.setLongitude(106.5516);
        map.onMyLocationChange(here);
        until("car shown", () -> server.lastRequest("car-srs/app/findCarAddress") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("LO202403180007", body("car-srs/app/findCarAddress").get("orderId"));
        // 车的大头针标在服务器给的车辆位置上
        LatLng car = ((Marker) ReflectionHelpers.getField(map.getAMapFunction(), "mMarker")).getPosition();
        assertEquals(29.5662, car.latitude, 1e-6);
        assertEquals(106.5561, car.longitude, 1e-6);
    }

    // ------------------------------------------------------------------ helpers

    /** 等服务器的回调，并让主线程的时钟走，好让列表重新布局 */
    private static void until(String what, java.util.concurrent.Callable<Boolean> condition) {
        // Each poll first advances the main clock by 50 ms, so that posted and delayed UI work
        // runs before the condition is read. Waits.until decides how long polling goes on.
        Waits.until(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** 最近一次提示的文字(ToastUtils 用自定义视图的 Toast) */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Joins all text in the toast's custom view. It returns null when no toast was shown, so a
        // comparison with an expected message then fails.
        return toast == null ? null : String.join("", ScreenText.of(toast.getView()));
    }

    /** 明天10:00 */
    private static Calendar tomorrow() {
        // Seconds and milliseconds stay as they are now; only the date, hour and minute are read
        // later.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);
        return tomorrow;
    }

    /** 在时间选择器里选取车时间 */
    private static void pickStart(HomeActivity home, Calendar when) {
        // Finds the date and time pickers anywhere in the dialog's view tree, sets them and
        // presses 确定. The dialog must close afterwards, otherwise the chosen time was not
        // accepted.
        home.findViewById(R.id.tv_start).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ScreenText.find(picker.getWindow().getDecorView(), DatePicker.class)
                .updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = ScreenText.find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
        button(picker.getWindow().getDecorView(), "确定").performClick();
        assertFalse(picker.isShowing());
    }

    /** 通过验证码登录页登录 */
    private void login(String phone) {
        // Fills the form in the order the screen needs. The server's image captcha comes first, so
        // that the SMS request is accepted. The SMS code is then read back from the server, and
        // the agreement box is ticked before login. Login counts as done once the login screen
        // starts its next screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(phone);
        until("captcha", () -> server.captcha(phone) != null);
        ((EditText) login.findViewById(R.id.txturlcode)).setText(server.captcha(phone));
        login.findViewById(R.id.get_verify_code_btn).performClick();
        until("SMS code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.verify_code_edit)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.chkProtocol).performClick();
        login.findViewById(R.id.login_enter_btn).performClick();
        until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** 预订人登录后打开首页，等默认门店和用户资料到了 */
    private HomeActivity bookerHome() {
        login(BOOKER);
        HomeActivity home = openHome().get();
        // The default stores appearing twice (take and return) and infoState 2 together mean that
        // both the store list and the profile have loaded.
        until("default stores", () -> count(ScreenText.of(home), "江北机场店") == 2);
        until("user loaded", () -> AppHelper.getInstance().getUserData().getLoginUser().infoState == 2);
        return home;
    }

    /** 从 ActivityNavHome.startHomeActivity 打开首页 */
    private ActivityController<HomeActivity> openHome() {
        // Clears earlier launches from the application, so the next started activity is the one
        // from startHomeActivity. That intent is then built through create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityNavHome.getInstance().startHomeActivity(RuntimeEnvironment.getApplication(), null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Takes the oldest pending start from the activity. It fails if nothing was started or if
        // another screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Map<?, ?> body(String path) {
        // Returns the parsed JSON of the latest request to path and fails when no such request was
        // made. The cast expects a JSON object body.
        StubServer.Request request = server.lastRequest(path);
        assertNotNull(path, request);
        return (Map<?, ?>) request.json();
    }

    /** 点列表里显示着这段文字的那一行 */
    private static void clickRow(View list, String text) {
        clickRow(list, text, View.NO_ID);
    }

    /** 点这一行里的某个子视图(NO_ID 为整行) */
    private static void clickRow(View list, String text, int childId) {
        RecyclerView rv = (RecyclerView) list;
        // Measures the list 1080 px wide and at most 4000 px tall, then lays it out, so rows whose
        // data has just arrived become children. Only rows that fit within that height can be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> row = ScreenText.of(rv.getChildAt(i));
            if (row.contains(text)) {
                View row0 = rv.getChildAt(i);
                (childId == View.NO_ID ? row0 : row0.findViewById(childId)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            seen.addAll(row);
        }
        // The error lists all the text seen, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + seen);
    }

    private static Button button(View root, String text) {
        // Depth-first search that returns the first Button whose text matches exactly, or null
        // when there is none.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts exact matches only, so a name appearing inside a longer string is not counted.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }
}
