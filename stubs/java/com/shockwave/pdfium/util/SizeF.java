// Stand-in for pdfium-android's SizeF (the PDF renderer's native core is not loadable under Robolectric).
package com.shockwave.pdfium.util;

/**
 * A page size in pixels.
 */
public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
