/*
 * Shows a swipeable pager with one picture per path taken from the ViewerConfig in the launching
 * intent. The header title reads "current/total". Pressing the header's right title asks for
 * storage permission and then saves the picture on the current page. The adapter's fragments are
 * created from the pictures list, and updateTitle reads that same list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.IActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class PictureBrowserActivity extends BaseCompatActivity implements IActivity {

    @InjectView(R.id.header_layout)    CommonHeaderView headerLayout;
    @InjectView(R.id.view_pager)       ViewPager mViewPager;

    private ViewerConfig viewerConfig;
    private PicturePagerAdapter mAdapter;
    private List<Picture> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browser);
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        // The config may be missing; in that case the pictures list stays empty and the pager has
        // no pages.
        viewerConfig = IntentExtra.getViewerConfig(getIntent());
        pictures = new ArrayList<>();
        if(viewerConfig != null && viewerConfig.getPaths() != null){
            for(String path : viewerConfig.getPaths()){
                pictures.add(new Picture(path));
            }
        }

        mAdapter = new PicturePagerAdapter(pictures, getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the picture count, so every page's fragment is kept alive
        // while the activity runs.
        mViewPager.setOffscreenPageLimit(pictures.size());
        if(viewerConfig != null){
            // The starting index is passed on as given, without checking it against the list size.
            mViewPager.setCurrentItem(viewerConfig.getCurrIndex());
            // The page listener is added only after setCurrentItem, so the title for the first
            // page has to be set here directly.
            updateTitle(viewerConfig.getCurrIndex());
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        headerLayout.setHeaderRightTitle("保存");
        setLeftTitle();
    }

    private void updateTitle(int selectedPostion){
        // Shows a one-based position, e.g. index 0 of 5 pictures reads "1/5".
        headerLayout.setHeaderTitle(String.format("%s/%s", (selectedPostion+1), pictures.size()));
    }

    @OnClick(R.id.header_right_title)
    public void onSave(View view){
        requestStoragePermission(this, new OnPermissionCallback() {

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                // Nothing is saved unless every requested permission was granted and there is at
                // least one picture.
                if (!allGranted || pictures.isEmpty()) {
                    return;
                }
                // Asks the adapter for the fragment it holds at the current index and saves that
                // fragment's picture.
                mAdapter.getItem(mViewPager.getCurrentItem()).save();
            }
        });
    }
}
