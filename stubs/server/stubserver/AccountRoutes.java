// Stand-in routes of the account area: passwords, profile, phone, emergency contact, messages,
// rule config, activities, traffic violations and the app update download.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static stubserver.StubServer.error;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.log;
import static stubserver.StubServer.map;
import static stubserver.StubServer.num;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The account area's calls, answered from the server's tables (users, messages, ruleConfig,
 * sweepstakeActives, violations, versions). Errors are HTTP status codes with {msg}, as the sv-*
 * services answer.
 */
final class AccountRoutes {

    private final StubServer s;

    AccountRoutes(StubServer server) {
        s = server;
    }

    void register() {
        // 密码
        s.mRoutes.put("POST sv-user/app/uptPsw", this::uptPsw);
        s.mRoutes.put("POST sv-user/app/forgotPassword", this::forgotPassword);
        // 个人资料
        s.mRoutes.put("POST sv-user/app/uptEmg", this::uptEmg);
        s.mRoutes.put("POST sv-user/app/updatePersonageUser", this::updatePhone);
        // 消息
        s.mRoutes.put("POST sv-push-msg/message/messageIndex", this::messages);
        s.mRoutes.put("POST sv-push-msg/message/clearRedMsg", this::clearRedMsg);
        s.mRoutes.put("POST sv-push-msg/message/clearBaichMsg", this::clearBaichMsg);
        // 个人中心
        s.mRoutes.put("GET sv-sys/sys/getRuleConfig", (r, b) -> json(s.mData.get("ruleConfig")));
        s.mRoutes.put("POST sv-coupon-active/sweepstake/queryUserSweepstakeActiveList", this::activities);
        s.mRoutes.put("POST sv-order/app/orderWf", this::violations);
        // 安装包下载: 版本记录里的下载地址
        for (Map<String, Object> v : s.table("versions")) {
            String url = str(v.get("download_url"));
            if (url != null && url.startsWith("https://files.example/")) {
                s.mRoutes.put("GET " + url.substring("https://files.example/".length()), this::apk);
            }
        }
    }

    /** 短信验证码对且只用一次，否则 HTTP 400 */
    private void checkSmsCode(String phone, Object mobCode) {
        if (mobCode == null || !mobCode.equals(s.mSmsCodes.get(phone))) {
            throw new StubServer.Halt(error(400, "验证码错误"));
        }
        s.mSmsCodes.remove(phone);
        s.mSmsTimes.remove(phone);
    }

    /** 修改密码(已登录，本人手机号+验证码): {} */
    private StubServer.Reply uptPsw(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        String phone = str(b.get("userMobile"));
        if (!Objects.equals(phone, user.get("userMobile"))) {
            return error(400, "请输入本人手机号");
        }
        return setPassword(user, phone, b);
    }

    /** 忘记密码(手机号+验证码): {} */
    private StubServer.Reply forgotPassword(StubServer.Request r, Map<String, Object> b) {
        String phone = str(b.get("userMobile"));
        Map<String, Object> user = find(s.table("users"), "userMobile", phone);
        if (user == null) {
            return error(400, "该手机号未注册");
        }
        return setPassword(user, phone, b);
    }

    /** 存下App发来的(已加密的)密码 */
    private StubServer.Reply setPassword(Map<String, Object> user, String phone, Map<String, Object> b) {
        String password = str(b.get("password"));
        if (password == null || password.isEmpty()) {
            return error(400, "请输入新密码");
        }
        checkSmsCode(phone, b.get("mobCode"));
        user.put("_password", password);
        log("password set for " + phone);
        return json(map());
    }

    /** 紧急联系人(name, tel)或头像(userHeadImg): {} */
    private StubServer.Reply uptEmg(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        String head = str(b.get("userHeadImg"));
        if (head != null && !head.isEmpty()) {
            user.put("userHeadImg", head);
            return json(map());
        }
        String name = str(b.get("name"));
        String tel = str(b.get("tel"));
        if (name == null || name.trim().isEmpty() || tel == null || tel.trim().isEmpty()) {
            return error(400, "请输入紧急联系人姓名和电话");
        }
        user.put("emergencyName", name.trim());
        user.put("emergencyTel", tel.trim());
        return json(map());
    }

    /** 换手机号(新号码+发到新号码的验证码): 用户资料 */
    private StubServer.Reply updatePhone(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        String phone = str(b.get("userMobile"));
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(400, "请输入正确的手机号");
        }
        Map<String, Object> other = find(s.table("users"), "userMobile", phone);
        if (other != null && other != user) {
            return error(400, "该手机号已被使用");
        }
        checkSmsCode(phone, b.get("mobCode"));
        user.put("userMobile", phone);
        return json(user);
    }

    /** 本人的消息，新的在前 */
    private List<Map<String, Object>> myMessages(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s.table("messages")) {
            if (Objects.equals(user.get("userId"), m.get("userId"))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("messageTime"))).reversed());
        return list;
    }

    /** 消息列表: PageDto，dyParams 为页号 */
    private StubServer.Reply messages(StubServer.Request r, Map<String, Object> b) {
        return json(page(myMessages(s.user(r)), num(b.get("dyParams")), 10));
    }

    /** 读一条消息: {} */
    private StubServer.Reply clearRedMsg(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> message = find(myMessages(s.user(r)), "messageId", b.get("messageId"));
        if (message == null) {
            return error(404, "消息不存在");
        }
        message.put("isRead", 1L);
        return json(map());
    }

    /** 全部已读: msgType 0 为所有类型，否则只标该类型 */
    private StubServer.Reply clearBaichMsg(StubServer.Request r, Map<String, Object> b) {
        long type = num(b.get("msgType"));
        for (Map<String, Object> m : myMessages(s.user(r))) {
            if (type == 0 || num(m.get("_msgType")) == type) {
                m.put("isRead", 1L);
            }
        }
        return json(map());
    }

    /** 用户可参加的抽奖活动: {data:[...]}，只列进行中的 */
    private StubServer.Reply activities(StubServer.Request r, Map<String, Object> b) {
        s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : s.table("sweepstakeActives")) {
            if ("1".equals(str(a.get("activeState")))) {
                list.add(a);
            }
        }
        return json(map("data", list));
    }

    /** 违章记录: PageDto，dyParams 为页号，新的在前 */
    private StubServer.Reply violations(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : s.table("violations")) {
            if (Objects.equals(user.get("userId"), v.get("_userId"))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> v) -> num(v.get("violationTime"))).reversed());
        return json(page(list, num(b.get("dyParams")), 10));
    }

    /** 安装包的替身: 标明版本的几个字节 */
    private StubServer.Reply apk(StubServer.Request r, Map<String, Object> b) {
        for (Map<String, Object> v : s.table("versions")) {
            if (("https://files.example/" + r.path).equals(v.get("download_url"))) {
                byte[] data = ("stand-in apk " + v.get("latest_version")).getBytes(StandardCharsets.UTF_8);
                return new StubServer.Reply(200, "application/vnd.android.package-archive", data);
            }
        }
        return error(404, "文件不存在");
    }
}
