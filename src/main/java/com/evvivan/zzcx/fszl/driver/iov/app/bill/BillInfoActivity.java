/*
 * Collects invoice details for one order and submits an invoice application. onCreate reads a
 * BillApplyEntity and an order type from the intent, shows the total fee, and asks the server for
 * the user's saved invoice details, which prefill empty fields when they arrive. The radio group
 * switches between company and personal invoices; it shows or hides the tax id field and swaps the
 * saved title in or out. submit copies the form into the entity, validates it with checkForm, and
 * sends it to the time-share or long/short rent endpoint chosen by mOrderType, finishing with
 * RESULT_OK on success.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.bill.BillInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BillApplyTask;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

/**
 * 发票信息
 */
public class BillInfoActivity extends BaseActivity {
    /**
     * Order type read from the intent; submit sends a request only when mOrderType equals this
     * value or LONG_SHORT_RENT.
     */
    public static final int TIME_SHARE_TYPE = 1;//分时共享类型
    public static final int LONG_SHORT_RENT = 2;//长短租类型
    @InjectView(R.id.bill_des)
    TextView mBillDes;
    @InjectView(R.id.bill_money)
    FullListHorizontalButton mBillMoney;
    @InjectView(R.id.bill_type_group)
    RadioGroup mBillTypeGroup;
    @InjectView(R.id.company_name)
    FullListHorizontalButton mCompanyName;
    @InjectView(R.id.company_id)
    FullListHorizontalButton mCompanyId;
    @InjectView(R.id.mailbox)
    FullListHorizontalButton mMailbox;
    /**
     * Supplied by the caller through the intent; submit overwrites its invoice fields and sends
     * this same object.
     */
    private BillApplyEntity billApplyEntity;

    private int mOrderType;//订单类型 1 分时订单 2 长短租
    /**
     * Null until queryBillInfo succeeds, so the type listener checks it before use. Its billAttri
     * 1 marks a personal title and 2 a company title, matching what submit sends.
     */
    private BillInfo mBillInfo;//发票详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        ButterKnife.inject(this);
        bindHeaderView();
        setLeftTitle();
        // Created before any request so that submit can show it and every request callback can
        // dismiss it.
        mBlockDialog = new BlockDialog(mActivity);
        billApplyEntity = IntentExtra.getBillApplyEntity(getIntent());
        mOrderType= IntentExtra.getOrderType(getIntent());
        // The fee is passed through AmountUtils.changeF2Y and shown as hint text, not entered
        // text. submit never reads it back.
        mBillMoney.setHintText(AmountUtils.changeF2Y(billApplyEntity.totalFee) + "元");
        // The reply may arrive before or after the user picks a type, so both this callback and
        // the listener below fill only fields that are empty.
        queryBillInfo();
        mBillTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // On switching to company, a field that still holds a saved personal title
                // (billAttri 1) is cleared. An empty field gets the saved title when it is a
                // company one (billAttri 2). A title the user typed is kept either way.
                if (checkedId == R.id.bill_type_company) {
                    mCompanyId.setVisibility(View.VISIBLE);
                    if (mBillInfo != null && mBillInfo.getBillAttri() == 1 && mCompanyName.getEditText().equals(mBillInfo.getBillTiltle())) {
                        mCompanyName.setText("");
                    } else if (mBillInfo != null && mBillInfo.getBillAttri() == 2 && TextUtils.isEmpty(mCompanyName.getEditText())) {
                        mCompanyName.setText(mBillInfo.getBillTiltle());
                    }
                } else {
                    // Switching to personal mirrors the company branch: the tax id row is hidden,
                    // a saved company title left in the field is cleared, and an empty field gets
                    // a saved personal title.
                    mCompanyId.setVisibility(View.GONE);
                    if (mBillInfo != null && mBillInfo.getBillAttri() == 2 && mCompanyName.getEditText().equals(mBillInfo.getBillTiltle())) {
                        mCompanyName.setText("");
                    } else if (mBillInfo != null && mBillInfo.getBillAttri() == 1 && TextUtils.isEmpty(mCompanyName.getEditText())) {
                        mCompanyName.setText(mBillInfo.getBillTiltle());
                    }
                }
            }
        });
    }

    /**
     * 查询发票信息
     */
    private void queryBillInfo() {
        // Only empty fields are filled, so nothing the user typed is overwritten. The title is
        // filled only when its saved kind matches the checked type, for example saved billAttri 2
        // with company checked. Errors and failures are ignored, which leaves the form blank.
        UserWebService.getInstance().queryBillInfo(new MyAppServerCallBack<BillInfo>() {
            @Override
            public void onSucceed(BillInfo result) {
                mBillInfo = result;
                if (TextUtils.isEmpty(mCompanyName.getEditText())
                        && ((mBillTypeGroup.getCheckedRadioButtonId() == R.id.bill_type_company && result.getBillAttri() == 2) ||
                        (mBillTypeGroup.getCheckedRadioButtonId() == R.id.bill_type_person && result.getBillAttri() == 1))) {
                    mCompanyName.setText(result.getBillTiltle());
                }
                if (TextUtils.isEmpty(mCompanyId.getEditText())) {
                    mCompanyId.setText(result.getTaxPayerNo());
                }
                if (TextUtils.isEmpty(mMailbox.getEditText())) {
                    mMailbox.setText(result.getSendMail());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * 提交发票申请
     */
    @OnClick(R.id.submit)
    void submit() {
        // billType is always 1 here. billAttri and taxPayerNo are set only for a checked type, so
        // with none checked they keep whatever the entity already held, and taxPayerNo is not
        // cleared for a personal invoice.
        billApplyEntity.billType = 1;
        switch (mBillTypeGroup.getCheckedRadioButtonId()) {
            case R.id.bill_type_company:
                billApplyEntity.billAttri = 2;
                billApplyEntity.taxPayerNo = mCompanyId.getEditText().toString().trim();
                break;
            case R.id.bill_type_person:
                billApplyEntity.billAttri = 1;
                break;
        }
        billApplyEntity.billTiltle = mCompanyName.getEditText().toString().trim();
        billApplyEntity.sendMail = mMailbox.getEditText().toString().trim();
        // checkForm reads the entity rather than the views, so it must run after the fields above
        // are copied.
        if (!checkForm()) {
            return;
        }
        // In both requests, every callback dismisses this dialog before it reports the outcome.
        mBlockDialog.show();
        if (mOrderType == TIME_SHARE_TYPE){//分时共享发票申请
            UserWebService.getInstance().billApply(true, billApplyEntity, new MyAppServerCallBack<BillApplyTask.ResJO>() {
                @Override
                public void onSucceed(BillApplyTask.ResJO result) {
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity, "提交成功，发票将稍后发到你的邮箱。");
                    // RESULT_OK tells the calling screen that the application was accepted.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, errorMsg);
                }

                @Override
                public void onFailed(Throwable e) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        }else if (mOrderType == LONG_SHORT_RENT){//长短租发票申请
            UserWebService.getInstance().longShortBillApply(billApplyEntity, new MyAppServerCallBack<BillApplyTask.ResJO>() {
                @Override
                public void onSucceed(BillApplyTask.ResJO result) {
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity, "提交成功，发票将稍后发到你的邮箱。");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, errorMsg);
                }

                @Override
                public void onFailed(Throwable e) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            });
        }
    }

    /**
     * Checks the title, then the tax id, then the mail address, and stops at the first empty one
     * with a toast, so only one problem is reported per tap. The tax id is required only for a
     * company invoice.
     */
    private boolean checkForm() {
        if (MyTextUtils.isEmpty(billApplyEntity.billTiltle)) {
            ToastUtils.show(mActivity, "请输入发票抬头");
            return false;
        } else if (billApplyEntity.billAttri == 2 && mBillTypeGroup.getCheckedRadioButtonId() == R.id.bill_type_company && MyTextUtils.isEmpty(billApplyEntity.taxPayerNo)) {
            ToastUtils.show(mActivity, "请输入纳税人识别号");
            return false;
        } else if (MyTextUtils.isEmpty(billApplyEntity.sendMail)) {
            ToastUtils.show(mActivity, "请输入邮箱地址");
            return false;
        } else {
            return true;
        }
    }
}
