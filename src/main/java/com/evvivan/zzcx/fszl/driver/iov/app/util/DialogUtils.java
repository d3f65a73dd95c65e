/*
 * Builds and shows the app's custom dialogs: a message box with a close icon, an image carousel,
 * two bottom-sheet pick lists, a title/content/text-field box with up to two buttons, and a notice
 * that closes itself. Each method creates a bare AlertDialog, shows it, and paints a transparent
 * background so that only the layout's own shape is visible. All but the notice then replace the
 * window content with a layout of their own. Empty strings hide the matching views. Button and
 * close-icon clicks in the message dialogs are passed back to the caller's listener together with
 * the dialog, tagged BUTTON1 or BUTTON2. The notice returns nothing, the carousel may return null,
 * and every other method returns the live dialog.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.adapter.ListChooseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.adapter.TickListChooseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.image.GlideImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.TickData;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * The left button and the close icon report BUTTON1, and the right button reports BUTTON2. The
     * values equal the framework's positive and negative codes, so listeners can also compare
     * against the DialogInterface constants.
     */
    public static final int BUTTON1 = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON2 = DialogInterface.BUTTON_NEGATIVE;


    /**
     * The cancelable flag controls both back-key cancelling and outside-touch cancelling. An empty
     * title or content hides that view.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String content, boolean cancelable, DialogInterface.OnClickListener listener) {
        // Any listener is given this dialog instance, so it can dismiss the dialog from inside its
        // click handler.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        // show() has to run before setContentView, because AlertDialog installs its own layout
        // when it is first shown, and that would overwrite content set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.alert_dialog);


        TextView txtTitle = (TextView) window.findViewById(R.id.title);
        TextView txtContent = (TextView) window.findViewById(R.id.content);
        ImageView close = (ImageView) window.findViewById(R.id.close);


        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(txtTitle);
            txtTitle.setText(title);
        } else {
            ViewUtils.gone(txtTitle);
        }
        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(txtContent);
            txtContent.setText(content);
        } else {
            ViewUtils.gone(txtContent);
        }

        ViewUtils.visible(close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, the icon only reports BUTTON1 and leaves the dialog
                // open, so the listener must dismiss it. Without a listener, the icon dismisses
                // the dialog directly.
                if (listener != null)
                    listener.onClick(dlg, BUTTON1);
                else
                    dlg.dismiss();
            }
        });
        return dlg;

    }


    /**
     * Returns null and shows nothing if the activity is already destroyed, because a dialog can't
     * be attached to a dead window. The images list feeds the carousel, and slide clicks are
     * forwarded to the listener with their position.
     */
    public static AlertDialog showBannerDialog(Activity act, final ArrayList<String> titles, final ArrayList<String> contents, ArrayList<String> images, boolean cancelable, OnBannerListener listener) {
        if (act.isDestroyed()) return null;

        final AlertDialog dlg = new AlertDialog.Builder(act).create();
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.setCancelable(cancelable);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.alert_banner_dialog);


        TextView title = (TextView) window.findViewById(R.id.title);
        TextView content = (TextView) window.findViewById(R.id.content);
        ImageView ivCancel = (ImageView) window.findViewById(R.id.close);
        Banner banner = (Banner) window.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY));//设置banner图片以及填充类型
        banner.setImages(images);//设置banner的图片来源
        banner.isAutoPlay(true);//是否自动播放
        // While auto-play is on, slides advance every 1500 ms.
        banner.setDelayTime(1500);//设置banner显示时间
        banner.setIndicatorGravity(6);//设置指示器位置
        banner.setBannerAnimation(Transformer.Default);//设置切换动画
        banner.setBannerStyle(0);//banner样式
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The wrapper lets a null listener through, and slide clicks are then ignored.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (listener != null) listener.OnBannerClick(position);
            }
        });
        // start() comes after all the settings above, because it builds the pages from them.
        banner.start();


        ViewUtils.visible(ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon always dismisses the dialog and is never reported to the
                // listener.
                dlg.dismiss();
            }
        });
        return dlg;

    }

    /**
     * Shows a pick list as a bottom sheet with a slide animation. The cancelOutSide flag also
     * controls the back key. textCurrent is handed to the adapter together with the items.
     */
    public static AlertDialog showChooseDialog(Activity context, String title, String textCurrent, String[] strings, boolean cancelOutSide, AdapterView.OnItemClickListener clickListener) {
        // Hides the soft keyboard before the sheet appears at the bottom of the screen.
        ViewUtils.hideSoftInput(context);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(cancelOutSide);
        dlg.setCancelable(cancelOutSide);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.list_dialog);
        TextView txtTitle = (TextView) window.findViewById(R.id.title);
        ListView stringList = (ListView) window.findViewById(R.id.string_list);
        // More than five entries (six or more) fix the list at 250dp, converted to pixels for the
        // screen density, so the list scrolls instead of growing. Five or fewer entries, or a null
        // array, keep the layout's own height. The cast requires the list's parent to be a
        // LinearLayout.
        if (strings != null && strings.length > 5) {
            //字符串大于5的话设置ListView的高度
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) stringList.getLayoutParams(); //取ListView当前的布局参数
            linearParams.height = ViewUtils.dip2px(context, 250);// 控件的高强制设成250dp
            stringList.setLayoutParams(linearParams); //使设置好的布局参数应用到ListView
        }
        // The title is set even when it is empty, unlike the TickData variant, which hides an
        // empty title.
        txtTitle.setText(title);
        stringList.setAdapter(new ListChooseAdapter(context, strings, textCurrent));
        stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the callback runs. With a null listener, a tap
                // does nothing and the sheet stays open.
                if (clickListener != null) {
                    dlg.dismiss();
                    clickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return dlg;
    }


    /**
     * The same bottom sheet, filled with TickData entries. itemValue goes to the adapter with the
     * list, and an empty title hides the title view.
     */
    public static AlertDialog showChooseDialog(Activity context, String title, Integer itemValue, ArrayList<TickData.Data> tickDataList, boolean cancelOutSide, AdapterView.OnItemClickListener clickListener) {
        ViewUtils.hideSoftInput(context);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(cancelOutSide);
        dlg.setCancelable(cancelOutSide);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.list_dialog);
        TextView txtTitle = (TextView) window.findViewById(R.id.title);
        ListView stringList = (ListView) window.findViewById(R.id.string_list);
        // Uses the same six-or-more rule as the string variant, counted on the list size. A null
        // list keeps the layout height.
        if (tickDataList != null && tickDataList.size() > 5) {
            //条目大于5的话设置ListView的高度
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) stringList.getLayoutParams(); //取ListView当前的布局参数
            linearParams.height = ViewUtils.dip2px(context, 250);// 控件的高强制设成250dp
            stringList.setLayoutParams(linearParams); //使设置好的布局参数应用到ListView
        }
        if (MyTextUtils.isNotEmpty(title)) {
            txtTitle.setText(title);
            ViewUtils.visible(txtTitle);
        } else {
            ViewUtils.gone(txtTitle);
        }
        stringList.setAdapter(new TickListChooseAdapter(context, tickDataList, itemValue));
        stringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the sheet and then forwards the tap. Without a listener, taps are
                // ignored.
                if (clickListener != null) {
                    dlg.dismiss();
                    clickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        return dlg;
    }

    /**
     * The single button ends up on the right. btn1 is passed as the right label and the left label
     * is empty, so the left button and its divider are hidden and a tap reports BUTTON2.
     */
    public static Dialog showOneBtn(Context context, String title, String content, String btn1, boolean isCanCancel, DialogInterface.OnClickListener clickListener) {
        return showDialog(context, title, content, "", 0, "", btn1, isCanCancel, clickListener);
    }

    /**
     * btn1 labels the left button (BUTTON1) and btn2 the right one (BUTTON2). The empty hint keeps
     * the text field hidden.
     */
    public static Dialog showTwoBtn(Context context, String title, String content, String btn1, String btn2, boolean isCanCancel, DialogInterface.OnClickListener clickListener) {
        return showDialog(context, title, content, "", 0, btn1, btn2, isCanCancel, clickListener);
    }

    /**
     * The text field appears only when editHint is non-empty, and editMaxLength caps what can be
     * typed. A limit of 0 would allow no input at all.
     */
    public static Dialog showEdit(Context context, String title, String editHint, String content, int editMaxLength, String btn1, String btn2, boolean isCanCancel, DialogInterface.OnClickListener clickListener) {
        return showDialog(context, title, content, editHint, editMaxLength, btn1, btn2, isCanCancel, clickListener);
    }

    /**
     * Shared builder for the three public wrappers. Each view shows only when its string is
     * non-empty. The buttons only report their click, so the listener must close the dialog, and
     * with a null listener neither button closes it.
     */
    private static Dialog showDialog(Context context, String title, String content, String editHint, int editMaxLength, String btn1, String btn2, boolean isCanCancel, DialogInterface.OnClickListener clickListener) {

        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(isCanCancel);
        dlg.setCancelable(isCanCancel);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text field of its own, which keeps
        // the soft keyboard away. Clearing the flag lets the edit box bring the keyboard up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_layout);
        TextView txtTitle = (TextView) window.findViewById(R.id.title);
        TextView txtContent = (TextView) window.findViewById(R.id.content);
        View editLayout = window.findViewById(R.id.edit_layout);
        EditText editText = (EditText) window.findViewById(R.id.edit_text);
        TextView editLength = (TextView) window.findViewById(R.id.edit_length);
        TextView btnLeft = (TextView) window.findViewById(R.id.left_btn);
        View line = window.findViewById(R.id.line);
        TextView btnRight = (TextView) window.findViewById(R.id.right_btn);

        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(txtTitle);
            txtTitle.setText(title);
        } else {
            ViewUtils.gone(txtTitle);
        }


        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(txtContent);
            txtContent.setText(content);
        } else {
            ViewUtils.gone(txtContent);
        }

        if (MyTextUtils.isNotEmpty(editHint)) {
            ViewUtils.visible(editLayout);
            editText.setHint(editHint);
            // The counter starts at the current length, for example 0/20 for an empty field with a
            // limit of 20, and is refreshed after every edit. The LengthFilter cuts off typing or
            // pasting beyond the limit, so the count never exceeds it.
            editLength.setText(editText.length() + "/" + editMaxLength);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength)});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    editLength.setText(editText.length() + "/" + editMaxLength);
                }
            });
        } else {
            ViewUtils.gone(editLayout);
        }

        if (MyTextUtils.isNotEmpty(btn1)) {
            ViewUtils.visible(btnLeft);
            btnLeft.setText(btn1);
        } else {
            // The divider between the two buttons is hidden together with the left button.
            ViewUtils.gone(btnLeft, line);
        }

        if (MyTextUtils.isNotEmpty(btn2)) {
            ViewUtils.visible(btnRight);
            btnRight.setText(btn2);
        } else {
            ViewUtils.gone(btnRight);
        }


        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(dlg, BUTTON1);
            }
        });


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(dlg, BUTTON2);

            }
        });

        return dlg;
    }


    /**
     * Shows a plain message that the user can't cancel, with no buttons. It closes itself after
     * 3000 ms.
     */
    public static void toastDialog(Activity context, String str) {
        ViewUtils.hideSoftInput(context);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setMessage(str);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setGravity(Gravity.CENTER);
        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
            }
        }, 3000);
    }

}
