/*
 * Bottom-anchored dialog that lists BillEntity items in a RecyclerView with one item checked at a
 * time. Confirming passes the checked item to an onCheckedListener and dismisses the dialog.
 * initView runs from the BaseDialog constructor, so the list, adapter and click handler exist
 * before any setter here is called. setData also takes an item already marked checked as the
 * current selection.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter.BillAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.entity.BillEntity;

import java.util.ArrayList;
import java.util.List;

public class BillDialog extends BaseDialog {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;

    private BillAdapter mBillAdapter;
    private List<BillEntity> billEntityList;
    private onCheckedListener mOnCheckedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bill;
    }

    public BillDialog(@NonNull Context context) {
        // Passing true makes this dialog cancelable. The theme constructor leaves it
        // non-cancelable.
        super(context, true);
    }

    public BillDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView(View view) {
        // Runs inside the BaseDialog constructor, before BillDialog's own constructor body. Giving
        // these fields initializers would overwrite the values set here.
        billEntityList = new ArrayList<>();
        mBillAdapter = new BillAdapter();
        mBillAdapter.setData(billEntityList);
        ViewUtils.setLayoutManagerV(getContext(), rvList);
        rvList.setAdapter(mBillAdapter);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, ViewUtils.dip2px(getContext(), 10), 1);
        itemDecoration.setFirstRowEnable(false);
        rvList.addItemDecoration(itemDecoration);
        mBillAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position, int viewType) {
                // Single selection: the previously selected item is unchecked before the clicked
                // one is checked, and clicking the selected item again leaves it checked. All rows
                // are refreshed even when o is not a BillEntity.
                if (o != null && o instanceof BillEntity) {
                    BillEntity billEntity = (BillEntity) o;
                    if (mSelectIem != null) {
                        if (billEntity != mSelectIem) {
                            mSelectIem.setChecked(false);
                        }
                    }
                    billEntity.setChecked(true);
                    mSelectIem = billEntity;

                }
                mBillAdapter.notifyDataSetChanged();
            }
        });
        // getWindow returns null when the dialog is absent, hence the check. The 10dp y offset
        // lifts the dialog off the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().y = ViewUtils.dip2px(getContext(), 10);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            // The given title is followed by a fixed suffix. Nothing happens if the view was not
            // bound.
            tvTitle.setText(String.format("%s优惠套餐", title));
        }
    }

    /**
     * Example: for the list [a, b checked, c], b becomes the selection. If no item is checked, the
     * earlier mSelectIem is kept even when it is not in the new list. A null list throws
     * NullPointerException in the loop.
     */
    public void setData(List<BillEntity> billEntityList) {
        if (mBillAdapter != null) {
            for (BillEntity billEntity : billEntityList) {
                if (billEntity.isChecked()) {
                    mSelectIem = billEntity;
                    break;
                }
            }
            mBillAdapter.setData(billEntityList);
            mBillAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(DefaultAdapter.OnItemClickListener onClickListener) {
        if (mBillAdapter != null) {
            mBillAdapter.setOnItemClickListener(onClickListener);
        }
    }

    private BillEntity mSelectIem;

    public void setOnCheckedListener(onCheckedListener onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
    }

    /**
     * With no selection, this shows a toast and leaves the dialog open. The listener is optional,
     * but the dialog is dismissed whenever an item is selected.
     */
    @OnClick(R.id.btn_ok)
    public void onConfirm() {
        if (mSelectIem != null) {
            if (mOnCheckedListener != null) {
                mOnCheckedListener.onChecked(mSelectIem);
            }
            dismiss();
        } else {
            ToastUtils.show(getContext(), "请先选择");
        }
    }

    public interface onCheckedListener {
        void onChecked(BillEntity billEntity);
    }
}
