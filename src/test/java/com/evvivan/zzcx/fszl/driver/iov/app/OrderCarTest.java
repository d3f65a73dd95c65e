/*
 * Drives the app's order map, order panel, car picker, return-point map and Bluetooth key screens
 * under Robolectric against a StubServer, then checks both the requests the app sent and the
 * server's order data. Each test logs in, opens a screen through ActivityNav or a click, catches
 * the Intent the app started with started(), and builds that activity itself from the captured
 * Intent. Panel pages are found by plate text, and map markers and the map's click listener are
 * reached by reflection. Camera and Bluetooth hardware are played through shadow calls. Tests rely
 * on seeded order ids such as SO202403180001 and edit seeded rows through server.data before
 * opening screens.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.baidu.ocr.ui.camera.CameraActivity;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.AesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.Fzk;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.FzkConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChooseCarActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ReturnCarMapActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.SelectOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapCarController;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.ControlCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ActivityData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ReturnCarData;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.AutoViewPager;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order and car control against the stand-in server: the outlets map and order panel, take, lock,
 * end, batch lock, choose car, the Bluetooth key.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class OrderCarTest {

    /**
     * Phone number used by the no-argument login(); tests that need a user with only official
     * orders pass their own number instead.
     */
    private static final String PHONE = "13800138000";

    /**
     * Replaced before every test in setUp; order(), shown() and all request assertions read from
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        // JUnit runs this after each test whether it passes or fails, so the next setUp starts
        // from FreshProcess again.
        FreshProcess.reset();
    }

    /** 通过登录页用短信验证码登录 */
    private void login() {
        login(PHONE);
    }

    private void login(String phone) {
        SignIn.as(server, phone);
    }

    /** 等到打开这个页面的 Intent，跳过之前打开的其他页面 */
    static Intent started(Class<?> screen) {
        // A one-element array carries the match out of the lambda, because a lambda cannot assign
        // a local variable.
        Intent[] found = new Intent[1];
        Waits.until(screen.getSimpleName() + " started", () -> {
            Intent next;
            // Each poll drains the recorded start queue. Intents for other screens that come
            // before the wanted one are consumed and are lost to later started() calls. When the
            // queue runs dry the condition returns false and Waits.until decides whether to poll
            // again.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as an implicit VIEW, are skipped. Matching is
                // by fully qualified class name.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** 从首页的控车入口打开订单地图页 */
    private officeOrderActivity openControl() {
        // The home activity serves only as the Context ActivityNav starts from. The office screen
        // is then built from the captured Intent, so it gets the extras the app put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.home().controlVehicleActivity(main);
        officeOrderActivity office = Robolectric.buildActivity(officeOrderActivity.class, started(officeOrderActivity.class)).setup().get();
        // 面板先由地图页建一次，页面查到订单后再建一次：等两次都建好
        Waits.quiet();
        return office;
    }

    /** 订单面板里显示这个车牌的那一页 */
    private static View page(FragmentActivity office, String plate) {
        // Uses the support fragment manager, which holds the ControlCarFragment pages; netMarker
        // reads the map fragment from the framework manager instead.
        for (Fragment f : office.getSupportFragmentManager().getFragments()) {
            // Pages whose view does not exist yet are skipped. The plate check is a prefix match,
            // so extra text after the plate in the same TextView still matches. Returns null when
            // no page shows the plate.
            if (f instanceof ControlCarFragment && f.getView() != null
                    && ((TextView) f.getView().findViewById(R.id.car_plate)).getText().toString().startsWith(plate)) {
                return f.getView();
            }
        }
        return null;
    }

    /** 订单面板的翻页控件 */
    static ViewPager pager(View view) {
        // Callers pass the window's decor view so the search covers the whole screen.
        return ScreenText.find(view, AutoViewPager.class);
    }

    /** 等订单面板上出现这个车牌和文字 */
    private static View waitPage(FragmentActivity office, String plate, String text) {
        // page() is looked up again inside the condition and again after it, because the panel can
        // rebuild its fragments and a View found earlier may no longer be the one on screen.
        Waits.until(plate + " " + text, () -> page(office, plate) != null && ScreenText.of(page(office, plate)).contains(text));
        return page(office, plate);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> order(String orderId) {
        // Each shareOrders row wraps the order fields in a nested "order" map. This returns that
        // inner map, or null when no row has the id. Numbers in it compare as Long, as the
        // callers' 1L and 0L assertions show.
        for (Map<String, Object> row : (List<Map<String, Object>>) server.data("shareOrders")) {
            Map<String, Object> order = (Map<String, Object>) row.get("order");
            if (orderId.equals(order.get("orderId"))) {
                return order;
            }
        }
        return null;
    }

    /** 提交取车: 两张照片都已上传，订单已取车 */
    @SuppressWarnings("unchecked")
    private void commitTake(View page) {
        page.findViewById(R.id.commit).performClick();
        // The body is read only once takeCar has reached the server. prePics must hold at least
        // two file names, and the server must have stored each of them as an upload.
        Waits.until("take", () -> server.lastRequest("sv-order/app/takeCar") != null);
        List<Object> pics = (List<Object>) ((Map<String, Object>) server.lastRequest("sv-order/app/takeCar").json()).get("prePics");
        assertNotNull(server.uploaded((String) pics.get(0)));
        assertNotNull(server.uploaded((String) pics.get(1)));
        // orderState 1 is what the first seeded order reaches after a take; endOrder later moves
        // it to 2.
        assertEquals(1L, order("SO202403180001").get("orderState"));
    }

    /** 点照片格，走OCR拍照页(相机应用由测试扮演)，等上传完成 */
    private void takePhoto(Activity office, View page, int slot) {
        RecyclerView list = page.findViewById(R.id.pic_list);
        // Three slots must be present before clicking, and callers pick slot 0 or 1.
        Waits.until("photo slots", () -> list.getChildCount() == 3);
        // Upload count taken before the click, which the later waits compare against. With one
        // earlier upload, uploads is 1, so the waits need a second upload and more than one
        // download.
        int uploads = server.requests("sv-file-server/upload/").size();
        list.getChildAt(slot).performClick();
        // Idling the main looper lets the click's dialog or activity start happen before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The permission explanation dialog is optional here. When it shows, its right button is
        // pressed, and the check below still expects the OCR screen to have been started.
        if (notice != null && notice.isShowing() && ScreenText.of(notice).contains("权限申请说明")) {
            notice.findViewById(R.id.right_btn).performClick();
        }
        // getNextStartedActivity on the office shadow returns the start made from that activity,
        // and it must be CameraActivity or the class assertion fails.
        Intent toOcr = shadowOf(office).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toOcr.getComponent().getClassName());
        CameraActivity ocr = Robolectric.buildActivity(CameraActivity.class, toOcr).setup().get();
        Intent toCamera = shadowOf(ocr).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
        // 相机应用把照片写进给它的文件
        try (java.io.OutputStream out = ocr.getContentResolver().openOutputStream(toCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError, so the test fails without the method
            // declaring a checked exception.
            throw new AssertionError(e);
        }
        // Results are delivered innermost first. The capture result goes to the OCR screen, which
        // must answer RESULT_OK. Then the OCR result goes to the office screen, after which the
        // upload is awaited.
        shadowOf(ocr).receiveResult(toCamera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());
        shadowOf(office).receiveResult(toOcr, Activity.RESULT_OK, null);
        Waits.until("upload", () -> server.requests("sv-file-server/upload/").size() > uploads);
        // 照片格显示上传后的图片，说明地址已记下
        Waits.until("photo shown", () -> shown() > uploads);
    }

    /** 最近一次提示的文字(App的提示是自定义视图的Toast) */
    static String toast() {
        // Returns "" rather than null when no toast has appeared, so callers can call contains()
        // directly and the check simply fails.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        // A toast built with a custom view has its text read from the view tree; a plain toast
        // falls back to ShadowToast's stored text.
        return toast.getView() != null ? ScreenText.of(toast.getView()).toString() : ShadowToast.getTextOfLatestToast();
    }

    /** 从文件服务器取回的上传照片数 */
    private int shown() {
        int count = 0;
        // Counts every GET to sv-file-server/download/ over the whole test, so it counts
        // downloads, not distinct files.
        for (StubServer.Request r : server.requests()) {
            if (r.method.equals("GET") && r.path.startsWith("sv-file-server/download/")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void takeLockAndEndAnOrder() {
        login();
        // Camera and storage permissions are granted up front; takePhoto still handles the
        // explanation dialog if the app shows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        officeOrderActivity office = openControl();
        View page = waitPage(office, "渝A·D10001", "取车");
        assertTrue(ScreenText.of(page).contains("取消"));

        // 取车: 先拍左前方、右后方照片
        ((Button) page.findViewById(R.id.return_car)).performClick();
        // The take button first reveals the photo section instead of sending a request, so
        // car_picture_layout must be visible afterwards.
        assertEquals(View.VISIBLE, page.findViewById(R.id.car_picture_layout).getVisibility());
        // 服务器的规则"分时取车拍照必传"为 1：没拍照片不能取车
        Waits.until("rule config", () -> server.lastRequest("sv-sys/sys/getRuleConfig") != null);
        // Lets the rule config response settle before commit is pressed, since the photo-required
        // refusal below depends on that rule.
        Waits.quiet();
        page.findViewById(R.id.commit).performClick();
        // The toast text doubles as the assertion message, so a failure shows what the app
        // actually said.
        assertTrue(toast(), toast().contains("请上传车辆左前方照片"));
        Waits.quiet();
        // Quiet first, so a takeCar request still on its way from the refused commit would be
        // caught here.
        assertNull(server.lastRequest("sv-order/app/takeCar"));
        // Slots 0 and 1 are the two photos; commitTake then checks both file names in prePics.
        takePhoto(office, page, 0);
        takePhoto(office, page, 1);
        commitTake(page);

        // 取车后面板换成还车和控车
        page = waitPage(office, "渝A·D10001", "还车");
        assertTrue(ScreenText.of(page).contains("锁车"));
        // After the take, the panel offers return and lock. Lock sends ctlCar with ctl 3, and the
        // server then holds lock 1 for the order.
        page.findViewById(R.id.lock).performClick();
        Waits.until("lock", () -> server.lastRequest("sv-car-net/app/ctlCar") != null && toast().contains("操作成功"));
        assertEquals(3L, ((Map<String, Object>) server.lastRequest("sv-car-net/app/ctlCar").json()).get("ctl"));
        assertEquals(1L, order("SO202403180001").get("lock"));

        // 结束订单后打开订单详情页
        assertEquals("结束", ((TextView) page.findViewById(R.id.cancel_car)).getText().toString());
        page.findViewById(R.id.cancel_car).performClick();
        Intent info = started(CommonWebViewActivity.class);
        assertTrue(IntentExtra.getWebViewData(info).url.endsWith("order/orderInfo.html"));
        assertTrue(info.getStringExtra(IntentExtra.INFO).contains("SO202403180001"));
        assertEquals("SO202403180001", ((Map<String, Object>) server.lastRequest("sv-order/app/endOrder").json()).get("orderId"));
        // orderState has gone from 1 after the take to 2 after the end.
        assertEquals(2L, order("SO202403180001").get("orderState"));
    }

    @Test
    public void takeACarFromTheOfficialCarMapWithPhotos() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 首页的公务用车，默认显示网点地图和订单面板
        OfficeTest.clickGrid(Robolectric.buildActivity(MainActivity.class).setup().get(), "公务用车");
        // Kept as a controller rather than a bare activity so the loop below can pause and resume
        // it.
        ActivityController<officeActivity> controller = Robolectric.buildActivity(officeActivity.class, started(officeActivity.class)).setup();
        View page = waitPage(controller.get(), "渝A·D10001", "取车");
        page.findViewById(R.id.return_car).performClick();
        // Slots 0 then 1, matching the two photos commitTake expects.
        for (int slot = 0; slot < 2; slot++) {
            takePhoto(controller.get(), page, slot);
            // 拍照页关掉，网点页回到前台
            controller.pause().resume();
        }
        commitTake(page);
    }

    @Test
    public void controlEntryShowsOutletsAndPagesThroughOrders() throws Exception {
        login();
        officeOrderActivity office = openControl();
        waitPage(office, "渝A·D10001", "取车");
        // 控车入口按公务用车的业务类型取网点
        Waits.until("outlets on the map", () -> netMarker(office, "n1") != null);
        // businessVariety in the net query shows which business the control entry asks outlets
        // for. n2 must not get a marker, so only outlets from this query are drawn.
        assertEquals("official_car", server.lastRequest("sv-car-net/app/net").query.get("businessVariety"));
        assertNull(netMarker(office, "n2"));
        RadioGroup dots = office.findViewById(R.id.dot_group);
        assertEquals(View.VISIBLE, dots.getVisibility());
        // Three dot buttons, one per seeded order page.
        assertEquals(3, dots.getChildCount());
        // Pager positions are zero-based, so item 2 is the third order, D10003, and dot 2 must
        // become checked.
        pager(office.getWindow().getDecorView()).setCurrentItem(2);
        View page = waitPage(office, "渝A·D10003", "已行驶：35.1公里");
        assertTrue(ScreenText.of(page).toString().contains("当前计费：48.8"));
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
    }

    @Test
    public void batchLockFromTheOrderPicker() {
        login();
        officeOrderActivity office = openControl();
        View page = waitPage(office, "渝A·D10001", "切换订单");
        page.findViewById(R.id.tv_select).performClick();
        Intent toSelect = started(SelectOrderActivity.class);
        SelectOrderActivity select = Robolectric.buildActivity(SelectOrderActivity.class, toSelect).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Three rows, one per seeded order; rows 1 and 2 are the second and third orders.
        Waits.until("orders listed", () -> list.getChildCount() == 3);
        assertTrue(ScreenText.of(select).toString().contains("渝A·D10002 (长安深蓝SL03)"));
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        select.findViewById(R.id.tv_lock).performClick();
        // The wait also requires the failure toast, because the request alone can arrive before
        // the result is shown.
        Waits.until("batch lock", () -> server.lastRequest("sv-car-net/app/batchCarControl") != null && toast().contains("锁车失败"));
        Map<String, Object> sent = (Map<String, Object>) server.lastRequest("sv-car-net/app/batchCarControl").json();
        // Selected order ids go as one comma-joined string in row order, with the same ctl 3 as a
        // single lock.
        assertEquals("SO202403180002,SO202403180003", sent.get("orderId"));
        assertEquals(3L, sent.get("ctl"));
        // 离线的车锁不上，只提示它
        assertTrue(toast().contains("渝A·D10003:锁车失败"));
        assertFalse(toast().contains("渝A·D10002"));
        // The online car's lock becomes 1 while the offline one stays 0, and the toast names only
        // the plate that failed.
        assertEquals(1L, order("SO202403180002").get("lock"));
        assertEquals(0L, order("SO202403180003").get("lock"));
    }

    @Test
    public void unlockOfAnOfflineCarIsRefused() {
        login();
        officeOrderActivity office = openControl();
        waitPage(office, "渝A·D10001", "取车");
        // 滑到第三个订单
        pager(office.getWindow().getDecorView()).setCurrentItem(2);
        View page = waitPage(office, "渝A·D10003", "开锁");
        // The request still reaches ctlCar. The refusal comes back as a toast, and the order's
        // lock stays 0.
        page.findViewById(R.id.unlock).performClick();
        Waits.until("refusal", () -> server.lastRequest("sv-car-net/app/ctlCar") != null && toast().contains("车辆不在线，控车失败"));
        assertEquals(0L, order("SO202403180003").get("lock"));
    }

    /** 地图上这个网点的标记和地图 (ZoomBaseMap 里登记的) */
    private static Object[] netMarker(officeOrderActivity office, String netId) throws Exception {
        // The map lives in a framework fragment at office_order_content, reached through
        // getFragmentManager rather than the support manager that page() uses.
        Object fragment = office.getFragmentManager().findFragmentById(R.id.office_order_content);
        // mMapManager, mBaseMap and mMapMarkerMap are private fields read through field(), so
        // renaming any of them makes these lookups throw NoSuchFieldException.
        Object manager = field(fragment, "mMapManager");
        Object baseMap = field(manager, "mBaseMap");
        Map<Marker, ZoomMapMarker> markers = (Map<Marker, ZoomMapMarker>) field(baseMap, "mMapMarkerMap");
        for (Map.Entry<Marker, ZoomMapMarker> e : markers.entrySet()) {
            // Markers with no extra info, or whose PREVIEW_NET_ID entry is not a NetEntity, are
            // skipped.
            Bundle extra = e.getValue().getExtraInfo();
            Object net = extra == null ? null : extra.getSerializable(MapCarController.PREVIEW_NET_ID);
            if (net instanceof NetEntity && netId.equals(((NetEntity) net).netId)) {
                // Returns the marker together with the base map's mAMap object, which
                // markerListener searches. The result is null until the outlet's marker exists,
                // which is why callers wait on it.
                return new Object[]{e.getKey(), field(baseMap, "mAMap")};
            }
        }
        return null;
    }

    private static Object field(Object target, String name) throws Exception {
        // Starts from the runtime class and walks up the superclasses, so a field declared in a
        // base class is found, and a subclass field of the same name wins over it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** 地图SDK收下的标记点击监听(在 AMap 的内部对象里找) */
    private static AMap.OnMarkerClickListener markerListener(Object root) throws Exception {
        // Breadth-first search through the object graph from root. Each queue entry pairs an
        // object with its depth, and root is depth 0.
        java.util.ArrayDeque<Object[]> queue = new java.util.ArrayDeque<>();
        // Identity-based set, so objects with custom equals are never merged and reference cycles
        // are visited once.
        java.util.Set<Object> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        queue.add(new Object[]{root, 0});
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            Object o = next[0];
            int depth = (Integer) next[1];
            // Nulls and objects already seen are dropped before any check.
            if (o == null || !seen.add(o)) {
                continue;
            }
            if (o instanceof AMap.OnMarkerClickListener) {
                return (AMap.OnMarkerClickListener) o;
            }
            // The listener test runs before the depth limit, so objects at depth 7 are still
            // tested but never expanded. A listener held eight links away from root is never
            // reached.
            if (depth > 6) {
                continue;
            }
            if (o instanceof java.util.Collection) {
                // Collections and map values are copied before iterating, so changes made to them
                // during the search do not throw ConcurrentModificationException. Map keys are not
                // searched.
                for (Object item : new ArrayList<>((java.util.Collection<?>) o)) {
                    queue.add(new Object[]{item, depth + 1});
                }
                continue;
            }
            if (o instanceof Map) {
                for (Object item : new ArrayList<>(((Map<?, ?>) o).values())) {
                    queue.add(new Object[]{item, depth + 1});
                }
                continue;
            }
            if (o instanceof Object[]) {
                for (Object item : (Object[]) o) {
                    queue.add(new Object[]{item, depth + 1});
                }
                continue;
            }
            String type = o.getClass().getName();
            // Only classes in the com.amap or com.autonavi packages are opened field by field;
            // other objects are crossed only through collections, maps or arrays.
            if (!(type.startsWith("com.amap") || type.startsWith("com.autonavi"))) {
                continue;
            }
            for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    // Static and primitive fields cannot hold the listener instance, so they are
                    // skipped.
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        // setAccessible or get can throw a RuntimeException for classes the
                        // runtime will not open; such fields are skipped instead of failing the
                        // search.
                        f.setAccessible(true);
                        queue.add(new Object[]{f.get(o), depth + 1});
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        // null when no listener lies within the depth limit.
        return null;
    }

    @Test
    public void chooseACarFromAnOutlet() throws Exception {
        login();
        // 没有进行中的订单时，点网点去选车
        for (Map<String, Object> row : (List<Map<String, Object>>) server.data("shareOrders")) {
            // ret is set to 0 on every seeded row before any screen opens, so the home and map
            // screens see it when they load.
            row.put("ret", 0L);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.car().startSelectCarActivity(main, 1, null, null, 1009);
        officeOrderActivity office = Robolectric.buildActivity(officeOrderActivity.class, started(officeOrderActivity.class)).setup().get();
        Waits.until("outlets on the map", () -> netMarker(office, "n1") != null);
        Object[] marker = netMarker(office, "n1");
        // The marker tap is simulated by calling the registered listener with the marker that
        // netMarker found.
        markerListener(marker[1]).onMarkerClick((Marker) marker[0]);

        Intent toChoose = started(ChooseCarActivity.class);
        ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, toChoose).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_list);
        // Outlet n1 must list two cars. The carLst query names the outlet and the time_share_rent
        // business, unlike the official_car business the control entry asks for.
        Waits.until("cars of the outlet", () -> list.getChildCount() == 2);
        StubServer.Request sent = server.lastRequest("sv-car-net/app/carLst");
        assertEquals("n1", sent.query.get("netId"));
        assertEquals("time_share_rent", sent.query.get("businessVariety"));
        assertTrue(ScreenText.of(choose).contains("渝A·D20001 (比亚迪秦PLUS EV)"));
        assertTrue(ScreenText.of(choose).contains("解放碑网点"));
        list.getChildAt(0).performClick();
        Intent confirm = started(CommonWebViewActivity.class);
        assertTrue(IntentExtra.getWebViewData(confirm).url.endsWith("order/confirm.html"));
        // The list shows the plate with a separator dot, while the confirm page's INFO extra
        // carries it without one.
        assertTrue(confirm.getStringExtra(IntentExtra.INFO).contains("渝AD20001"));
    }

    @Test
    public void chooseCarReturnsTheCarToTheWebPage() {
        login();
        Activity web = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 网页的 tr_select_car_by_net 这样打开选车页
        ActivityNav.car().startChooseCarActivity(web, "n2", null, null, true, 1009);
        Intent toChoose = started(ChooseCarActivity.class);
        ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, toChoose).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_list);
        Waits.until("cars of the outlet", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(IntentExtra.getContent(shadowOf(choose).getResultIntent()).contains("渝AD20003"));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void bluetoothKeySendsTheFirstAuthentication() {
        login();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is marked enabled before the panel opens.
        shadowOf(adapter).setEnabled(true);
        officeOrderActivity office = openControl();
        waitPage(office, "渝A·D10001", "取车");
        pager(office.getWindow().getDecorView()).setCurrentItem(1);
        View page = waitPage(office, "渝A·D10002", "蓝牙控车");
        page.findViewById(R.id.blue_tooth_ctl).performClick();
        // The connecting dialog must already be showing right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ScreenText.of(dialog).contains("正在连接车辆蓝牙"));

        // 车上的蓝牙设备在扫描中出现
        Waits.until("LE scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // The device gets its name before the scan result is delivered to the app's scan callback.
        BluetoothDevice device = adapter.getRemoteDevice("0C:1C:57:00:10:01");
        shadowOf(device).setName("FZK-10002");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        Waits.until("GATT connect", () -> !shadowOf(device).getBluetoothGatts().isEmpty());
        // The service built below is attached to the first GATT the app opened on this device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // A notify characteristic with a descriptor and a write characteristic are built under the
        // FzkConfig UUIDs.
        BluetoothGattService service = new BluetoothGattService(FzkConfig.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(FzkConfig.UUID_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(FzkConfig.UUID_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // The service and notification permission are set on the GATT shadow before the connected
        // state is reported to the app's callback.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // 连上后第一帧是带车锁钥匙的认证
        Waits.until("first frame", () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        // The frame is the last bytes the app wrote, decrypted with FzkConfig's key and IV.
        byte[] frame = AesUtils.decrypt(FzkConfig.KEY, FzkConfig.IV, shadowOf(gatt).getLatestWrittenBytes());
        // The layout checked is a fixed first byte, FIRST_AUTH at index 2, the payload from index
        // 3 up to the last two bytes, a byte equal to Fzk.getVerfy of the frame, and a fixed last
        // byte. For a 13-byte frame the payload is bytes 3 to 10, which is eight characters.
        assertEquals((byte) 0xAA, frame[0]);
        assertEquals(FzkConfig.FIRST_AUTH, frame[2]);
        assertEquals("m3Nb8Hs1", new String(frame, 3, frame.length - 5));
        assertEquals(Fzk.getVerfy(frame), frame[frame.length - 2]);
        assertEquals((byte) 0x55, frame[frame.length - 1]);
    }

    /** 最近的对话框里点右边的按钮(确定) */
    private static void confirmDialog(String text) {
        // The text must match, so an older dialog or one not yet shown is never the one pressed.
        Waits.until("dialog " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.of(ShadowDialog.getLatestDialog()).toString().contains(text));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
    }

    @Test
    public void returnAwayFromTheOutletChecksLocksAndOpensTheReturnPage() {
        login();
        officeOrderActivity office = openControl();
        waitPage(office, "渝A·D10001", "取车");
        pager(office.getWindow().getDecorView()).setCurrentItem(1);
        View page = waitPage(office, "渝A·D10002", "还车");
        // The return button raises two dialogs in turn, the lock warning and then the off-outlet
        // fee. Each must be confirmed before the return page opens.
        page.findViewById(R.id.return_car).performClick();
        confirmDialog("确认还车后将自动锁车门");
        // 车停在观音桥，不是取车的解放碑网点
        confirmDialog("您不在原租车站点（解放碑网点）还车的话，将产生20.00元异点还车费");
        Intent toReturn = started(CommonWebViewActivity.class);
        assertTrue(IntentExtra.getWebViewData(toReturn).url.endsWith("order/retCar.html"));
        // The lock ctlCar request is checked after the page opens, and the second order's lock is
        // then 1.
        Waits.until("lock", () -> server.lastRequest("sv-car-net/app/ctlCar") != null);
        assertEquals(3L, ((Map<String, Object>) server.lastRequest("sv-car-net/app/ctlCar").json()).get("ctl"));
        assertEquals(1L, order("SO202403180002").get("lock"));
    }

    @Test
    public void cancelAnOrderWithinTodaysAllowance() {
        login();
        officeOrderActivity office = openControl();
        View page = waitPage(office, "渝A·D10001", "取消");
        // Before a take, cancel_car cancels the order, and its dialog states today's allowance.
        page.findViewById(R.id.cancel_car).performClick();
        confirmDialog("今天内可以取消3次，您还可以取消3次");
        Waits.until("cancelled", () -> toast().contains("取消成功"));
        // cancelOrder carries the order id in the query string, while endOrder sends it in the
        // JSON body.
        assertEquals("SO202403180001", server.lastRequest("sv-order/app/cancelOrder").query.get("orderId"));
        // 面板重新加载，取消的订单不在了
        Waits.until("panel reloaded", () -> page(office, "渝A·D10002") != null && page(office, "渝A·D10001") == null);
    }

    @Test
    public void navigateOpensTheMapApp() throws Exception {
        login();
        // With this package installed, the map chooser must list two entries; the first is the one
        // whose route Uri is checked below.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        officeOrderActivity office = openControl();
        View page = waitPage(office, "渝A·D10001", "导航");
        page.findViewById(R.id.navigation).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView maps = choose.findViewById(R.id.dialog_list);
        Waits.until("map apps listed", () -> maps.getChildCount() == 2);
        assertTrue(ScreenText.of(choose).contains("高德地图"));
        maps.getChildAt(0).performClick();
        Intent[] found = new Intent[1];
        Waits.until("map app", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Starts that are not ACTION_VIEW are drained until the map app's VIEW Intent appears.
            // Its Uri must use the androidamap route scheme and name the destination.
            while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        assertTrue(found[0].getDataString().startsWith("androidamap://route"));
        assertTrue(found[0].getDataString().contains("dname=目的地"));
    }

    @Test
    public void tappingAnOutletOnTheControlMapDrawsItsArea() throws Exception {
        login();
        officeOrderActivity office = openControl();
        Waits.until("outlets on the map", () -> netMarker(office, "n1") != null);
        Object[] marker = netMarker(office, "n1");
        markerListener(marker[1]).onMarkerClick((Marker) marker[0]);
        // The tap asks the server for n1's area, and the controller's private polygon field
        // becomes non-null once the area is drawn.
        Waits.until("area", () -> server.lastRequest("sv-car-net/app/netArea") != null);
        assertEquals("n1", server.lastRequest("sv-car-net/app/netArea").query.get("netId"));
        Object controller = field(office.getFragmentManager().findFragmentById(R.id.office_order_content), "mMapCarController");
        Waits.until("polygon drawn", () -> field(controller, "polygon") != null);
    }

    @Test
    public void runningOrderNoticeOnTheHomeTabOpensTheOrderMap() {
        // 只有公务订单、没有长短租订单的用户
        login("13800138011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("notice", () -> ScreenText.of(main).toString().contains("您有一个正在进行的租车订单"));
        main.findViewById(R.id.rl_notice).performClick();
        Intent toMap = started(officeOrderActivity.class);
        // The notice opens the map with a pageDoing extra of "1".
        assertEquals("1", toMap.getStringExtra("pageDoing"));
        officeOrderActivity office = Robolectric.buildActivity(officeOrderActivity.class, toMap).setup().get();
        View page = waitPage(office, "渝A·G0102", "还车");
        // 单位的车在线: 开锁成功，再次打开订单地图锁车也成功
        page.findViewById(R.id.unlock).performClick();
        // Waits for both lock 0 on the official order and the success toast.
        Waits.until("unlock", () -> Long.valueOf(0).equals(order("GO202403180001").get("lock")) && toast().contains("操作成功"));
        // A second activity built from the same Intent shows that the map loads the order again,
        // and locking from it sets lock back to 1.
        officeOrderActivity again = Robolectric.buildActivity(officeOrderActivity.class, toMap).setup().get();
        waitPage(again, "渝A·G0102", "还车").findViewById(R.id.lock).performClick();
        Waits.until("lock", () -> Long.valueOf(1).equals(order("GO202403180001").get("lock")));
    }

    @Test
    public void returnPointMapGivesTheChosenActivityBack() {
        // Two activities are built in code, each row holding id, name, outlet name, latitude and
        // longitude in that order.
        ReturnCarData data = new ReturnCarData();
        data.data = new ArrayList<>();
        for (String[] a : new String[][]{{"a1", "观音桥还车立减", "观音桥网点", "29.5752", "106.5321"},
                {"a2", "解放碑还车送券", "解放碑网点", "29.5581", "106.5735"}}) {
            ActivityData item = new ActivityData();
            item.activeId = a[0];
            item.activeName = a[1];
            item.endNetName = a[2];
            item.endNetLat = Double.parseDouble(a[3]);
            item.endNetLnt = Double.parseDouble(a[4]);
            data.data.add(item);
        }
        // A plain Activity is enough as the starting Context, and this test does no login.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // 网页的 tr_select_cheap_point 这样打开还车网点地图
        ActivityNav.car().startReturnCarMapActivity(web, data, 1008);
        ReturnCarMapActivity map = Robolectric.buildActivity(ReturnCarMapActivity.class, started(ReturnCarMapActivity.class)).setup().get();
        assertTrue(ScreenText.of(map).contains("解放碑还车送券"));
        ListView list = map.findViewById(R.id.list_view);
        // Position 1 is the second activity, so confirming returns its id a2 as the result
        // content.
        list.performItemClick(list.getChildAt(1), 1, 1);
        map.findViewById(R.id.confirm_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("a2", IntentExtra.getContent(shadowOf(map).getResultIntent()));
    }

    @Test
    public void payPagesOpenInTheWebScreen() {
        login();
        // 一个订单还没交押金
        for (Map<String, Object> row : (List<Map<String, Object>>) server.data("shareOrders")) {
            if ("SO202403180001".equals(((Map<String, Object>) row.get("order")).get("orderId"))) {
                // depositFlag goes on the row, next to the nested order map, not inside it.
                row.put("depositFlag", true);
            }
        }
        officeOrderActivity office = openControl();
        View page = waitPage(office, "渝A·D10001", "支付押金");
        // With the deposit unpaid, the take button opens the authPay web page instead.
        page.findViewById(R.id.return_car).performClick();
        Intent deposit = started(CommonWebViewActivity.class);
        assertTrue(IntentExtra.getWebViewData(deposit).url.endsWith("order/authPay.html"));

        // 结束的订单待支付
        pager(office.getWindow().getDecorView()).setCurrentItem(1);
        page = waitPage(office, "渝A·D10002", "结束");
        page.findViewById(R.id.cancel_car).performClick();
        // The order info page started by ending the order is consumed but not checked; the refresh
        // button then reloads the panel.
        started(CommonWebViewActivity.class);
        office.findViewById(R.id.car_net_refresh_1).performClick();
        // After the reload the pager must again hold three pages and be back on the first, so
        // moving to item 1 afterwards shows the reloaded second order.
        Waits.until("unpaid", () -> pager(office.getWindow().getDecorView()).getAdapter().getCount() == 3
                && pager(office.getWindow().getDecorView()).getCurrentItem() == 0);
        pager(office.getWindow().getDecorView()).setCurrentItem(1);
        Waits.until("unpaid", () -> page(office, "渝A·D10002") != null && ScreenText.of(page(office, "渝A·D10002")).contains("待支付"));
        // Once unpaid, the order's return_car button opens orderInfo with the order id in INFO.
        page(office, "渝A·D10002").findViewById(R.id.return_car).performClick();
        Intent pay = started(CommonWebViewActivity.class);
        assertTrue(IntentExtra.getWebViewData(pay).url.endsWith("order/orderInfo.html"));
        assertTrue(pay.getStringExtra(IntentExtra.INFO).contains("SO202403180002"));
    }

    @Test
    public void selectingAnOutletReturnsItToTheCaller() throws Exception {
        login();
        Activity web = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 网页选网点时这样打开地图
        ActivityNav.car().startSelectNetActivity(web, 1012, 1);
        officeOrderActivity office = Robolectric.buildActivity(officeOrderActivity.class, started(officeOrderActivity.class)).setup().get();
        Waits.until("outlets on the map", () -> netMarker(office, "n2") != null);
        Object[] marker = netMarker(office, "n2");
        // Opened for choosing an outlet, the marker tap finishes the map with RESULT_OK and the
        // outlet's NetEntity in the result.
        markerListener(marker[1]).onMarkerClick((Marker) marker[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(office).getResultCode());
        assertEquals("观音桥网点", IntentExtra.getNetEntity(shadowOf(office).getResultIntent()).netName);
        assertTrue(office.isFinishing());
    }

    @Test
    public void bindAnOnlineCarToThePlatform() {
        login();
        // 第二个订单的车是网约车
        for (Map<String, Object> row : (List<Map<String, Object>>) server.data("shareOrders")) {
            Map<String, Object> order = (Map<String, Object>) row.get("order");
            if ("SO202403180002".equals(order.get("orderId"))) {
                // carTypePurpose is set to 3 in the nested order of the second order only.
                order.put("carTypePurpose", 3L);
            }
        }
        officeOrderActivity office = openControl();
        waitPage(office, "渝A·D10001", "取车");
        TextView func = office.findViewById(R.id.tv_func);
        // The function button stays hidden on the first order's page and appears with the bind
        // label only when the pager shows the second.
        assertEquals(View.GONE, func.getVisibility());
        pager(office.getWindow().getDecorView()).setCurrentItem(1);
        Waits.until("bind offered", () -> func.getVisibility() == View.VISIBLE && "绑定".contentEquals(func.getText()));
        func.performClick();
        Waits.until("bound", () -> toast().contains("绑定成功"));
        // bindPlatform carries the order id in the query. Afterwards the server holds a platform
        // for the order and the button offers to unbind.
        assertEquals("SO202403180002", server.lastRequest("sv-order/online/bindPlatform").query.get("orderId"));
        assertEquals("zhaozhao", order("SO202403180002").get("platform"));
        assertEquals("取消绑定", func.getText().toString());
    }

    @Test
    public void companyCarsOfTheManagersUnitAreOnTheMap() throws Exception {
        login("13800138011");
        officeOrderActivity office = openControl();
        Waits.until("company cars", () -> server.lastRequest("sv-car-office/contract/selectCompanyCar") != null);
        Map<String, Object> sent = (Map<String, Object>) server.lastRequest("sv-car-office/contract/selectCompanyCar").json();
        // The request body must carry this user's company and operator ids.
        assertEquals("500101", sent.get("companyId"));
        assertEquals("1011", sent.get("operatorId"));
        // Car markers sit in the same mMapMarkerMap as outlet markers, and each marker's title is
        // matched against plates.
        Object baseMap = field(field(office.getFragmentManager().findFragmentById(R.id.office_order_content), "mMapManager"), "mBaseMap");
        Waits.until("car markers", () -> {
            List<String> plates = new ArrayList<>();
            for (ZoomMapMarker m : ((Map<Marker, ZoomMapMarker>) field(baseMap, "mMapMarkerMap")).values()) {
                plates.add(m.getTitle());
            }
            // The first two plates must be drawn and the third must be absent.
            return plates.contains("渝A·G0101") && plates.contains("渝A·G0102") && !plates.contains("渝A·G0501");
        });
    }
}
