/*
 * Welcome screen that shows the stored carousel images with their captions in an auto-playing
 * banner, then moves on to the home flow through ActivityNav. When no carousel images are stored
 * it forwards at once without showing anything. The jump button lets the user skip the carousel at
 * any time.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.home.util.TurnPicUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.image.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    @InjectView(R.id.banner)
    Banner mTurnPic;
    @InjectView(R.id.turn_pic_des)
    TextView mTurnPicDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);

        // Returning right after finish keeps the banner from being configured and started on a
        // closing activity.
        if (!TurnPicUtils.isHasTurnPic(this)) {
            ActivityNav.home().startLaunchToHome(mActivity);
            finish();
            return;
        }

        // Captions and images are read as two separate lists and handed to the banner as titles
        // and images.
        ArrayList<String> picDes = TurnPicUtils.getTurnPicDes(mActivity);
        ArrayList<String> turnPic = TurnPicUtils.getTurnPic(mActivity);
        //设置图片加载器
        mTurnPic.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mTurnPic.setImages(turnPic);
        //设置标题集合（当banner样式有显示title时）
        mTurnPic.setBannerTitles(picDes);
        //设置自动轮播
        mTurnPic.isAutoPlay(true);
        //设置轮播时间
        mTurnPic.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        mTurnPic.setIndicatorGravity(6);

        //设置Banner动画效果
        mTurnPic.setBannerAnimation(Transformer.Default);
        //设置banner样式
        mTurnPic.setBannerStyle(1);
        //设置ViewPager的滑动事件
        mTurnPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last so the banner starts with every setting above already in place; slides then
        // change every 2000 ms, that is two seconds.
        mTurnPic.start();


    }


    /**
     * Bound to the jump view by ButterKnife; like the empty-carousel path, it opens the home flow
     * and closes this screen.
     */
    @OnClick(R.id.jump)
    void jump() {
        ActivityNav.home().startLaunchToHome(mActivity);
        finish();
    }

}
