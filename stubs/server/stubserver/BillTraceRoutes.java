// Stand-in routes of the invoices, bills and trips area: invoice lists, apply and cancel (time-share
// in sv-order, long/short rent in car-srs), the last invoice's details, trips, long-rent orders,
// payment records, a trip's GPS trace and its charging records. State lives in the server's mData
// tables (seed keys "invoices", "traces", "longRentOrders", "payRecords", "carTraces", "chargeRecords").
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.error;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.list;
import static stubserver.StubServer.map;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Routes of the invoices, bills and trips area, registered by {@link StubServer}.
 */
final class BillTraceRoutes {

    /** 分时共享发票 */
    private static final String TIME_SHARE = "time_share_rent";
    /** 长短租发票 */
    private static final String LONG_SHORT = "long_short_rent";
    /** 已结束的长短租订单状态 */
    private static final long LEASE_FINISHED = 14;

    private final StubServer s;

    BillTraceRoutes(StubServer server) {
        s = server;
    }

    void register() {
        // 发票
        s.mRoutes.put("POST sv-order/app/billList", this::billList);
        s.mRoutes.put("POST sv-order/app/billApply", (r, b) -> apply(r, b, TIME_SHARE));
        s.mRoutes.put("POST sv-order/app/billCancel", (r, b) -> cancel(r, b, TIME_SHARE));
        s.mRoutes.put("POST sv-order/bill/userBillInfo", this::userBillInfo);
        s.mRoutes.put("POST car-srs/order/findOrderInvoice", this::findOrderInvoice);
        s.mRoutes.put("POST car-srs/app/billApply", (r, b) -> apply(r, b, LONG_SHORT));
        s.mRoutes.put("POST car-srs/order/cancelInvoice", (r, b) -> cancel(r, b, LONG_SHORT));
        // 支付明细
        s.mRoutes.put("POST car-srs/order/tradeLst", this::tradeList);
        // 行程
        s.mRoutes.put("POST sv-order/app/myTrace", this::myTrace);
        s.mRoutes.put("POST car-lease/appOrder/salePageList", this::longRentOrders);
        s.mRoutes.put("GET sv-car-net/app/carTrace", this::carTrace);
        s.mRoutes.put("GET sv-order/order/chargePowerList", this::chargeRecords);
    }

    /** 已开发票: PageDto {total, size, current, dyParams, records}，按 params.systemSource 区分，新的在前，作废的不列 */
    @SuppressWarnings("unchecked")
    private StubServer.Reply billList(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        Object params = b.get("params");
        String source = params instanceof Map ? str(((Map<String, Object>) params).get("systemSource")) : null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bill : s.table("invoices")) {
            if (user.get("userId").equals(bill.get("_userId")) && !Boolean.TRUE.equals(bill.get("_cancelled"))
                    && (source == null || source.equals(bill.get("systemSource")))) {
                list.add(bill);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> bill) -> num(bill.get("applyTime"))).reversed());
        return json(page(list, num(b.get("dyParams")), 10));
    }

    /**
     * 申请开票: 分时行程(sv-order, {})或长短租订单(car-srs, Dto {code, msg})，ids 须是本人未开票的行程/订单；
     * 金额按行程重新计算
     */
    private StubServer.Reply apply(StubServer.Request r, Map<String, Object> b, String source) {
        Map<String, Object> user = s.user(r);
        List<Object> ids = list(b.get("ids"));
        if (ids.isEmpty()) {
            return error(400, "请选择要开票的行程");
        }
        if (isBlank(b.get("billTiltle"))) {
            return error(400, "请输入发票抬头");
        }
        if (num(b.get("billAttri")) == 2 && isBlank(b.get("taxPayerNo"))) {
            return error(400, "请输入纳税人识别号");
        }
        if (isBlank(b.get("sendMail"))) {
            return error(400, "请输入邮箱地址");
        }
        long total = 0;
        for (Object id : ids) {
            Map<String, Object> trip = TIME_SHARE.equals(source) ? find(s.table("traces"), "orderId", id)
                    : find(s.table("leaseOrders"), "orderId", id);
            if (trip == null || !user.get("userId").equals(trip.get("_userId")) || invoiced(str(id))
                    || (LONG_SHORT.equals(source) && num(trip.get("status")) != LEASE_FINISHED)) {
                return error(400, "行程" + id + "不能开票");
            }
            total += TIME_SHARE.equals(source) ? num(trip.get("payFee")) : num(trip.get("orderMoney"));
        }
        String applyId = "BA" + (10001 + s.table("invoices").size());
        s.table("invoices").add(map("_userId", user.get("userId"), "_orderIds", new ArrayList<>(ids), "_cancelled", false,
                "systemSource", source, "applyId", applyId, "userId", user.get("userId"), "userNickName", user.get("userNickName"),
                "billState", 1, "billUrl", null, "applyTime", System.currentTimeMillis(), "totalFee", String.valueOf(total),
                "billType", num(b.get("billType")), "billAttri", num(b.get("billAttri")), "billTiltle", str(b.get("billTiltle")).trim(),
                "taxPayerNo", num(b.get("billAttri")) == 2 ? str(b.get("taxPayerNo")) : "", "sendMail", str(b.get("sendMail")).trim(),
                "traceNum", ids.size()));
        StubServer.log("invoice " + applyId + " (" + source + ") for " + ids);
        return json(TIME_SHARE.equals(source) ? map() : map("code", 200, "msg", "成功"));
    }

    /** 取消开票: applyIds 须是本人、同类、已申请未发送的发票 */
    private StubServer.Reply cancel(StubServer.Request r, Map<String, Object> b, String source) {
        Map<String, Object> user = s.user(r);
        List<Object> applyIds = list(b.get("applyIds"));
        if (applyIds.isEmpty()) {
            return error(400, "请选择要取消的发票");
        }
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Object id : applyIds) {
            Map<String, Object> bill = find(s.table("invoices"), "applyId", id);
            if (bill == null || !user.get("userId").equals(bill.get("_userId")) || !source.equals(bill.get("systemSource"))
                    || Boolean.TRUE.equals(bill.get("_cancelled"))) {
                return error(400, "发票" + id + "不存在");
            }
            if (num(bill.get("billState")) != 1) {
                return error(400, "发票" + id + "已发送，不能取消");
            }
            bills.add(bill);
        }
        for (Map<String, Object> bill : bills) {
            bill.put("_cancelled", true);
        }
        StubServer.log("invoice cancelled " + applyIds);
        return json(TIME_SHARE.equals(source) ? map() : map("code", 200, "msg", "成功"));
    }

    /** 开票信息: 本人最近一次开票填写的 BillInfo；从未开过票则 404 */
    private StubServer.Reply userBillInfo(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        Map<String, Object> last = null;
        for (Map<String, Object> bill : s.table("invoices")) {
            if (user.get("userId").equals(bill.get("_userId")) && (last == null || num(bill.get("applyTime")) > num(last.get("applyTime")))) {
                last = bill;
            }
        }
        if (last == null) {
            return error(404, "暂无开票信息");
        }
        Map<String, Object> info = map();
        for (String k : new String[]{"applyId", "applyTime", "userId", "totalFee", "billType", "billAttri", "billTiltle",
                "taxPayerNo", "sendMail", "billState", "billUrl"}) {
            info.put(k, last.get(k));
        }
        info.put("totalFee", num(last.get("totalFee")));
        return json(info);
    }

    /** 可开票的长短租订单: Dto {code, msg, data: PageDto}，本人已结束且未开票的，新的在前 */
    private StubServer.Reply findOrderInvoice(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.table("leaseOrders")) {
            if (user.get("userId").equals(o.get("_userId")) && num(o.get("status")) == LEASE_FINISHED && !invoiced(str(o.get("orderId")))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("preTaskTime"))).reversed());
        return json(map("code", 200, "msg", "成功", "data", page(list, num(b.get("dyParams")), 10)));
    }

    /** 支付明细: Dto {code, msg, data: PageDto}，新的在前 */
    private StubServer.Reply tradeList(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s.table("payRecords")) {
            if (user.get("userId").equals(p.get("_userId"))) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("optTime"))).reversed());
        return json(map("code", 200, "msg", "成功", "data", page(list, num(b.get("dyParams")), 10)));
    }

    /**
     * 行程: PageDto of TraceEntity，type 1私家 2政府 3运维 4员工；state 0 只列未开票的行程；新的在前
     */
    private StubServer.Reply myTrace(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.table("traces")) {
            if (user.get("userId").equals(t.get("_userId")) && num(t.get("_type")) == num(b.get("type"))
                    && (num(b.get("state")) != 0 || !invoiced(str(t.get("orderId"))))) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t.get("takeTime"))).reversed());
        return json(page(list, num(b.get("dyParams")), 10));
    }

    /** 长租订单: {status, data:{records, total, size, current}}，按 pageNo 分页 */
    private StubServer.Reply longRentOrders(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s.table("longRentOrders")) {
            if (user.get("userId").equals(o.get("_userId"))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("startTime"))).reversed());
        Map<String, Object> page = page(list, num(b.get("pageNo")), 10);
        page.remove("dyParams");
        return json(map("status", true, "data", page));
    }

    /** 行程轨迹: [GpsLatLng]，只给本人行程的；没有点时为空列表 */
    private StubServer.Reply carTrace(StubServer.Request r, Map<String, Object> b) {
        String orderId = ownTrip(r, b);
        Map<String, Object> trace = find(s.table("carTraces"), "orderId", orderId);
        return json(trace == null ? new ArrayList<>() : list(trace.get("points")));
    }

    /** 充电记录: [ChargeRecordEntity]，只给本人行程的，按开始时间 */
    private StubServer.Reply chargeRecords(StubServer.Request r, Map<String, Object> b) {
        String orderId = ownTrip(r, b);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.table("chargeRecords")) {
            if (orderId.equals(c.get("orderId"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("beginTime"))));
        return json(list);
    }

    /** 请求里的 orderId，须是本人的行程，否则 400/404 */
    private String ownTrip(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        String orderId = str(b.get("orderId"));
        if (isBlank(orderId)) {
            throw new StubServer.Halt(error(400, "缺少订单编号"));
        }
        Map<String, Object> trip = find(s.table("traces"), "orderId", orderId);
        if (trip == null || !user.get("userId").equals(trip.get("_userId"))) {
            throw new StubServer.Halt(error(404, "行程不存在"));
        }
        return orderId;
    }

    /** 该行程/订单是否在未作废的发票里 */
    private boolean invoiced(String orderId) {
        for (Map<String, Object> bill : s.table("invoices")) {
            if (!Boolean.TRUE.equals(bill.get("_cancelled")) && list(bill.get("_orderIds")).contains(orderId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(Object o) {
        return o == null || str(o).trim().isEmpty();
    }
}
