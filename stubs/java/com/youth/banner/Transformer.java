// Stand-in for youth Banner 1.4's Transformer (image carousel, not served): the page switch animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformers for {@link Banner#setBannerAnimation(Class)}.
 */
public class Transformer {

    // 默认：普通横向滑动
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * Plain slide: leaves every page where the pager puts it.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
