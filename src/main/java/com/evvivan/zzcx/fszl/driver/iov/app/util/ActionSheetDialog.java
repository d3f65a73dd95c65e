/*
 * Dialog that sits at the bottom of the screen and can be dismissed by back or by a touch outside
 * it. The constructor picks the theme, with 0 falling back to the default action-sheet style, and
 * init then sizes and places the window according to the style it was given.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * ActionSheetDialog 这个类是仿ios一种底部弹出框
 *
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        this(context, R.style.ActionSheetDialog);
        init(context, 0);
    }

    public ActionSheetDialog(Context context, int style) {
        // A style of 0 means "use the default", so callers can pass 0 instead of a resource id.
        super(context, style != 0 ? style : R.style.ActionSheetDialog);
        init(context, style);
    }

    private void init(Context context, int style) {

        Window window = this.getWindow();
        // Only the landscape style gets an explicit size; other styles keep the theme's size and
        // are just placed at the bottom centre.
        if(style==R.style.ActionSheetLandDialog){
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels ;
            int dipWidth = ViewUtils.dip2px(context, 86);
            int dipHeight = LinearLayout.LayoutParams.MATCH_PARENT;
            // The width is the full screen width less 86 dp worth of pixels, which leaves a strip
            // free on the left because the window is pinned to the right.
            window.setLayout(width-dipWidth, dipHeight); // 设置窗口大小
            window.setGravity(Gravity.BOTTOM| Gravity.RIGHT); // 此处设置dialog显示的位置为右下角



        }else {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER); // 此处设置dialog显示的位置为底部居中

        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }
}
