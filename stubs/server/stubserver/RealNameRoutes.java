// Stand-in routes of the real-name check: sv-user/check/* (state, ID card and licence OCR, complete, manual review)
// and the identity-verification vendor's face service on chinadata.example (image/upload, idcard/image/compare).
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.error;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.list;
import static stubserver.StubServer.log;
import static stubserver.StubServer.map;
import static stubserver.StubServer.str;

/**
 * The OCR replies are read from the ID card and licence that the seed holds for the user ("idCards",
 * "driveCards"), once the uploaded picture is one the server can read: a picture that doesn't decode, or a blank
 * one, is refused with HTTP 400 {msg}. The check's state per user is in "realNameChecks". The face service answers
 * {code, msg, data} with code "10000" on success; its stored faces are in "faceImages".
 */
final class RealNameRoutes {

    /** 比对分数：证件与人像都对得上 / 对不上 */
    private static final String SCORE_MATCH = "0.93";
    private static final String SCORE_MISMATCH = "0.21";

    private final StubServer s;

    RealNameRoutes(StubServer server) {
        s = server;
    }

    void register() {
        s.mRoutes.put("POST sv-user/check/queryUserDetail", this::userDetail);
        s.mRoutes.put("POST sv-user/check/user", this::checkUser);
        s.mRoutes.put("POST sv-user/check/drive", this::checkDrive);
        s.mRoutes.put("POST sv-user/check/complete", this::complete);
        s.mRoutes.put("POST sv-user/check/req", this::req);
        // 数据宝人像核验 (chinadata.example)
        s.mRoutes.put("POST image/upload", this::faceUpload);
        s.mRoutes.put("POST idcard/image/compare", this::faceCompare);
    }

    /** 认证信息: CheckEntity {infoState, optTxt, user, driver, procType, procState}；没有提交过则只有状态 */
    private StubServer.Reply userDetail(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        Map<String, Object> check = find(s.table("realNameChecks"), "_userId", user.get("userId"));
        if (check == null) {
            return json(map("infoState", user.get("infoState"), "user", map(), "driver", map()));
        }
        return json(visible(check));
    }

    /** 身份证识别: 正面 {name, idcard, sex, nation, birthday, address}，反面 {authority, timelimit} */
    private StubServer.Reply checkUser(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        boolean front = b.get("frontUrl") != null;
        readable(str(front ? b.get("frontUrl") : b.get("backUrl")), "身份证");
        Map<String, Object> card = find(s.table("idCards"), "_userId", user.get("userId"));
        if (card == null) {
            throw new StubServer.Halt(error(400, "未识别到身份证信息，请重新拍摄"));
        }
        return json(front ? pick(card, "name", "idcard", "sex", "nation", "birthday", "address")
                : pick(card, "authority", "timelimit"));
    }

    /** 驾驶证识别: 正页 {idcard, name, sex, nationality, address, birthday, firstGetDocDate, type, beginDate, endDate}，副页 {fileNumber, record} */
    private StubServer.Reply checkDrive(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        boolean front = b.get("frontUrl") != null;
        readable(str(front ? b.get("frontUrl") : b.get("backUrl")), "驾驶证");
        Map<String, Object> card = find(s.table("driveCards"), "_userId", user.get("userId"));
        if (card == null) {
            throw new StubServer.Halt(error(400, "未识别到驾驶证信息，请重新拍摄"));
        }
        return json(front ? pick(card, "idcard", "name", "sex", "nationality", "address", "birthday",
                "firstGetDocDate", "type", "beginDate", "endDate") : pick(card, "fileNumber", "record"));
    }

    /**
     * 提交认证: {msg, state}。姓名、身份证号与该用户的身份证一致且带人像时 state 1（通过），否则 state 0（人像未通过）
     */
    private StubServer.Reply complete(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        Map<String, Object> card = required(b);
        List<Object> heads = list(b.get("headImg"));
        Map<String, Object> held = find(s.table("idCards"), "_userId", user.get("userId"));
        boolean pass = held != null && held.get("idcard").equals(card.get("idcard")) && held.get("name").equals(card.get("name"))
                && !heads.isEmpty() && image(str(heads.get(0))) != null;
        if (!pass) {
            return json(map("msg", "人像比对未通过", "state", 0));
        }
        save(user, b, "实名认证已通过");
        user.put("infoState", 2);
        user.put("userState", 2);
        user.put("realName", card.get("name"));
        user.put("cardId", card.get("idcard"));
        log("real-name check passed for user " + user.get("userId"));
        return json(map("msg", "认证通过", "state", 1));
    }

    /** 提交人工审核: {}；用户转为认证中 */
    private StubServer.Reply req(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> user = s.user(r);
        required(b);
        save(user, b, "已提交人工审核，预计3小时内完成");
        user.put("infoState", 1);
        log("manual review requested by user " + user.get("userId"));
        return json(map());
    }

    /** 人像上传 (表单 image=Base64): {code, msg, data: 图片id} */
    private StubServer.Reply faceUpload(StubServer.Request r, Map<String, Object> b) {
        vendor(r);
        BufferedImage face = image(form(r).get("image"));
        if (face == null) {
            return json(map("code", "10001", "msg", "图片无法识别", "data", null));
        }
        String imageId = UUID.randomUUID().toString().replace("-", "");
        s.table("faceImages").add(map("imageId", imageId, "width", face.getWidth(), "height", face.getHeight()));
        return json(map("code", "10000", "msg", "成功", "data", imageId));
    }

    /** 身份证号+姓名与人像比对 (表单 idcard, name, imageId): {code, msg, data:{score}} */
    private StubServer.Reply faceCompare(StubServer.Request r, Map<String, Object> b) {
        vendor(r);
        Map<String, String> f = form(r);
        String idcard = f.get("idcard");
        String name = f.get("name");
        String imageId = f.get("imageId");
        if (idcard == null || idcard.isEmpty() || name == null || name.isEmpty() || imageId == null) {
            return json(map("code", "10002", "msg", "参数不完整", "data", null));
        }
        Map<String, Object> card = find(s.table("idCards"), "idcard", idcard);
        boolean match = card != null && name.equals(card.get("name")) && find(s.table("faceImages"), "imageId", imageId) != null;
        return json(map("code", "10000", "msg", "成功", "data", map("score", match ? SCORE_MATCH : SCORE_MISMATCH)));
    }

    // ------------------------------------------------------------------ helpers

    /** 提交的认证信息须有姓名、身份证号和身份证正反面照片 */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> required(Map<String, Object> b) {
        Object card = b.get("user");
        Map<String, Object> user = card instanceof Map ? (Map<String, Object>) card : map();
        for (String key : new String[]{"name", "idcard", "frontUrl", "backUrl"}) {
            if (str(user.get(key)) == null || str(user.get(key)).isEmpty()) {
                throw new StubServer.Halt(error(400, "请完善身份证信息"));
            }
        }
        return user;
    }

    /** 保存该用户提交的认证信息（人像不留存） */
    private void save(Map<String, Object> user, Map<String, Object> b, String optTxt) {
        List<Map<String, Object>> checks = s.table("realNameChecks");
        checks.remove(find(checks, "_userId", user.get("userId")));
        checks.add(map("_userId", user.get("userId"), "infoState", 1, "optTxt", optTxt, "procType", b.get("procType"),
                "procState", 0, "user", b.get("user"), "driver", b.get("driver")));
    }

    /** 上传到文件服务器的图片须能读出证件：解不开或是一张空白图则拒绝 */
    private void readable(String url, String what) {
        byte[] bytes = s.uploaded(url);
        if (bytes == null && url != null && s.mSeedText.contains("\"" + url + "\"")) {
            // 种子里登记的文件服务器图片
            try {
                bytes = StubServer.picture(url.replaceFirst("^https://files\\.example/", ""));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (bytes == null) {
            throw new StubServer.Halt(error(400, "图片不存在，请重新上传"));
        }
        BufferedImage img = decode(bytes);
        if (img == null || blank(img)) {
            log("OCR can't read " + url + (img == null ? ": not a picture" : ": blank picture"));
            throw new StubServer.Halt(error(400, "无法识别" + what + "，请重新拍摄"));
        }
    }

    /** Base64 的图片，解不开为null */
    private static BufferedImage image(String base64) {
        try {
            return base64 == null ? null : decode(Base64.getDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** 亮度几乎不变的图片上没有文字 */
    private static boolean blank(BufferedImage img) {
        double sum = 0;
        double squares = 0;
        int n = 0;
        for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 40)) {
            for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 40)) {
                int rgb = img.getRGB(x, y);
                double luma = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                sum += luma;
                squares += luma * luma;
                n++;
            }
        }
        double mean = sum / n;
        return Math.sqrt(Math.max(0, squares / n - mean * mean)) < 8;
    }

    /** 只取给出的字段 */
    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, row.get(k));
        }
        return m;
    }

    /** 去掉服务器自己的字段（以 _ 开头） */
    private static Map<String, Object> visible(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        m.keySet().removeIf(k -> k.startsWith("_"));
        return m;
    }

    /** 人像核验接口只在 chinadata.example 上 */
    private static void vendor(StubServer.Request r) {
        if (!"chinadata.example".equals(r.host)) {
            throw new StubServer.Halt(error(404, "接口不存在: " + r.path));
        }
    }

    /** application/x-www-form-urlencoded 的表单 */
    private static Map<String, String> form(StubServer.Request r) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return f;
    }
}
