/*
 * Bottom-anchored, cancelable action sheet dialog that lists choices through an
 * ActionDialogAdapter, with an optional title and message above and a cancel button below. The
 * constructor builds the whole view once. Callers then feed rows with addDialogContent, attach a
 * row click listener with addOnClickListener, and may set the prompt texts or cancel label before
 * showing it. A row click does not close the dialog by itself; only cancel, back or a touch
 * outside dismiss it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.ListViewNoVScroll;

import java.util.List;

public class CommonActionDialog extends Dialog {
    private ListViewNoVScroll mDialogList;
    private Button mCancelBtn;
    private TextView mPromptTv;
    private TextView mPromptContent;
    private ActionDialogAdapter mAdapter;

    public CommonActionDialog(Context context) {
        this(context, 0);
    }

    public CommonActionDialog(Context context, int theme) {
        // A theme of 0 selects the ActionSheetDialog style.
        super(context, theme == 0 ? R.style.ActionSheetDialog : theme);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.common_action_sheet_dialog, null);
        mDialogList = (ListViewNoVScroll) view.findViewById(R.id.dialog_list);
        mCancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        mPromptTv = (TextView) view.findViewById(R.id.dialog_tip_title);
        mPromptContent = (TextView) view.findViewById(R.id.dialog_tip_content);
        // The adapter is created here before any public method can run, so the null checks in
        // addOnClickListener and addDialogContent always pass.
        mAdapter = new ActionDialogAdapter();
        mDialogList.setAdapter(mAdapter);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void addOnClickListener(RecyclerViewItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnClickListener(listener);
        }
    }

    public void addDialogContent(List<ActionDialogAdapter.FontColor> strings) {
        if (mAdapter != null) {
            mAdapter.addData(strings);
        }
    }

    /**
     * A null or empty title or content leaves that view's visibility as the layout set it; only
     * non-empty text makes it visible.
     */
    public void setTopPrompt(String title, String content) {
        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(mPromptTv);
            mPromptTv.setText(title);
        }
        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(mPromptContent);
            mPromptContent.setText(content);
        }
    }

    /**
     * Hides only the title; the content view keeps its current visibility.
     */
    public void setGoneTopPrompt() {
        ViewUtils.gone(mPromptTv);
    }

    public void setCancelTxt(String str) {
        mCancelBtn.setText(str);
    }
}
