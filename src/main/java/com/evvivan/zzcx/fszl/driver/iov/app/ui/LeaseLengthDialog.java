/*
 * Shows a dialog with a vertical list of selectable integer lengths, by default 1 to 90. initView
 * creates one list and one adapter, and every later refill clears and refills that same list in
 * place and then notifies the adapter. That means setMinLength, setMinDay, setMaxDay and intLength
 * must run after initView. Clicking the title opens a web page whose query carries the logged-in
 * user's details and current location as JSON. Item clicks reach the caller through the adapter's
 * listener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.LocationManager;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter.LeaseLengthAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaseLengthDialog extends BaseDialog {



    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;
    private List<Integer> mItems;
    private LeaseLengthAdapter mLeaseLengthAdapter;
    /**
     * Inclusive upper and lower bounds of the range that intLength lists.
     */
    private int maxDay = 90;
    private int minDay = 1;
    public LeaseLengthDialog(@NonNull Context context) {
        super(context, true);
    }

    public LeaseLengthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void initView(View view) {
        mItems = new ArrayList<>();
        mLeaseLengthAdapter = new LeaseLengthAdapter();
        // The adapter gets the same list instance that later methods mutate, so the list and the
        // adapter's data stay one object.
        mLeaseLengthAdapter.setData(mItems);
        ViewUtils.setLayoutManagerV(getContext(),rvList);
        rvList.setAdapter(mLeaseLengthAdapter);
    }

    public void setTitle(String title){
        // Before the views are injected tvTitle is null, and the title is then dropped with no
        // click handler.
        if(tvTitle!=null){
            tvTitle.setText(title);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the user and location when the click happens, not when the title is
                    // set, so the page gets current values.
                    final UserEntity loginUser = AppHelper.getInstance().getUserData().getLoginUser();
                    final UrlParmas urlParmas = new UrlParmas();
                    urlParmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
                    urlParmas.setUserMobile(loginUser.userMobile);
                    urlParmas.setUserNickName(loginUser.userNickName);
                    urlParmas.setRealName(loginUser.realName);
                    urlParmas.setUserId(loginUser.userId);
                    urlParmas.setNowAddress(LocationManager.getInstance(getContext()).getAddress());
                    urlParmas.setNowCity(LocationManager.getInstance(getContext()).getCity());
                    urlParmas.setNowCityCode(LocationManager.getInstance(getContext()).getCityCode());
                    urlParmas.setNowLat(LocationManager.getInstance(getContext()).getLat());
                    urlParmas.setNowLng(LocationManager.getInstance(getContext()).getLng());
                    // The serialized parameters are escaped so the JSON can ride as the info query
                    // value after type=lease.
                    final String entity = new Gson().toJson(urlParmas);

                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.BUY_CAR + "?type=lease&info=" + UrlUtils.escapeQueryValue(entity));

                }
            });
        }
    }
    /**
     * Fills 1..num whatever minDay and maxDay hold; num 3 gives 1, 2, 3, and num 0 or less leaves
     * the list empty.
     */
    public void setMinLength(int num) {
        mItems.clear();
        for (int i = 1; i <= num; i++) {
            mItems.add(i);
        }
        mLeaseLengthAdapter.setData(mItems);
        mLeaseLengthAdapter.notifyDataSetChanged();
    }

    /**
     * Each setter rebuilds at once, so setting both rebuilds twice. If the first call leaves min
     * above max (min 5 with max 3), the list is empty until the second call.
     */
    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
        intLength();
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
        intLength();
    }

    /**
     * Rebuilds the inclusive range minDay..maxDay; the defaults give 90 items, and minDay = maxDay
     * gives one.
     */
    public void intLength() {
        mItems.clear();
        for (int i =minDay; i <= maxDay; i++) {
            mItems.add(i);
        }
        mLeaseLengthAdapter.setData(mItems);
        mLeaseLengthAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(DefaultAdapter.OnItemClickListener listener){
        // A listener set before initView has created the adapter is silently dropped.
        if(mLeaseLengthAdapter!=null){
            mLeaseLengthAdapter.setOnItemClickListener(listener);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lease;
    }

}
