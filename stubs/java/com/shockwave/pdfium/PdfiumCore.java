// Stand-in for PdfiumCore of pdfium-android (the PDF renderer's native core, which can't load under Robolectric):
// reads the page count and page size from the file and draws each page as a blank white sheet.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain PDF core: a document is its page count and first page size, read from the file's
 * /Count and /MediaBox; pages render blank.
 */
public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 不关闭：文件描述符归调用方
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        PdfDocument document = newDocument(out.toByteArray(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        Matcher count = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)").matcher(text);
        if (!text.startsWith("%PDF-") || !count.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        PdfDocument document = new PdfDocument();
        document.pageCount = Integer.parseInt(count.group(1));
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]").matcher(text);
        if (box.find()) {
            document.pageWidth = (int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1)));
            document.pageHeight = (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)));
        }
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        // Every valid index gets the size from the first /MediaBox in the file, while pdfium reads
        // each page's own size.
        return index >= 0 && index < doc.pageCount ? new Size(doc.pageWidth, doc.pageHeight) : new Size(0, 0);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX,
                                 int drawSizeY, boolean renderAnnot) {
        // This stub fills the whole bitmap with white and ignores the page, offsets, draw size and
        // annotation flag, while pdfium draws the page's content into that area.
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<PdfDocument.Bookmark>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<PdfDocument.Link>();
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // This stub returns the rectangle unchanged, while pdfium maps page coordinates into the
        // device area given by start, size and rotation.
        return new RectF(coords);
    }
}
