// Stand-in for the official-car (sv-car-office), operations (sv-work) and driver-service (car-online) calls and the city
// list (sv-sys/app/city); outlets, business varieties and company cars are OrderCarRoutes'.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.error;
import static stubserver.StubServer.json;
import static stubserver.StubServer.list;
import static stubserver.StubServer.map;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Official-car applications ({@code officeApplies}), operations work orders ({@code workApplies}),
 * cities and the driver rules of each city, all from the seed. Lists are pages of 10, paged by
 * {@code dyParams} (the next page number).
 */
final class OfficeRoutes {

    /** 每页条数 */
    private static final int PAGE_SIZE = 10;

    private final StubServer mServer;

    OfficeRoutes(StubServer server) {
        mServer = server;
    }

    void register() {
        // 公务用车
        mServer.mRoutes.put("POST sv-car-office/useCar/auditList", (r, b) -> officeList(r, b, "audit"));
        mServer.mRoutes.put("POST sv-car-office/useCar/myApplyList", (r, b) -> officeList(r, b, "apply"));
        mServer.mRoutes.put("POST sv-car-office/useCar/myCarStayList", (r, b) -> officeList(r, b, "stay"));
        mServer.mRoutes.put("POST sv-car-office/useCar/dispCarList", (r, b) -> officeList(r, b, "disp"));
        mServer.mRoutes.put("GET sv-car-office/useCar/tip", (r, b) -> tip(r, "officeApplies"));
        // 运维工单
        mServer.mRoutes.put("POST sv-work/work/auditList", (r, b) -> workList(r, b, "audit"));
        mServer.mRoutes.put("POST sv-work/work/myApplyList", (r, b) -> workList(r, b, "apply"));
        mServer.mRoutes.put("POST sv-work/work/myCarStayList", (r, b) -> workList(r, b, "stay"));
        mServer.mRoutes.put("POST sv-work/work/dispCarList", (r, b) -> workList(r, b, "disp"));
        mServer.mRoutes.put("GET sv-work/work/tip", (r, b) -> tip(r, "workApplies"));
        // 司机服务
        mServer.mRoutes.put("GET car-online/onlineDriverOperateRule/queryOpenByCity", this::openByCity);
        // 城市
        mServer.mRoutes.put("GET sv-sys/app/city", (r, b) -> json(mServer.table("cities")));
    }

    /**
     * 公务用车列表: PageDto of OfficeEntity. audit: 我审批的 (type 4 审批中 = applyState 1/8/9, type 5 全部);
     * apply: 我申请的; stay: 我调度的、待派车 (审批通过且未派车); disp: 我调度的、已派车. 新的在前。
     */
    private Reply officeList(StubServer.Request r, Map<String, Object> b, String kind) {
        String userId = str(mServer.user(r).get("userId"));
        long type = num(b.get("type"));
        if ("audit".equals(kind) && type != 4 && type != 5) {
            return error(400, "审批类型错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : mServer.table("officeApplies")) {
            long state = num(a.get("applyState"));
            boolean dispatched = Boolean.TRUE.equals(a.get("_dispatched"));
            boolean keep;
            switch (kind) {
                case "audit":
                    keep = userId.equals(a.get("_approverId")) && (type == 5 || state == 1 || state == 8 || state == 9);
                    break;
                case "apply":
                    keep = userId.equals(a.get("_applicantId"));
                    break;
                case "stay":
                    keep = userId.equals(a.get("_dispatcherId")) && state == 2 && !dispatched;
                    break;
                default:
                    keep = userId.equals(a.get("_dispatcherId")) && dispatched;
                    break;
            }
            if (keep) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> a) -> num(a.get("applyTime"))).reversed());
        return json(page(rows, num(b.get("dyParams")), PAGE_SIZE));
    }

    /**
     * 运维工单列表: PageDto of WorkOfficeEntity. audit: 我审批的 (type 1 审批中 = applyState 0, type 2 全部);
     * apply: 我申请的; stay: 我调度的、申请通过待派单; disp: 我调度的、已派单. 新的在前。
     */
    private Reply workList(StubServer.Request r, Map<String, Object> b, String kind) {
        String userId = str(mServer.user(r).get("userId"));
        long type = num(b.get("type"));
        if ("audit".equals(kind) && type != 1 && type != 2) {
            return error(400, "审批类型错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : mServer.table("workApplies")) {
            long state = num(w.get("applyState"));
            boolean keep;
            switch (kind) {
                case "audit":
                    keep = userId.equals(w.get("_approverId")) && (type == 2 || state == 0);
                    break;
                case "apply":
                    keep = userId.equals(w.get("userId"));
                    break;
                case "stay":
                    keep = userId.equals(w.get("_dispatcherId")) && state == 1;
                    break;
                default:
                    keep = userId.equals(w.get("_dispatcherId")) && state >= 5 && state <= 10;
                    break;
            }
            if (keep) {
                rows.add(w);
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> w) -> num(w.get("applyTime"))).reversed());
        return json(page(rows, num(b.get("dyParams")), PAGE_SIZE));
    }

    /** 角标: {auditNum 待我审批, disNum 待我派车} */
    private Reply tip(StubServer.Request r, String table) {
        String userId = str(mServer.user(r).get("userId"));
        boolean office = "officeApplies".equals(table);
        int audit = 0;
        int dis = 0;
        for (Map<String, Object> a : mServer.table(table)) {
            long state = num(a.get("applyState"));
            if (userId.equals(a.get("_approverId")) && (office ? state == 1 || state == 8 || state == 9 : state == 0)) {
                audit++;
            }
            if (userId.equals(a.get("_dispatcherId"))
                    && (office ? state == 2 && !Boolean.TRUE.equals(a.get("_dispatched")) : state == 1)) {
                dis++;
            }
        }
        return json(map("auditNum", audit, "disNum", dis));
    }

    /** 城市是否开通司机班制: Result {status, msg, isOpen} */
    private Reply openByCity(StubServer.Request r, Map<String, Object> b) {
        mServer.user(r);
        String city = str(b.get("city"));
        if (city == null || city.isEmpty()) {
            return json(map("status", false, "msg", "缺少城市", "isOpen", false));
        }
        Map<String, Object> rule = StubServer.find(mServer.table("driverRules"), "city", city);
        boolean open = rule != null && Boolean.TRUE.equals(rule.get("open"));
        return json(map("status", true, "msg", "成功", "isOpen", open));
    }
}
