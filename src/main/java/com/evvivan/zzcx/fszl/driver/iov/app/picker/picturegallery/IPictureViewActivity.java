package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery;

import android.app.Fragment;

/**
 * 图片查看页面的宿主Activity需要实现的接口，图片页通过它回报点击并登记滑动监听
 */
public interface IPictureViewActivity {

    /**
     * 图片被点击
     */
    void onPhotoViewClick();

    /**
     * 登记一个图片页（onResume时）
     */
    void addScreenListener(OnScreenListener listener);

    /**
     * 移除一个图片页（onPause时）
     */
    void removeScreenListener(OnScreenListener listener);

    /**
     * 该图片页是否是当前显示的页
     */
    boolean isFragmentActive(Fragment fragment);

    /**
     * 图片页对横向滑动和页面切换的响应
     */
    interface OnScreenListener {

        /**
         * 图片是否自己处理向左的滑动（还能向左平移）
         */
        boolean onInterceptMoveLeft(float deltaX, float deltaY);

        /**
         * 图片是否自己处理向右的滑动（还能向右平移）
         */
        boolean onInterceptMoveRight(float deltaX, float deltaY);

        /**
         * 当前页发生变化
         */
        void onViewActivated();
    }
}
