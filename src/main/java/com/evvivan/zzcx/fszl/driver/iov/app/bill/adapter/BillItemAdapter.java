/*
 * Backs a list whose rows are either invoice applications (OrderBillEntity) or trips
 * (TraceEntity), kept together in mData. Each row is drawn through one BillHolder, which is reused
 * when the row view is recycled. Selection lives in the shared mCheckId list: getView passes that
 * same list to the holder, whose click listeners add or remove the row's id directly. getCheckId
 * therefore reflects taps without the adapter being told. For trip rows the adapter also keeps
 * allCheckId, every loaded order id, and checkFee, a running total of payFee that changeCheckFee
 * shifts by a signed amount. setAll and clear reset the selection in bulk.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderBillEntity;

import java.util.ArrayList;
import java.util.List;

public class BillItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<Object> mData = new ArrayList<Object>();
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Holds the ids of checked rows: applyId for invoice rows and orderId for trip rows. The
	 * holders edit this same list object.
	 */
	private ArrayList<String> mCheckId = new ArrayList<String>();
	private boolean isAll = false;
	/**
	 * This is the sum of selected payFee values. For example, selecting trips with payFee 1500 and
	 * 800 gives 2300, and getCheckFee returns it as text.
	 */
	private int checkFee;

	/**
	 * clickAll is kept in isAll; rows are drawn checked from mCheckId alone. Only when flag is
	 * true are mCheckId and checkFee rebuilt (every trace id and fee, or none). Otherwise they
	 * keep their current values.
	 */
	public void setAll(boolean clickAll, boolean flag) {
		this.isAll = clickAll;
		if (flag) {
			if (isAll) {
				mCheckId.clear();
				mCheckId.addAll(getAllCheckId());
				// allFee sums payFee over every trip row as text, and parseInt turns it back into
				// a number. A payFee that does not parse makes allFee throw.
				checkFee = Integer.parseInt(allFee());
			} else {
				mCheckId.clear();
				checkFee = 0;
			}
			// Only the bulk change redraws the rows; with flag false nothing is redrawn.
			this.notifyDataSetChanged();
		}
	}
	
	public ArrayList<String> getCheckId() {
		// The live list is returned, so later taps and setAll also change what the caller holds.
		return mCheckId;
	}

	/**
	 * No notifyDataSetChanged runs here, so visible rows keep their checked images until they are
	 * next drawn.
	 */
	public void clear() {
		isAll = false;
		mCheckId.clear();
		checkFee = 0;
	}
	
	public ArrayList<Object> getData() {
		return mData;
	}
	
	public String getCheckFee() {
		return String.valueOf(checkFee);
	}
	
	/**
	 * Adds a signed amount. With checkFee at 2300, changeCheckFee(-800) leaves 1500.
	 */
	public void changeCheckFee(int payFee) {
		checkFee = checkFee  + payFee;
	}
	
	/**
	 * Holds every trip orderId loaded so far, in load order. Invoice rows never add to it, and
	 * setData leaves it as it was.
	 */
	private ArrayList<String> allCheckId = new ArrayList<String>();
	private ArrayList<String> getAllCheckId() {
		return allCheckId;
	}
	
	private String allFee() {
		int fee = 0;
		// Invoice rows are skipped, so a list of only OrderBillEntity rows totals 0.
		for (Object obj : mData) {
			if (obj instanceof TraceEntity) {
				TraceEntity data = (TraceEntity) obj;
				fee = fee + Integer.valueOf(data.payFee);
			}
		}
		return String.valueOf(fee);
	}

	public interface OnItemClickListener {
		void onItemClick(Object data);
		void onFeeChange(int payFee);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public BillItemAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Replaces all rows with invoice rows. allCheckId and mCheckId are left unchanged.
	 */
	public void setData(ArrayList<OrderBillEntity> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void addData(ArrayList<OrderBillEntity> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void setTraceEntityData(ArrayList<TraceEntity> data) {
		mData.clear();
		mData.addAll(data);
		// Rebuilding allCheckId here means a later select-all covers these trips plus any appended
		// after them.
		allCheckId.clear();
		for (TraceEntity test : data) {
			allCheckId.add(test.orderId);
		}
		notifyDataSetChanged();
	}

	/**
	 * New ids are not added to mCheckId even while isAll is true, so getView draws them unchecked
	 * until they are tapped or selected again.
	 */
	public void addTraceEntityData(ArrayList<TraceEntity> data) {
		mData.addAll(data);
		for (TraceEntity test : data) {
			allCheckId.add(test.orderId);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids do not stay the same after setData or
		// setTraceEntityData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHolder holder = null;
		// A holder is made once per inflated row and reused through the view tag. Each setData
		// call therefore rewrites the row's texts, checkbox image and click listener.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bill_item, parent, false);
			holder = new BillHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BillHolder) convertView.getTag();
		}
		// A row of any other type keeps whatever the recycled holder showed before.
		Object data = mData.get(position);
		if (data instanceof OrderBillEntity) {
			// Invoice rows are not passed isAll, and both kinds of row share mCheckId.
			holder.setData(mContext, mCheckId, (OrderBillEntity) data, mOnItemClickListener);
		} else if (data instanceof TraceEntity) {
			holder.setData(mContext, isAll, mCheckId, (TraceEntity) data, mOnItemClickListener);
		}
		return convertView;
	}

	static class BillHolder {
		@InjectView(R.id.item_view)
		View itemView;
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.sub_title)
		TextView sub_title;
		@InjectView(R.id.sub_sub_title)
		TextView sub_sub_title;
		@InjectView(R.id.check_img)
		ImageView check_img;
		@InjectView(R.id.content_1)
		TextView content_1;
		@InjectView(R.id.content_2)
		TextView content_2;
		@InjectView(R.id.content_3)
		TextView content_3;
		@InjectView(R.id.content_4)
		TextView content_4;
		@InjectView(R.id.content_5)
		TextView content_5;

		BillHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		public void setData(final Context context, final List<String> checkId, final OrderBillEntity data, final OnItemClickListener listener) {
			/*
			 * 发送状态(1：待发送；2：已发送)
			 */
			title.setText(TimeUtils.getDate(data.applyTime, "yyyy/M/d HH:mm"));
			// A billState other than 1 or 2 leaves the sub title text and checkbox visibility as
			// the recycled row last showed them.
			switch (data.billState) {
				case 1:
					sub_title.setText("已申请");
					ViewUtils.visible(check_img);
					break;
				case 2:
					sub_title.setText("已发送");
					ViewUtils.invisible(check_img);
					break;
			}
			sub_sub_title.setText(String.format("%s元", AmountUtils.changeF2Y(data.totalFee)));
			
			// For a billType other than 1 or 2 this stays empty, leaving only the label.
			String billType = "";
			/*
			 * 发票类型（1：电子发票；2：纸质发票）
			 */
			switch (data.billType) { 
				case 1:
					billType = "电子发票";
					break;
				case 2:
					billType = "纸质发票";
					break;
			}
			content_1.setText(String.format("发票类型：%s", billType));
			content_2.setText(String.format("行程数量：%d", data.traceNum));
			content_3.setText(String.format("发票抬头：%s", data.billTiltle));
			content_4.setText(String.format("纳税人编号：%s", data.taxPayerNo));
			content_5.setText(String.format("邮箱地址：%s", data.sendMail));
			
			if (checkId.contains(data.applyId)) {
				check_img.setBackgroundResource(R.drawable.choice_checkbox_sel);
			} else {
				check_img.setBackgroundResource(R.drawable.choice_checkbox_nor);
			}
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row with a billUrl opens that URL instead of toggling. A sent row without
					// one does nothing. Only the remaining rows toggle applyId in the shared list
					// and call onItemClick, and this listener never calls onFeeChange.
					if (MyTextUtils.isNotEmpty(data.billUrl)) {
						ActivityNav.common().startCommonWebView(context, data.billUrl);
					} else if (data.billState == 2) {
						return;
					} else {
						if (checkId.contains(data.applyId)) {
							check_img.setBackgroundResource(R.drawable.choice_checkbox_nor);
							checkId.remove(data.applyId);
						} else {
							check_img.setBackgroundResource(R.drawable.choice_checkbox_sel);
							checkId.add(data.applyId);
						}
						if (listener != null) {
							listener.onItemClick(data);
						}
					}
				}
			});
		}
		
		public void setData(Context context, boolean isAll, final List<String> checkId, final TraceEntity data, final OnItemClickListener listener) {
			title.setText(TimeUtils.getDate(data.returnTime, "yyyy/M/d HH:mm"));
			// sub_title is hidden for trip rows.
			ViewUtils.gone(sub_title);
			sub_sub_title.setText(String.format("%s元", AmountUtils.changeF2Y(data.payFee)));
			content_1.setText(String.format("车牌：%s", data.plateNumber));
			content_2.setText(String.format("车型：%s", data.vehicleTypeName));
			content_3.setText(String.format("取车：%s", data.startNetName));
			content_4.setText(String.format("还车：%s", data.endNetName));
			content_5.setText(String.format("编号：%s", data.orderId));
			
			// The checked look follows checkId, which setAll fills when every row is selected.
			if (checkId.contains(data.orderId)) {
				check_img.setBackgroundResource(R.drawable.choice_checkbox_sel);
			} else {
				check_img.setBackgroundResource(R.drawable.choice_checkbox_nor);
			}
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// fee stays 0 if payFee does not parse, so the row still toggles but reports
					// no change. Unchecking a trip with payFee 800 reports -800.
					int fee = 0;
					if (checkId.contains(data.orderId)) {
						check_img.setBackgroundResource(R.drawable.choice_checkbox_nor);
						checkId.remove(data.orderId);
						try {
							fee = 0 - Integer.valueOf(data.payFee);
						} catch (Exception e) {
							
						}
					} else {
						check_img.setBackgroundResource(R.drawable.choice_checkbox_sel);
						checkId.add(data.orderId);
						try {
							fee = Integer.valueOf(data.payFee);
						} catch (Exception e) {
							
						}
					}
					// onItemClick runs before onFeeChange, and both run only when a listener is
					// set. The checked state changes either way.
					if (listener != null) {
						listener.onItemClick(data);
						listener.onFeeChange(fee);
					}
				}
			});
		}
	}
}
