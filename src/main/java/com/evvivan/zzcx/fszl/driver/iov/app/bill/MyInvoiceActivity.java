/*
 * Hosts two invoice list fragments in a pager, kept in step with a pair of radio buttons in a
 * group. Checking a button moves the pager to the index stored in its tag. Selecting a page checks
 * the matching button and shows or hides the right header title. The header title opens the bill
 * apply screen, and every result that reaches the activity is passed on to each fragment.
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
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.PageAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.data.Page;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyInvoiceActivity extends BaseCompatActivity implements CompoundButton.OnCheckedChangeListener {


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
    List<Page> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        ButterKnife.inject(this);
        setHeaderTitle("我的发票");
        setRightTitle("开发票");
        initViewPager();
        setLeftTitle();
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        // The pager, its adapter and the radio listeners are set up only while the activity is not
        // finishing and the pager was bound; the first page is selected in either case.
        if (!isFinishing()) {
            if(null !=viewPager ) {
                pages = new ArrayList<Page>();
                Page mPage1 = new Page("长短租", new LSInvoiceListFragment());
                pages.add(mPage1);
                Page mPage2 = new Page("分时共享", new InvoiceListFragment());
                pages.add(mPage2);

                mPageAdapter = new PageAdapter(pages, getSupportFragmentManager());
                // viewpager 开始添加view
                viewPager.setAdapter(mPageAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        switchPage(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The limit equals the page count, 2, so both fragments stay alive while the other
                // page is shown.
                viewPager.setOffscreenPageLimit(pages.size());
                rbLSRent.setOnCheckedChangeListener(this);
                // The tag holds the pager index that each button selects in onCheckedChanged: 0
                // for the first button and 1 for the second.
                rbLSRent.setTag(R.id.cb_status, 0);
                rbTimeShare.setOnCheckedChangeListener(this);
                rbTimeShare.setTag(R.id.cb_status, 1);
            }
        }
        switchPage(0);
    }

    /**
     * 选中页面对应的标签，并切换右上角“开发票”的显示
     *
     * @param position 页面位置
     */
    private void switchPage(int position) {
        // Page index 1 is mapped to child 2 of the radio group, so child 1 is never checked by a
        // page change. For example, selecting page 1 checks the child at index 2 and, since that
        // index is not 0, shows the right title; page 0 checks child 0 and hides the title.
        if (position == 1) {
            position++;
        }
        if (!isDestroyed() && null!= rgType &&rgType.getChildCount() > position) {
            View childView = rgType.getChildAt(position);
            if (childView instanceof RadioButton) {
                ((RadioButton) childView).setChecked(true);
            }
        }
        if (position==0){
            hiddenRightTitle();
        }else{
            showRightTitle();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a button colors it and moves the pager, which calls switchPage and checks the
        // same button again. An already checked button does not report a change, so the cycle
        // stops there.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.blue_00b2ff));
            if (buttonView.getTag(R.id.cb_status) != null && buttonView.getTag(R.id.cb_status) instanceof Integer) {
                viewPager.setCurrentItem((int) buttonView.getTag(R.id.cb_status));
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.gray_88));
        }
    }

    @OnClick(R.id.header_right_title)
    void rightRightTitle() {
        ActivityNav.user().startDoBillActivity(mActivity, ActivityRequestCode.REQUEST_CODE_BILL_APPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment receives every result, so each must check the request code itself.
        for (Page page : pages) {
            page.getFragment().onActivityResult(requestCode , resultCode , data);
        }
    }


}
