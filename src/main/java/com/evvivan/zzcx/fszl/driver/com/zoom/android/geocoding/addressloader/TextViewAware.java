/*
 * Weakly held TextView target whose id follows the view, not the wrapper.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Wrapper for Android {@link TextView View}. Keeps weak reference of View to prevent memory leaks.
 *
 * @see TextAware
 */
public class TextViewAware implements TextAware {

    protected Reference<TextView> mTextViewRef;

    public TextViewAware(TextView textView) {
        mTextViewRef = new WeakReference<TextView>(textView);
    }

    @Override
    public TextView getWrappedView() {
        return mTextViewRef.get();
    }

    @Override
    public boolean isCollected() {
        return mTextViewRef.get() == null;
    }

    @Override
    public int getId() {
        // Two wrappers around the same view share the view's hash and so one key slot, which lets
        // a newer request supersede an older one. Once the view is collected, the wrapper's own
        // hash is used.
        TextView textView = mTextViewRef.get();
        return textView == null ? super.hashCode() : textView.hashCode();
    }


    @Override
    public boolean setText(CharSequence address) {
        // Returns false without touching anything when the view is already collected.
        boolean result = false;
        TextView textView = mTextViewRef.get();
        if (textView != null) {
            textView.setText(address);
            result = true;
        }
        return result;
    }
}
