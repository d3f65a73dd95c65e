// Stand-in for PdfDocument of pdfium-android (the PDF renderer's native core, not loadable under Robolectric):
// an opened file's page count and page size.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

/**
 * An opened PDF file.
 */
public class PdfDocument {

    ParcelFileDescriptor parcelFileDescriptor;
    int pageCount;
    int pageWidth;
    int pageHeight;

    PdfDocument() {
    }

    /**
     * Document information; the stand-in reads none.
     */
    public static class Meta {
    }

    /**
     * A table-of-contents entry; the stand-in reads none.
     */
    public static class Bookmark {
    }

    /**
     * A link on a page; the stand-in reads none.
     */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
