/*
 * Shows invoicing by trip as pages in a ViewPager that is kept in step with a RadioGroup of tabs.
 * onCreate injects the views, then initViewPager builds the page list, holding one
 * InvoiceFragment, and hooks listeners both ways. A page change calls switchPage to check a radio
 * child, and checking a radio button recolours it and moves the pager to the index stored in its
 * tag. onActivityResult passes each result on to every page's fragment.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.PageAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.data.Page;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceActivity extends BaseCompatActivity implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.rb_l_s_rent)
    RadioButton rbLSRent;
    @InjectView(R.id.rb_time_share)
    RadioButton rbTimeShare;
    @InjectView(R.id.rg_type)
    RadioGroup rgType;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    PageAdapter mPageAdapter;
    /**
     * Filled in initViewPager and read by onActivityResult to reach each fragment.
     */
    List<Page> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.inject(this);
        initViewPager();
        setLeftTitle();
        setHeaderTitle("按行程开票");

    }

    private void initViewPager() {
        // Setup is skipped when the activity is finishing or the pager was not bound;
        // switchPage(0) still runs in both cases.
        if (isFinishing() || viewPager == null) {
        } else {
            pages = new ArrayList<>();
            pages.add(new Page("分时共享", new InvoiceFragment()));
            mPageAdapter = new PageAdapter(pages, getSupportFragmentManager());
            viewPager.setAdapter(mPageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switchPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The limit equals the page count, so the fragments of all pages are kept rather than
            // torn down when off screen.
            viewPager.setOffscreenPageLimit(pages.size());
            rbLSRent.setOnCheckedChangeListener(this);
            // The cb_status tag holds the pager index each button selects: 0 for rbLSRent and 1
            // for rbTimeShare. onCheckedChanged reads it back.
            rbLSRent.setTag(R.id.cb_status, 0);
            rbTimeShare.setOnCheckedChangeListener(this);
            rbTimeShare.setTag(R.id.cb_status, 1);
        }
        switchPage(0);
    }


    private void switchPage(int position) {
        // Page index 1 maps to radio child 2 and other indexes map directly, so child 1 of rgType
        // is never checked from here. For example, page 0 checks child 0.
        if (position == 1) {
            position++;
        }
        // An out-of-range position or a destroyed activity leaves the group untouched, and a child
        // that is not a RadioButton is skipped.
        if (isDestroyed() || rgType == null || rgType.getChildCount() <= position) {
        } else {
            View child = rgType.getChildAt(position);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked button turns blue and moves the pager to its tagged index. Unchecked buttons
        // go gray.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.blue_00b2ff));
            if (buttonView.getTag(R.id.cb_status) != null && buttonView.getTag(R.id.cb_status) instanceof Integer) {
                viewPager.setCurrentItem((Integer) buttonView.getTag(R.id.cb_status));
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.gray_88));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result whatever its request code, so each fragment has to
        // pick out its own requests.
        for (Page page : pages) {
            page.getFragment().onActivityResult(requestCode, resultCode, data);
        }
    }
}
