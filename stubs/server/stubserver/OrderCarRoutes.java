// Stand-in routes of the order and car-control area: business varieties, outlets and their areas,
// outlet cars, the running orders' take / return / end / cancel, car control and batch control.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.error;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.list;
import static stubserver.StubServer.log;
import static stubserver.StubServer.map;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

/**
 * Orders live in the seed's shareOrders table ({_userId, ret, take, ..., order:{...}}), cars in
 * netCars, outlets in nets, business varieties in businessVarieties. A take, a control, a return, an
 * end or a cancel changes those records; the car's lock and place follow the order.
 */
final class OrderCarRoutes {

    /** 每天可以取消的订单数 */
    private static final int CANCELS_PER_DAY = 3;

    private final StubServer s;

    OrderCarRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.mRoutes.put("GET sv-sys/app/businessVariety", this::businessVariety);
        s.mRoutes.put("GET sv-car-net/app/net", this::nets);
        s.mRoutes.put("GET sv-car-net/app/netArea", this::netArea);
        s.mRoutes.put("GET sv-car-net/app/carLst", this::carList);
        // 地图上的企业车辆
        s.mRoutes.put("POST sv-car-office/contract/selectCompanyCar", this::companyCars);
        s.mRoutes.put("GET sv-order/app/qrCar", this::qrCar);
        s.mRoutes.put("POST sv-car-net/app/ctlCar", this::ctlCar);
        s.mRoutes.put("POST sv-car-net/app/batchCarControl", this::batchControl);
        s.mRoutes.put("POST sv-order/app/takeCar", this::takeCar);
        s.mRoutes.put("GET sv-order/app/returnCarcheck", this::returnCheck);
        s.mRoutes.put("POST sv-order/app/retCar", this::retCar);
        s.mRoutes.put("POST sv-order/app/endOrder", this::endOrder);
        s.mRoutes.put("GET sv-order/app/cancelInfo", this::cancelInfo);
        s.mRoutes.put("GET sv-order/app/cancelOrder", this::cancelOrder);
        s.mRoutes.put("GET sv-order/online/bindPlatform", (r, b) -> platform(r, b, "zhaozhao"));
        s.mRoutes.put("GET sv-order/online/bundPlatform", (r, b) -> platform(r, b, "nothing"));
    }

    /** 业务类型: Result {status, msg, data:[{orderType, businessVariety}]}，按bookMark过滤 */
    private StubServer.Reply businessVariety(StubServer.Request r, Map<String, Object> b) {
        if (b.get("bookMark") == null) {
            return json(map("status", false, "msg", "缺少bookMark"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : s.table("businessVarieties")) {
            if (num(v.get("_bookMark")) == num(b.get("bookMark"))) {
                list.add(v);
            }
        }
        return json(map("status", true, "msg", "成功", "data", list));
    }

    /** 城市网点: [NetEntity]，carNum 为网点上空闲的车 */
    private StubServer.Reply nets(StubServer.Request r, Map<String, Object> b) {
        s.user(r);
        String city = str(b.get("cityCode"));
        String variety = str(b.get("businessVariety"));
        String type = str(b.get("vehicleType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> net : s.table("nets")) {
            if ((city != null && !city.isEmpty() && !city.equals(net.get("_cityCode")))
                    || (variety != null && !list(net.get("_businessVarieties")).contains(variety))) {
                continue;
            }
            List<Map<String, Object>> cars = freeCars(str(net.get("netId")), type, null);
            if (type != null && !type.isEmpty() && cars.isEmpty()) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(net);
            row.put("carNum", (long) cars.size());
            list.add(row);
        }
        return json(list);
    }

    /** 网点范围: NetAreaEntity {netId, netName, ..., area:[{x, y}]} */
    private StubServer.Reply netArea(StubServer.Request r, Map<String, Object> b) {
        s.user(r);
        Map<String, Object> net = find(s.table("nets"), "netId", b.get("netId"));
        if (net == null) {
            return error(404, "网点不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>(net);
        row.put("carNum", String.valueOf(freeCars(str(net.get("netId")), null, null).size()));
        row.put("lat", String.valueOf(net.get("lat")));
        row.put("lnt", String.valueOf(net.get("lnt")));
        row.put("area", net.get("_area"));
        return json(row);
    }

    /** 单位的车辆: pageDto {data:[companyCarEntity]}，只给操作人所在单位的车 */
    private StubServer.Reply companyCars(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        String companyId = str(b.get("companyId"));
        String operatorId = str(b.get("operatorId"));
        boolean member = false;
        for (Object info : list(user.get("roleInfos"))) {
            String[] parts = String.valueOf(info).split("-");
            member |= parts.length > 1 && parts[0].equals(companyId) && parts[1].equals(operatorId);
        }
        if (!member) {
            return error(403, "无权查看该单位车辆");
        }
        String keyword = str(b.get("keyword"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : s.table("companyCars")) {
            if (companyId.equals(car.get("BELONGED_TO_COMPANY_CODE"))
                    && (keyword == null || keyword.isEmpty() || String.valueOf(car.get("plate_number")).contains(keyword))) {
                list.add(car);
            }
        }
        return json(map("data", list));
    }

    /** 网点车辆: [NetCarEntity]，只有空闲的车 */
    private StubServer.Reply carList(StubServer.Request r, Map<String, Object> b) {
        s.user(r);
        String netId = str(b.get("netId"));
        if (netId == null || netId.isEmpty()) {
            return error(400, "请选择网点");
        }
        return json(freeCars(netId, str(b.get("vehicleType")), str(b.get("plateNumber"))));
    }

    /** 扫码查车: NetCarEntity；不存在 404，已被租用 400 */
    private StubServer.Reply qrCar(StubServer.Request r, Map<String, Object> b) {
        s.user(r);
        Map<String, Object> car = find(s.table("netCars"), "vehicleNoNumber", b.get("vehicleNoNumber"));
        if (car == null) {
            return error(404, "车辆不存在");
        }
        if (!"free".equals(car.get("rentState"))) {
            return error(400, "该车辆已被使用");
        }
        return json(car);
    }

    private List<Map<String, Object>> freeCars(String netId, String type, String plate) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : s.table("netCars")) {
            if (netId.equals(car.get("currentNetId")) && "free".equals(car.get("rentState"))
                    && (type == null || type.isEmpty() || type.equals(car.get("vehicleTypeName")))
                    && (plate == null || plate.isEmpty() || String.valueOf(car.get("plateNumber")).contains(plate))) {
                list.add(car);
            }
        }
        return list;
    }

    /** 用户进行中的订单记录；没有则 404 */
    private Map<String, Object> running(StubServer.Request r, Object orderId) {
        Map<String, Object> user = s.user(r);
        for (Map<String, Object> row : s.table("shareOrders")) {
            Map<String, Object> order = order(row);
            if (user.get("userId").equals(row.get("_userId")) && num(row.get("ret")) == 1
                    && orderId != null && orderId.equals(order.get("orderId"))) {
                return row;
            }
        }
        throw new StubServer.Halt(error(404, "订单不存在或已结束"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> order(Map<String, Object> row) {
        return (Map<String, Object>) row.get("order");
    }

    private Map<String, Object> car(Map<String, Object> order) {
        return find(s.table("netCars"), "vehicleNoNumber", order.get("vehicleNoNumber"));
    }

    /**
     * 给车下指令: 1 鸣笛 2 开锁 3 锁车；车不在线时失败。返回订单的 Order，isSuccess 0 成功 1 失败
     */
    private boolean control(Map<String, Object> row, long ctl) {
        Map<String, Object> order = order(row);
        Map<String, Object> car = car(order);
        boolean ok = car != null && !Boolean.FALSE.equals(car.get("_online"));
        if (ok && (ctl == 2 || ctl == 3)) {
            order.put("lock", ctl == 3 ? 1L : 0L);
            car.put("_lock", ctl == 3 ? 1L : 0L);
        }
        order.put("isSuccess", ok ? 0L : 1L);
        log("car " + order.get("plateNumber") + (ok ? " <- ctl " + ctl : " offline, ctl " + ctl + " failed"));
        return ok;
    }

    /** 单车控车: Order；车不在线 HTTP 500 */
    private StubServer.Reply ctlCar(StubServer.Request r, Map<String, Object> b) {
        long ctl = num(b.get("ctl"));
        if (ctl < 1 || ctl > 3) {
            return error(400, "控车指令错误");
        }
        Map<String, Object> row = running(r, b.get("orderId"));
        if (num(row.get("take")) != 1) {
            return error(400, "请先取车");
        }
        if (!control(row, ctl)) {
            return error(500, "车辆不在线，控车失败");
        }
        return json(order(row));
    }

    /** 批量控车: orderId 逗号分隔，[Order]，每单 isSuccess */
    private StubServer.Reply batchControl(StubServer.Request r, Map<String, Object> b) {
        long ctl = num(b.get("ctl"));
        String ids = str(b.get("orderId"));
        if (ctl != 2 && ctl != 3) {
            return error(400, "控车指令错误");
        }
        if (ids == null || ids.trim().isEmpty()) {
            return error(400, "请选择车辆");
        }
        List<Object> result = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> row = running(r, id.trim());
            control(row, ctl);
            result.add(order(row));
        }
        return json(result);
    }

    /** 取车: 订单进入用车中，车离开网点 */
    private StubServer.Reply takeCar(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> row = running(r, b.get("orderId"));
        Map<String, Object> order = order(row);
        if (num(row.get("take")) == 1 || num(order.get("orderState")) == 2) {
            return error(400, "该订单已取车");
        }
        List<Object> pics = list(b.get("prePics"));
        if (num(row.get("usePhoto")) == 1
                && (pics.size() < 2 || pics.get(0) == null || "".equals(pics.get(0)) || pics.get(1) == null || "".equals(pics.get(1)))) {
            return error(400, "请上传车辆照片");
        }
        row.put("take", 1L);
        row.put("_prePics", new ArrayList<>(pics));
        order.put("take", 1L);
        order.put("orderState", 1L);
        Map<String, Object> car = car(order);
        if (car != null) {
            car.put("rentState", "rent");
            car.put("currentNetId", "");
        }
        control(row, 2);
        return json(map());
    }

    /** 还车检查: ReturnCarCheck {netName 取车网点, netReturnCarFee(分)}，车不在取车网点附近要收异点还车费 */
    private StubServer.Reply returnCheck(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> row = running(r, b.get("orderId"));
        Map<String, Object> net = find(s.table("nets"), "netId", row.get("_takeNetId"));
        Map<String, Object> order = order(row);
        boolean away = net != null && !near(order, net);
        return json(map("netName", net == null ? "" : net.get("netName"),
                "netReturnCarFee", away ? num(net.get("_otherReturnFee")) : 0L));
    }

    /** 车在网点300米内 */
    private static boolean near(Map<String, Object> order, Map<String, Object> net) {
        double dLat = (((Number) order.get("lat")).doubleValue() - ((Number) net.get("lat")).doubleValue()) * 111_000;
        double dLng = (((Number) order.get("lnt")).doubleValue() - ((Number) net.get("lnt")).doubleValue()) * 97_000;
        return Math.sqrt(dLat * dLat + dLng * dLng) <= 300;
    }

    /** 车停在哪个网点(300米内)，没有则null */
    private Map<String, Object> parkedAt(Map<String, Object> order) {
        for (Map<String, Object> net : s.table("nets")) {
            if (near(order, net)) {
                return net;
            }
        }
        return null;
    }

    /** 还车: 车回到网点，订单待支付 */
    private StubServer.Reply retCar(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> row = running(r, b.get("orderId"));
        if (num(row.get("take")) != 1) {
            return error(400, "订单未取车");
        }
        finish(row);
        return json(map());
    }

    /** 结束订单: 进行中的订单未取车也能结束(App这时也给出"结束")，车留在网点；已取车的车辆归还；订单待支付 */
    private StubServer.Reply endOrder(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> row = running(r, b.get("orderId"));
        if (num(order(row).get("orderState")) == 2) {
            return error(400, "订单已结束");
        }
        finish(row);
        return json(map());
    }

    private void finish(Map<String, Object> row) {
        Map<String, Object> order = order(row);
        row.put("take", 0L);
        order.put("take", 0L);
        order.put("orderState", 2L);
        Map<String, Object> car = car(order);
        if (car != null) {
            // 车回到它停着的网点，不在网点时记在取车网点
            Map<String, Object> net = parkedAt(order);
            car.put("rentState", "free");
            car.put("currentNetId", net != null ? net.get("netId") : row.get("_takeNetId"));
            car.put("_lock", 1L);
            order.put("lock", 1L);
        }
    }

    /** 今天的取消次数: {num 还可取消, total 每天可取消} */
    private StubServer.Reply cancelInfo(StubServer.Request r, Map<String, Object> b) {
        return json(map("num", CANCELS_PER_DAY - cancelled(s.user(r)), "total", CANCELS_PER_DAY));
    }

    /** 今天取消过的订单数 */
    private int cancelled(Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> row : s.table("shareOrders")) {
            if (user.get("userId").equals(row.get("_userId")) && LocalDate.now().toString().equals(row.get("_cancelDate"))) {
                count++;
            }
        }
        return count;
    }

    /** 取消订单: 只能取消未取车的订单，每天有次数限制 */
    private StubServer.Reply cancelOrder(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> row = running(r, b.get("orderId"));
        if (num(row.get("take")) == 1 || num(order(row).get("orderState")) != 0) {
            return error(400, "已取车的订单不能取消");
        }
        if (cancelled(s.user(r)) >= CANCELS_PER_DAY) {
            return error(400, "今天的取消次数已用完");
        }
        row.put("ret", 0L);
        row.put("_cancelDate", LocalDate.now().toString());
        return json(map());
    }

    /** 绑定/解绑网约车平台: Result {status, msg} */
    private StubServer.Reply platform(StubServer.Request r, Map<String, Object> b, String platform) {
        Map<String, Object> order = order(running(r, b.get("orderId")));
        if (num(order.get("carTypePurpose")) != 3) {
            return json(map("status", false, "msg", "非网约车不能绑定平台"));
        }
        order.put("platform", platform);
        return json(map("status", true, "msg", "成功"));
    }
}
