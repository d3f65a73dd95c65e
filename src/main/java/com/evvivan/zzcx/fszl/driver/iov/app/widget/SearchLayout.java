/*
 * Inflates a search bar layout into this LinearLayout and shows the optional hint attribute as its
 * title. Taps on the inner bar are passed on to a SearchCallback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

/**
 * description：搜索布局
 */
public class SearchLayout extends LinearLayout {

    private String text;

    private SearchCallback mCallback;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SearchLayout, defStyle, 0);
        // The hint attribute may be absent, and the title is changed only when
        // MyTextUtils.isNotEmpty accepts the value; otherwise the layout's own text stays.
        text = typedArray.getString(R.styleable.SearchLayout_hint);
        typedArray.recycle();

        // Inflating with this view as the root attaches the layout here and returns this view, so
        // the lookups search the inflated children.
        View root = inflate(context, R.layout.search_layout, this);
        LinearLayout searchLayout = (LinearLayout) root.findViewById(R.id.common_search_layout);
        TextView title = (TextView) root.findViewById(R.id.title_text);

        if (MyTextUtils.isNotEmpty(text)) {
            title.setText(text);
        }

        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so it can be set or replaced after
                // construction. With no callback set, taps do nothing.
                if (mCallback != null) {
                    mCallback.searchClick();
                }
            }
        });
    }

    public void setSearchCallback(SearchCallback callback) {
        this.mCallback = callback;
    }

    public interface SearchCallback {
        void searchClick();
    }

}
