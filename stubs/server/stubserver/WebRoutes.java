// 网页页面的接口替身：网页里打开的PDF文件，放在文件服务器上
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Files that the app's web pages open from https://files.example/: the seed's "webFiles" records.
 * A record with "pages" is a PDF, made from its title and page count; the others are pictures, which
 * StubServer serves as plain images because the seed names their addresses.
 */
final class WebRoutes {

    private final StubServer mServer;

    WebRoutes(StubServer server) {
        mServer = server;
    }

    void register() {
        for (Map<String, Object> file : mServer.table("webFiles")) {
            String path = StubServer.str(file.get("url")).replaceFirst("^https://files\\.example/", "");
            if (file.get("pages") != null) {
                mServer.mRoutes.put("GET " + path, this::pdf);
            }
        }
    }

    /** PDF文件：按种子里的标题和页数生成 */
    private StubServer.Reply pdf(StubServer.Request r, Map<String, Object> b) {
        Map<String, Object> file = StubServer.find(mServer.table("webFiles"), "url", "https://files.example/" + r.path);
        if (file == null) {
            return StubServer.error(404, "文件不存在");
        }
        byte[] data = pdf(StubServer.str(file.get("title")), (int) StubServer.num(file.get("pages")));
        return new StubServer.Reply(200, "application/pdf", data);
    }

    /** 一个最简单的PDF：每页一行文字 */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + title + " - " + (i + 1) + "/" + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(out, table + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
