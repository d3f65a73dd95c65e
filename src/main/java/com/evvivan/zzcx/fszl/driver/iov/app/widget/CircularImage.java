/*
 * Displays its image as an oval by setting the inherited isOval flag after each constructor's
 * super call, so the base class's rounded drawing uses an oval shape.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;

public class CircularImage extends RoundedImageView {
    public CircularImage(Context context) {
        super(context);

        init();
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This is set after the super constructor, so it overrides whatever shape the attributes
        // asked for.
        isOval = true;
    }
}
