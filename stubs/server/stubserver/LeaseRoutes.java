// Stand-in for the lease (长短租) calls of the app's backend: car-srs and the sv-car-net store query.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.log;
import static stubserver.StubServer.map;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

/**
 * Lease booking: stores, models, prices and the booking time rules, order save and detail, and
 * where a lease car is. Replies are the lease envelope {code, msg, data}, success when code is 200.
 * Availability is each store's stock of a model ({@code _stock} in {@code leaseStores}) less the
 * unfinished orders of that model picked up there whose time overlaps the time asked; saved
 * orders go into {@code leaseOrders}.
 */
final class LeaseRoutes {

    private static final long HOUR_MS = 3600_000L;
    private static final long DAY_MS = 24 * HOUR_MS;

    private final StubServer s;

    LeaseRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.mRoutes.put("POST car-srs/order/selectSubscribeTime", this::subscribeTime);
        s.mRoutes.put("POST sv-car-net/net/queryStore", this::queryStore);
        s.mRoutes.put("POST car-srs/carTypeStock/storeCarType", this::storeCarType);
        s.mRoutes.put("POST car-srs/carTypeStock/storeCarTypeByCarType", this::storesByCarType);
        s.mRoutes.put("POST car-srs/price/dailyCarPrice", this::dailyCarPrice);
        s.mRoutes.put("POST car-srs/app/selectInfoByVehicleTypeName", this::vehicleInfo);
        s.mRoutes.put("POST car-srs/order/goSave", this::goSave);
        s.mRoutes.put("POST car-srs/order/orderDetail", this::orderDetail);
        s.mRoutes.put("POST car-srs/app/findCarAddress", this::findCarAddress);
    }

    /** 取还车规则: Dto<SubscribeTimeEntity>，按运营商和业务 */
    private StubServer.Reply subscribeTime(StubServer.Request r, Map<String, Object> b) {
        for (Map<String, Object> c : s.table("leaseConfig")) {
            if (c.get("_operatorId").equals(b.get("operatorId")) && c.get("_businessId").equals(str(b.get("businessId")))) {
                return ok(open(c));
            }
        }
        return fail("该运营商暂未开通长短租");
    }

    /** 门店: ListDto<NetInfoEntity>，按运营商、名称或地址关键字 */
    private StubServer.Reply queryStore(StubServer.Request r, Map<String, Object> b) {
        String name = str(b.get("netName"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> net : s.table("leaseStores")) {
            if ((b.get("operateId") == null || b.get("operateId").equals(net.get("operate_id")))
                    && (name == null || str(net.get("netName")).contains(name) || str(net.get("netAddress")).contains(name))) {
                list.add(open(net));
            }
        }
        return ok(list);
    }

    /**
     * 门店车型及可租数量: ListDto<StoreCarEntity>。给了netId只看该门店，否则合计所有营业中的门店。
     */
    private StubServer.Reply storeCarType(StubServer.Request r, Map<String, Object> b) {
        long[] time = period(b, "preTaskTime", "preReturnTime");
        String netId = str(b.get("netId"));
        List<Map<String, Object>> stores = new ArrayList<>();
        if (netId != null) {
            Map<String, Object> net = find(s.table("leaseStores"), "netId", netId);
            if (net == null) {
                return fail("门店不存在");
            }
            stores.add(net);
        } else {
            for (Map<String, Object> net : s.table("leaseStores")) {
                if (num(net.get("doBusiness")) == 0) {
                    stores.add(net);
                }
            }
        }
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Map<String, Object> net : stores) {
            for (String model : stock(net).keySet()) {
                counts.merge(model, available(net, model, time[0], time[1]), Long::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : counts.entrySet()) {
            Map<String, Object> model = find(s.table("leaseModels"), "vehicleTypeName", e.getKey());
            String wanted = str(b.get("vehicleTypeName"));
            if (model == null || wanted != null && !wanted.equals(e.getKey())) {
                continue;
            }
            list.add(map("netId", netId, "carCode", e.getKey(), "carCount", e.getValue(), "carIcon", model.get("carIcon"),
                    "carTypePurpose", str(model.get("carTypePurpose")), "carType", model.get("carType"),
                    "description", model.get("description"), "basicPrice", model.get("basicPrice"),
                    "lowEle", model.get("lowEle"), "lowOil", model.get("lowOil"), "appShowType", model.get("appShowType"),
                    "dailyPrice", lowestDailyPrice(e.getKey())));
        }
        return ok(list);
    }

    /** 可租该车型的营业中门店: ListDto<StoreEntity> */
    private StubServer.Reply storesByCarType(StubServer.Request r, Map<String, Object> b) {
        String model = str(b.get("vehicleTypeName"));
        if (model == null) {
            return fail("车型不能为空");
        }
        long[] time = period(b, "preTaskTime", "preReturnTime");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> net : s.table("leaseStores")) {
            if ((b.get("operateId") == null || b.get("operateId").equals(net.get("operate_id")))
                    && num(net.get("doBusiness")) == 0 && available(net, model, time[0], time[1]) > 0) {
                list.add(map("currentNetId", net.get("netId"), "netName", net.get("netName"),
                        "netAddress", net.get("netAddress"), "lat", net.get("lat"), "lnt", net.get("lnt")));
            }
        }
        return ok(list);
    }

    /**
     * 车型的价格方案: ListDto<BillEntity>。按天计费的方案租期够nodeNum天才有；套餐(DAY_PACK、
     * FULL_VOL_GIVE)覆盖得了所租天数才有，按套餐天数收费。
     */
    private StubServer.Reply dailyCarPrice(StubServer.Request r, Map<String, Object> b) {
        String model = str(b.get("carType"));
        if (model == null) {
            return fail("车型不能为空");
        }
        long[] time = period(b, "startTime", "endTime");
        long days = days(time);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> plan : plans(model)) {
            Long fee = fee(plan, days);
            if (fee != null) {
                Map<String, Object> bill = open(plan);
                bill.put("operateId", b.get("operateId"));
                bill.put("businessId", 2L);
                bill.put("dailyRentFee", fee);
                bill.put("dailyRentFeeUtil", "元");
                bill.put("nodePrice", fee);
                list.add(bill);
            }
        }
        return ok(list);
    }

    /** 车型信息: Dto<VehicleInfo> */
    private StubServer.Reply vehicleInfo(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> model = find(s.table("leaseModels"), "vehicleTypeName", b.get("vehicleTypeName"));
        if (model == null) {
            return fail("车型不存在");
        }
        Map<String, Object> info = open(model);
        info.put("dailyPrice", lowestDailyPrice(str(model.get("vehicleTypeName"))));
        return ok(info);
    }

    /**
     * 下单: 校验实名、时间、方案、门店和库存，算出费用，订单以待支付(status 1)保存；
     * 应答 Dto<ConfirmOrderEntity>，费用未付。押金(depositFee)是车型的押金(leaseModels 的 _deposit)；
     * userDeposit 是本人已付款、未结束的订单冻结着的押金，够用时 freezeState 为1(不再冻结)，否则为0。
     */
    @SuppressWarnings("unchecked")
    private StubServer.Reply goSave(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        if (num(user.get("infoState")) != 2) {
            return fail("实名认证后，方可使用车辆！");
        }
        for (String key : new String[]{"operatorId", "preTaskTime", "preReturnTime", "giveDoor", "returnDoor", "priceId", "priceItemId", "vehicleType"}) {
            if (str(b.get(key)) == null || str(b.get(key)).isEmpty()) {
                return fail("缺少参数" + key);
            }
        }
        String model = str(b.get("vehicleType"));
        long[] time = period(b, "preTaskTime", "preReturnTime");
        Map<String, Object> config = null;
        for (Map<String, Object> c : s.table("leaseConfig")) {
            if (c.get("_operatorId").equals(b.get("operatorId"))) {
                config = c;
            }
        }
        if (config == null) {
            return fail("该运营商暂未开通长短租");
        }
        boolean takeDoor = "door".equals(b.get("giveDoor"));
        boolean returnDoor = "door".equals(b.get("returnDoor"));
        double lead = ((Number) config.get(takeDoor ? "basis_delivery_pre_time" : "basis_shop_pre_time")).doubleValue();
        if (time[0] < System.currentTimeMillis() + (long) (lead * HOUR_MS)) {
            return fail(String.format("预约时间至少在当前时间后%s小时", lead % 1 == 0 ? String.valueOf((long) lead) : String.valueOf(lead)));
        }
        Map<String, Object> plan = null;
        for (Map<String, Object> p : plans(model)) {
            if (p.get("priceId").equals(b.get("priceId")) && p.get("priceItemId").equals(b.get("priceItemId"))) {
                plan = p;
            }
        }
        long days = days(time);
        Long rent = plan == null ? null : fee(plan, days);
        if (rent == null) {
            return fail("价格方案不可用");
        }
        // 取车门店: 自取用所选门店，送车上门由离地址最近且有车的门店出车
        Map<String, Object> pick;
        if (takeDoor) {
            double lat = num2(b.get("prePickCarLat"));
            double lng = num2(b.get("prePickCarLnt"));
            pick = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> net : s.table("leaseStores")) {
                double d = Math.hypot(num2(net.get("lat")) - lat, num2(net.get("lnt")) - lng);
                if (num(net.get("doBusiness")) == 0 && available(net, model, time[0], time[1]) > 0 && d < best) {
                    pick = net;
                    best = d;
                }
            }
            if (pick == null) {
                return fail("暂无此车型可租");
            }
        } else {
            pick = find(s.table("leaseStores"), "netId", b.get("prePickCarStoreId"));
            if (pick == null) {
                return fail("取车网点不存在");
            }
            if (num(pick.get("doBusiness")) != 0) {
                return fail("该门店当前暂停营业");
            }
            if (available(pick, model, time[0], time[1]) <= 0) {
                return fail("该车型已租满");
            }
        }
        Map<String, Object> back = pick;
        if (!returnDoor) {
            back = find(s.table("leaseStores"), "netId", b.get("preReturnCarStoreId"));
            if (back == null || num(back.get("doBusiness")) != 0) {
                return fail("还车网点不可用");
            }
        }
        List<Object> costs = new ArrayList<>();
        costs.add(map("costType", 1, "costCode", "001", "costTerm", "基础租金", "cost", rent));
        if (!takeDoor && !returnDoor && !pick.get("netId").equals(back.get("netId")) && num(back.get("netReturnCarFee")) > 0) {
            costs.add(map("costType", 2, "costCode", "002", "costTerm", "异店还车费", "cost", num(back.get("netReturnCarFee"))));
        }
        if (takeDoor) {
            costs.add(map("costType", 3, "costCode", "003", "costTerm", "送车上门费", "cost", num(config.get("basis_give_door"))));
        }
        if (returnDoor) {
            costs.add(map("costType", 4, "costCode", "004", "costTerm", "上门取车费", "cost", num(config.get("basis_return_door"))));
        }
        long total = 0;
        for (Object c : costs) {
            total += num(((Map<String, Object>) c).get("cost"));
        }
        List<Map<String, Object>> orders = s.table("leaseOrders");
        Map<String, Object> type = find(s.table("leaseModels"), "vehicleTypeName", model);
        long deposit = type == null ? 0 : num(type.get("_deposit"));
        long held = 0;
        for (Map<String, Object> o : orders) {
            long status = num(o.get("status"));
            if (user.get("userId").equals(o.get("_userId")) && status != 0 && status != 1 && status != 13 && status != 14) {
                held = Math.max(held, num(o.get("depositMoney")));
            }
        }
        String orderId = String.format("LO%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), orders.size() + 1);
        Map<String, Object> order = map("_userId", user.get("userId"), "orderId", orderId, "vehicleType", model,
                "operatorId", b.get("operatorId"), "operatorName", b.get("operatorName"), "businessName", "短长租",
                "businessTypeCode", "long_short_rent", "userNickName", user.get("userNickName"), "userTel", user.get("userMobile"),
                "preTaskTime", b.get("preTaskTime"), "preReturnTime", b.get("preReturnTime"),
                "giveDoor", b.get("giveDoor"), "returnDoor", b.get("returnDoor"),
                "prePickCarAddress", b.get("prePickCarAddress"), "prePickCarStoreId", b.get("prePickCarStoreId"),
                "prePickCarLat", b.get("prePickCarLat"), "prePickCarLnt", b.get("prePickCarLnt"),
                "preReturnCarAddress", b.get("preReturnCarAddress"), "preReturnCarStoreId", b.get("preReturnCarStoreId"),
                "preReturnCarLat", b.get("preReturnCarLat"), "preReturnCarLnt", b.get("preReturnCarLnt"),
                "pickCarStoreId", pick.get("netId"), "pickCarStoreName", pick.get("netName"),
                "returnCarStoreId", back.get("netId"), "returnCarStoreName", back.get("netName"),
                "priceId", b.get("priceId"), "priceItemId", b.get("priceItemId"),
                "originalMoney", total, "orderMoney", total, "discountMoney", 0, "payMoney", 0, "stayPayMoney", total,
                "refundMoney", 0, "status", 1, "depositMoney", String.valueOf(deposit));
        orders.add(order);
        log("lease order " + orderId + " saved: " + model + " " + b.get("preTaskTime") + " ~ " + b.get("preReturnTime") + ", " + total);
        Map<String, Object> confirm = open(order);
        confirm.put("fee", total);
        confirm.put("costList", costs);
        confirm.put("userDeposit", held);
        confirm.put("depositFee", deposit);
        confirm.put("freezeState", held > 0 && held >= deposit ? 1L : 0L);
        return ok(confirm);
    }

    /** 订单详情: Dto<OrderEntity>，只查本人的订单 */
    private StubServer.Reply orderDetail(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> order = order(r, b);
        return order == null ? fail("订单不存在") : ok(open(order));
    }

    /** 车辆位置: Dto<VehicleLocation>；还没派车时经纬度为0 */
    private StubServer.Reply findCarAddress(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> order = order(r, b);
        if (order == null) {
            return fail("订单不存在");
        }
        Map<String, Object> car = find(s.table("leaseCars"), "plateNumber", order.get("plateNumber"));
        return ok(car == null ? map("latitude", 0, "longitude", 0, "isOnline", 0) : open(car));
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, Object> order(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        Map<String, Object> order = find(s.table("leaseOrders"), "orderId", b.get("orderId"));
        return order != null && user.get("userId").equals(order.get("_userId")) ? order : null;
    }

    /** 门店某车型在这段时间可租的数量 */
    private long available(Map<String, Object> net, String model, long start, long end) {
        Object stock = stock(net).get(model);
        long free = stock == null ? 0 : num(stock);
        for (Map<String, Object> o : s.table("leaseOrders")) {
            long status = num(o.get("status"));
            if (status != 0 && status != 13 && status != 14 && model.equals(o.get("vehicleType"))
                    && net.get("netId").equals(o.get("pickCarStoreId"))
                    && time(str(o.get("preTaskTime"))) < end && time(str(o.get("preReturnTime"))) > start) {
                free--;
            }
        }
        return Math.max(free, 0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> stock(Map<String, Object> net) {
        Object stock = net.get("_stock");
        return stock instanceof Map ? (Map<String, Object>) stock : new LinkedHashMap<>();
    }

    private List<Map<String, Object>> plans(String model) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s.table("leasePrices")) {
            if (p.get("carType").equals(model)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> num(p.get("nodeNum"))));
        return list;
    }

    /** 方案的租金(分)，方案不适用于这个天数时为null */
    private static Long fee(Map<String, Object> plan, long days) {
        long daily = num(plan.get("dailyPrice"));
        long nodeNum = num(plan.get("nodeNum"));
        String type = str(plan.get("cpType"));
        if ("DAY_PACK".equals(type) || "FULL_VOL_GIVE".equals(type)) {
            return nodeNum + num(plan.get("nodeNum2")) >= days ? daily * nodeNum : null;
        }
        return days >= nodeNum ? daily * days : null;
    }

    private Long lowestDailyPrice(String model) {
        Long low = null;
        for (Map<String, Object> p : plans(model)) {
            if ("DAY".equals(p.get("cpType")) && (low == null || num(p.get("dailyPrice")) < low)) {
                low = num(p.get("dailyPrice"));
            }
        }
        return low;
    }

    /** 取还时间(毫秒)；缺省或格式不对时中止并拒绝 */
    private static long[] period(Map<String, Object> b, String startKey, String endKey) {
        long start = time(str(b.get(startKey)));
        long end = time(str(b.get(endKey)));
        if (start <= 0 || end <= 0) {
            throw new StubServer.Halt(fail("取还车时间不能为空"));
        }
        if (end <= start) {
            throw new StubServer.Halt(fail("还车时间须晚于取车时间"));
        }
        return new long[]{start, end};
    }

    /** 租期天数，不足一天按一天 */
    private static long days(long[] time) {
        return (time[1] - time[0] + DAY_MS - 1) / DAY_MS;
    }

    private static long time(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static double num2(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(o.toString());
    }

    /** 去掉服务器自用的字段(以_开头) */
    private static Map<String, Object> open(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.put(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    private static StubServer.Reply ok(Object data) {
        return json(map("code", 200, "msg", "成功", "data", data));
    }

    private static StubServer.Reply fail(String msg) {
        return json(map("code", 500, "msg", msg));
    }
}
