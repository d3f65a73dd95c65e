/*
 * Lets the user page through pictures full screen and tick them one at a time, up to a maximum.
 * The list from the intent is held in mList and shared with the pager adapter. Ticking flips the
 * flag on those same PictureModel objects, so the adapter and every result see one selection
 * state. mPosition follows the shown page and is the index every action reads. Submit returns only
 * the ticked pictures with ALBUM_RESULT_OK. Back returns the whole list with RESULT_OK so the
 * caller can pick up the new ticks.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.adapter.PictureChooseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PictureViewPager;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.widget.PicSelectView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.ArrayList;

/**
 * Description:图片选择器(大图预览，逐张选择)
 * extra "list" 为要预览的图片，"filePath" 为先显示的图片，返回时把带选择状态的 "list" 交回
 */
public class PictureChooseActivity extends BaseActivity {

    private PictureViewPager mViewPager;
    private PicSelectView mSelectView;
    private Button mSubmitBtn;

    private PictureChooseAdapter mAdapter;
    private ArrayList<PictureModel> mList;
    /**
     * Falls back to 9 when the caller passes no limit.
     */
    private int mMaxChooseNum;
    /**
     * Index into mList of the page on screen. It starts at 0, may be moved by the filePath search,
     * and is then updated by onPageSelected.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_choose);
        bindHeaderView();
        setLeftTitle();
        mViewPager = (PictureViewPager) findViewById(R.id.view_pager);
        mSelectView = (PicSelectView) findViewById(R.id.id_photo_select);
        mSubmitBtn = (Button) findViewById(R.id.id_submit);

        Intent intent = getIntent();
        mList = intent.getParcelableArrayListExtra("list");
        if (mList == null) {
            mList = new ArrayList<PictureModel>();
        }
        mMaxChooseNum = intent.getIntExtra(AlbumPickerActivity.INTENT_EXTRA_MAXPICK, 9);
        // 有filePath时先显示这张图片
        String filePath = intent.getStringExtra("filePath");
        // Stops at the first picture whose path equals filePath. For example, a match at the third
        // item gives mPosition 2. With no filePath or no match the pager opens at 0.
        for (int i = 0; filePath != null && i < mList.size(); i++) {
            if (mList.get(i) != null && filePath.equals(mList.get(i).getPicUrl())) {
                mPosition = i;
                break;
            }
        }

        mAdapter = new PictureChooseAdapter(this, mList);
        mViewPager.setAdapter(mAdapter);
        // The adapter decides which drag directions the current picture pans itself instead of
        // letting the pager turn the page.
        mViewPager.setOnInterceptTouchListener(new PictureViewPager.OnInterceptTouchListener() {
            @Override
            public PictureViewPager.InterceptType onTouchIntercept(float x, float y) {
                return mAdapter.onTouchIntercept(x, y);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mAdapter.setChoosedPosition(position);
                refreshViews();
            }
        });
        mViewPager.setCurrentItem(mPosition, false);
        // The adapter is given the start position here as well as in onPageSelected, so it holds
        // the right index before any page change is reported.
        mAdapter.setChoosedPosition(mPosition);

        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelect();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPic();
            }
        });
        // Fills the title, tick box and button for the first page, since no page change has fired
        // yet.
        refreshViews();
    }

    /**
     * 标题显示位置，选择框显示当前图片状态，按钮显示已选数量
     */
    private void refreshViews() {
        if (mList.isEmpty()) {
            return;
        }
        setHeaderTitle((mPosition + 1) + "/" + mList.size());
        PictureModel current = mList.get(mPosition);
        mSelectView.setChoosed(current != null && current.isChoosed());
        // The count decides the button. For example, 3 ticked shows tv_submit_num with 3 and
        // enables it; 0 ticked shows confirm and disables it.
        int count = getChoosedList().size();
        if (count > 0) {
            mSubmitBtn.setText(getString(R.string.tv_submit_num, count));
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setText(getString(R.string.confirm));
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Builds a new list on every call, in mList order, skipping null entries. Callers may hold or
     * send it without affecting mList.
     */
    private ArrayList<PictureModel> getChoosedList() {
        ArrayList<PictureModel> choosed = new ArrayList<PictureModel>();
        for (PictureModel pic : mList) {
            if (pic != null && pic.isChoosed()) {
                choosed.add(pic);
            }
        }
        return choosed;
    }

    private void clickSelect() {
        if (mList.isEmpty() || mList.get(mPosition) == null) {
            return;
        }
        PictureModel current = mList.get(mPosition);
        // 超过最多张数时不再选中
        if (!current.isChoosed() && getChoosedList().size() >= mMaxChooseNum) {
            ToastUtils.show(mActivity, "最多只能选择" + mMaxChooseNum + "张图片");
            return;
        }
        current.setIsChoosed(!current.isChoosed());
        refreshViews();
    }

    /**
     * 直接提交已选图片，相册页把结果原样交给它的调用方
     */
    private void submitPic() {
        // Returns nothing while no picture is ticked, matching the disabled button state.
        ArrayList<PictureModel> choosed = getChoosedList();
        if (choosed.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(AlbumPickerActivity.INTENT_EXTRA_CHOOSE_LIST, choosed);
        setResult(AlbumPickerActivity.ALBUM_RESULT_OK, intent);
        finish();
    }

    /**
     * 返回时交回带选择状态的列表
     */
    @Override
    protected void onBackBtnClick() {
        Intent intent = new Intent();
        // Unlike submit, this sends every picture with its current flag, under a different key and
        // result code, so the caller can tell the two outcomes apart.
        intent.putParcelableArrayListExtra("list", mList);
        setResult(RESULT_OK, intent);
        super.onBackBtnClick();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path, so the selection result is set however the page is
        // left.
        onBackBtnClick();
    }
}
