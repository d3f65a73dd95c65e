// Stand-in for youth Banner 1.4's OnBannerListener (image carousel, not served): reports a tap on a page.
package com.youth.banner.listener;

/**
 * Receives the data index of the tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
