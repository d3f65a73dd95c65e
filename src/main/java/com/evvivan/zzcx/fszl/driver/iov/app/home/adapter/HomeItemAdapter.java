/*
 * Feeds one Android list with rows of five record kinds: two kinds of applications with approval
 * states, trips, payment records and traffic violations. The typed set and add methods fill a
 * single shared list and call notifyDataSetChanged. getView then inflates or reuses a home_item
 * row, caches its HomeHolder in the view's tag, and picks the setData overload from the item's
 * runtime class. Every overload writes text, status colors and visibility into the same holder
 * views, so any view an overload does not set keeps whatever the row's previous item left there.
 * Only the OfficeEntity, WorkOfficeEntity and TraceEntity bindings register a click handler, and
 * that handler reports the bound entity through OnItemClickListener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BreakRuleEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.PayDetailEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.CircleBackgroundButton;

import java.util.ArrayList;

public class HomeItemAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater mInflater;

    /**
     * Can hold items of more than one kind, because elements are inserted only by the typed set
     * and add methods below. A set of one kind followed by an add of another kind leaves them
     * mixed.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();

    /**
     * Read at bind time and captured inside each row's click handler. A listener set later reaches
     * a row only when that row is bound again, for example after notifyDataSetChanged.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Source of the colors and drawables that the status labels apply.
     */
    private Context mContext;

    public HomeItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Receives the entity bound to the clicked row, typed as Object, so the receiver must cast it
     * back to its concrete class.
     */
    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mOnItemClickListener = mListener;
    }

    /**
     * Set methods clear the list before adding, which replaces whatever kind was shown. A null
     * argument makes addAll throw after the clear, so the list is left empty and no change is
     * announced to the list.
     */
    public void setOfficeEntityData(ArrayList<OfficeEntity> ent) {
        mData.clear();
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    /**
     * Add methods append without clearing. For example, a set with 10 items followed by an add
     * with 10 gives 20 rows, with the new ones at positions 10 to 19.
     */
    public void addOfficeEntityData(ArrayList<OfficeEntity> ent) {
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void setWorkOfficeEntityData(ArrayList<WorkOfficeEntity> ent) {
        mData.clear();
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void addWorkOfficeEntityData(ArrayList<WorkOfficeEntity> ent) {
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void setTraceEntityData(ArrayList<TraceEntity> ent) {
        mData.clear();
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void addTraceEntityData(ArrayList<TraceEntity> ent) {
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void setPayDetailEntityData(ArrayList<PayDetailEntity> ent) {
        mData.clear();
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void addPayDetailEntityData(ArrayList<PayDetailEntity> ent) {
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void setDataBreakRuleEntity(ArrayList<BreakRuleEntity> ent) {
        mData.clear();
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    public void addDataBreakRuleEntity(ArrayList<BreakRuleEntity> ent) {
        mData.addAll(ent);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mData is created with the object and never reassigned, so the null branch cannot be
        // taken. An empty list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 makes ArrayList.get throw IndexOutOfBoundsException.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a record. After a set call,
        // the same id can refer to a different entity.
        return position;
    }

    @Override
    public View getView(int pos, View arg1, ViewGroup arg2) {

        HomeHolder holder = null;
        // A null convertView means there is no row to reuse. A new row is inflated against the
        // parent without attaching it, since the list attaches it. Its holder is stored in the tag
        // so that later reuse skips the id lookups.
        if (arg1 == null) {
            arg1 = mInflater.inflate(R.layout.home_item, arg2, false);
            holder = new HomeHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (HomeHolder) arg1.getTag();
        }

        // Elements come only from the five typed methods, so one of these branches matches. The
        // cast makes overload resolution choose the setData for that kind.
        Object obj = mData.get(pos);
        if (obj instanceof OfficeEntity) {
            holder.setData(mContext, (OfficeEntity) obj, mOnItemClickListener);
        } else if (obj instanceof WorkOfficeEntity) {
            holder.setData(mContext, (WorkOfficeEntity) obj, mOnItemClickListener);
        } else if (obj instanceof TraceEntity) {
            holder.setData(mContext, (TraceEntity) obj, mOnItemClickListener);
        } else if (obj instanceof PayDetailEntity) {
            holder.setData(mContext, (PayDetailEntity) obj, mOnItemClickListener);
        } else if (obj instanceof BreakRuleEntity) {
            holder.setData(mContext, (BreakRuleEntity) obj, mOnItemClickListener);
        }
        return arg1;
    }

    /**
     * Caches the row's views once per inflated row. The same holder is rebound to whichever item
     * the row shows next, so every setData must overwrite what it needs.
     */
    static class HomeHolder {
        @InjectView(R.id.item_view)
        View itemView;

        @InjectView(R.id.item_layout)
        View item;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.sub_title)
        TextView sub_title;

        @InjectView(R.id.arrow_icon)
        View arrow_icon;

        @InjectView(R.id.sub_sub_title)
        TextView sub_sub_title;

        @InjectView(R.id.content_1)
        TextView content_1;

        @InjectView(R.id.content_2)
        TextView content_2;

        @InjectView(R.id.content_3)
        TextView content_3;

        @InjectView(R.id.content_4)
        TextView content_4;

        @InjectView(R.id.content_5)
        TextView tvContent5;

        @InjectView(R.id.tv_other)
        TextView tvOther;

        @InjectView(R.id.tv_type)
        CircleBackgroundButton tvType;

        /**
         * Fills the annotated fields from the inflated row, which must contain every id listed
         * above.
         */
        HomeHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Values 0 and 1 each make tvType visible again, which is needed because an earlier item
         * in a reused row may have hidden it. Any other value hides the badge.
         */
        public void showApplyType(int applyType) {
            switch (applyType) {
                case 0:
                    ViewUtils.visible(tvType);
                    tvType.setBackgroundColor(tvType.getResources().getColor(R.color.blue_00b2ff));
                    tvType.setText("公务用车");
                    break;
                case 1:
                    tvType.setBackgroundColor(tvType.getResources().getColor(R.color.green_00d37d));
                    ViewUtils.visible(tvType);
                    tvType.setText("员工用车");
                    break;
                default:
                    ViewUtils.gone(tvType);
                    break;
            }
        }

        /**
         * Shows the apply-type badge, a title, start and end times, and a colored state label.
         */
        public void setData(final Context mContext, final OfficeEntity ent, final OnItemClickListener mListener) {
            showApplyType(ent.applyType);
            // The department name and the name are joined with no separator, then a space and the
            // apply time follow. For example, department "X" and name "Y" give "XY" plus a space
            // and the formatted time.
            title.setText(String.format("%s%s %s", ent.getTransportDepartmentName(),
                    ent.getName(), TimeUtils.getDate(ent.applyTime, "yyyy/M/d HH:mm")));
            content_1.setText(String.format("开始时间：%s", TimeUtils.getDate(ent.applyStart, "yyyy/M/d HH:mm")));
            content_2.setText(String.format("结束时间：%s", TimeUtils.getDate(ent.applyEnd, "yyyy/M/d HH:mm")));
            // Office rows fill only content_1 and content_2, so the other detail lines are hidden.
            ViewUtils.gone(content_3, content_4, sub_sub_title);
            // States 1, 8 and 9 share the pending label and orange style. Any value not listed
            // leaves sub_title's text, color and background as the row's previous item set them.
            switch (ent.applyState) {
                case 0:
                    sub_title.setText("取消");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 1:
                case 8:
                case 9:
                    sub_title.setText("待审批");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 2:
                    sub_title.setText("审批通过");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.green_00d37d));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_green_00d37d_3dp_stroke_bg));
                    break;
                case 3:
                    sub_title.setText("审批驳回");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.red_ff4242));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_red_ff4242_3dp_stroke_bg));
                    break;
                case 4:
                    sub_title.setText("使用中");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.blue_00b2ff));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_blue_00b2ff_3dp_stroke_bg));
                    break;
                case 5:
                    sub_title.setText("待支付");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 6:
                    sub_title.setText("完结");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 7:
                    sub_title.setText("已过期");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 10:
                    sub_title.setText("作废");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                default:
                    break;
            }
            // A new listener is created on each bind and captures this ent and the listener passed
            // in. A reused row therefore reports its current item, not the one it showed before.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(ent);
                    }
                }
            });
        }


        /**
         * The title is only the plate number, and this overload does not touch the apply-type
         * badge.
         */
        public void setData(final Context mContext, final WorkOfficeEntity ent, final OnItemClickListener mListener) {
            title.setText(ent.getPlateNumber());
            content_1.setText(String.format("运维人员：%s", ent.userName));
            content_2.setText(String.format("创建时间：%s", TimeUtils.getDate(ent.applyTime, "yyyy/M/d HH:mm")));
            // When a network name is empty, content_3 or content_4 is hidden, so a reused row
            // does not show the network of another item.
            if (MyTextUtils.isNotEmpty(ent.startNetName)) {
                ViewUtils.visible(content_3);
                content_3.setText(String.format("取车网点：%s", ent.startNetName));
            } else {
                ViewUtils.gone(content_3);
            }
            if (MyTextUtils.isNotEmpty(ent.endNetName)) {
                ViewUtils.visible(content_4);
                content_4.setText(String.format("还车网点：%s", ent.endNetName));
            } else {
                ViewUtils.gone(content_4);
            }
            ViewUtils.gone(sub_sub_title);
            // Uses the same state-to-label table as the office rows, including the shared handling
            // of states 1, 8 and 9 and the unchanged label for unlisted values.
            switch (ent.applyState) {
                case 0:
                    sub_title.setText("取消");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 1:
                case 8:
                case 9:
                    sub_title.setText("待审批");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 2:
                    sub_title.setText("审批通过");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.green_00d37d));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_green_00d37d_3dp_stroke_bg));
                    break;
                case 3:
                    sub_title.setText("审批驳回");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.red_ff4242));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_red_ff4242_3dp_stroke_bg));
                    break;
                case 4:
                    sub_title.setText("使用中");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.blue_00b2ff));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_blue_00b2ff_3dp_stroke_bg));
                    break;
                case 5:
                    sub_title.setText("待支付");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 6:
                    sub_title.setText("完结");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 7:
                    sub_title.setText("已过期");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 10:
                    sub_title.setText("作废");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                default:
                    break;
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(ent);
                    }
                }
            });
        }

        /**
         * Shows the trip period, an optional amount, vehicle and order details, and a state label.
         */
        public void setData(final Context mContext, final TraceEntity ent,
                             final OnItemClickListener mListener) {
            StringBuilder sb = new StringBuilder();
            // When returnTime is 0, the title is the take time alone. A nonzero returnTime appends
            // "-" and the return time.
            sb.append(TimeUtils.getDate(ent.takeTime, "yyyy/M/d HH:mm"));
            if (ent.returnTime != 0) {
                sb.append("-");
                sb.append(TimeUtils.getDate(ent.returnTime, "yyyy/M/d HH:mm"));
            }
            title.setText(sb.toString());
            // An empty payFee hides the amount line. Otherwise the value is passed through
            // AmountUtils.changeF2Y and the 元 suffix is added.
            if (MyTextUtils.isNotEmpty(ent.payFee)) {
                ViewUtils.visible(sub_sub_title);
                sub_sub_title.setText(String.format("%s元", AmountUtils.changeF2Y(ent.payFee)));
            } else {
                ViewUtils.gone(sub_sub_title);
            }
            // These four lines are set unconditionally with their prefixes. This overload does not
            // change their visibility.
            content_1.setText(String.format("车牌：%s", ent.plateNumber));
            content_2.setText(String.format("车型：%s", ent.vehicleTypeName));
            content_3.setText(String.format("取车：%s", ent.startNetName));
            content_4.setText(String.format("编号：%s", ent.orderId));

            // appState 2 only blanks the text and keeps the previous color and background.
            // Unlisted values leave the label as it was.
            switch (ent.appState) {
                case 0:
                    sub_title.setText("已预约");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 1:
                    sub_title.setText("使用中");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.blue_00b2ff));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_blue_00b2ff_3dp_stroke_bg));
                    break;
                case 2:
                    sub_title.setText("");
                    break;
                case 3:
                    sub_title.setText("未支付");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_orange_ff7700_3dp_stroke_bg));
                    break;
                case 4:
                    sub_title.setText("已取消");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 5:
                    sub_title.setText("已支付");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 6:
                    sub_title.setText("自动取消");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                case 10:
                    sub_title.setText("已评价");
                    sub_title.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    sub_title.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black_4d33_3dp_stroke_bg));
                    break;
                default:
                    break;
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(ent);
                    }
                }
            });
        }

        /**
         * Shows the payment time, method, amount and an optional order number and source. No click
         * handler is set here.
         */
        public void setData(final Context mContext, final PayDetailEntity ent,
                             final OnItemClickListener mListener) {
            title.setText(TimeUtils.getDate(ent.optTime, "yyyy/M/d HH:mm"));
            String payType = "";
            // An unlisted payType leaves the string empty, so content_1 shows only the 支付方式：
            // prefix.
            switch (ent.payType) {
                case 0:
                    payType = "余额支付";
                    break;
                case 1:
                    payType = "支付宝";
                    break;
                case 2:
                    payType = "微信";
                    break;
            }
            String changeType = "";
            // changeType 5 and 6 print the same label, but only 5 also gets the order-number line
            // below. Any other value leaves the prefix empty, so content_2 shows the bare amount.
            switch (ent.changeType) {
                case 1:
                    changeType = "充值押金：";
                    break;
                case 2:
                    changeType = "退押金：";
                    break;
                case 3:
                    changeType = "充余额：";
                    break;
                case 4:
                    changeType = "退余额：";
                    break;
                case 5:
                    changeType = "支付金额：";
                    break;
                case 6:
                    changeType = "支付金额：";
                    break;
            }
            content_1.setText(String.format("支付方式：%s", payType));
            content_2.setText(String.format("%s%s", changeType, AmountUtils.changeF2Y(ent.changeMoney)));
            if (ent.changeType == 5) {
                // a recycled row may have hidden this view for another item
                ViewUtils.visible(content_3);
                content_3.setText(String.format("行程编号：%s", ent.orderId));
            } else {
                ViewUtils.gone(content_3);
            }
            // tvOther is hidden first and shown only when this item has a nonempty system source
            // string, so a reused row never keeps an earlier item's text.
            ViewUtils.gone(tvOther);
            if (!TextUtils.isEmpty(ent.getSystemSourceStr())) {
                ViewUtils.visible(tvOther);
                tvOther.setText(ent.getSystemSourceStr());
            }
            // Payment rows have no state label, no amount line, no arrow and no fourth detail
            // line.
            ViewUtils.gone(sub_title, sub_sub_title, arrow_icon, content_4);
        }

        /**
         * Shows the violation time, plate, reason, place, order number and a processing-status
         * line. No click handler is set here.
         */
        public void setData(final Context mContext, final BreakRuleEntity ent,
                             final OnItemClickListener mListener) {
            // Replaces the title's layout params with wrap-content and weight 0. These are
            // LinearLayout params, so the title's parent must be a LinearLayout. The new params
            // stay on the view for later items shown in this row.
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            title.setText(TimeUtils.getDate(ent.violationTime, "yyyy/M/d HH:mm"));
            // A dealFlg outside 1–3 clears tvContent5's text, and the view is still made visible
            // below.
            switch (ent.dealFlg) {
                case 1:
                    // Both numbers are inserted with %s, so they print in their string form. For
                    // example, penaltyPoint 3 and fines 200 read 扣3分,罚款200元, followed by the
                    // bracketed status.
                    tvContent5.setText(String.format("处理状态：扣%s分,罚款%s元(未处理-未缴费)", ent.penaltyPoint, ent.fines));
                    tvContent5.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    break;
                case 2:
                    tvContent5.setText(String.format("处理状态：扣%s分,罚款%s元(已处理-未缴费)", ent.penaltyPoint, ent.fines));
                    tvContent5.setTextColor(mContext.getResources().getColor(R.color.orange_ff7700));
                    break;
                case 3:
                    tvContent5.setText(String.format("处理状态：扣%s分,罚款%s元(已处理-已缴费)", ent.penaltyPoint, ent.fines));
                    tvContent5.setTextColor(mContext.getResources().getColor(R.color.black_33));
                    break;
                default:
                    tvContent5.setText("");
                    break;
            }
            // Detail lines are set unconditionally with their prefixes, and an absent field prints
            // as "null" through %s.
            content_1.setText(String.format("车牌号：%s", ent.plateNumber));
            content_2.setText(String.format("违章事由：%s", ent.violationAction));
            content_3.setText(String.format("违章地点：%s", ent.violationAddress));
            content_4.setText(String.format("订单编号：%s", ent.orderId));
            tvContent5.setVisibility(View.VISIBLE);
            // Violation rows show neither the amount line nor the arrow.
            ViewUtils.gone(sub_sub_title, arrow_icon);
        }
    }
}
