/*
 * Turns two server error codes into prompts with a dismiss-only left button and an action right
 * button, and reports whether the code was handled.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

public class ErrorCodeUtils {
    public static final int ERROR_CODE_618 = 618;
    public static final int ERROR_CODE_631 = 631;


    /**
     * Returns true only when a dialog was shown. Code 618 always shows a verification prompt. Code
     * 631 needs content of the form message|extra, split on a literal pipe, which is escaped
     * because split takes a regex. For example, "Low balance|abc" shows "Low balance" and passes
     * "abc" to the deposit page. Any other code, or empty content, returns false.
     */
    public static boolean errorCode(final Context context, int errorCode, String content) {

        if (errorCode == ERROR_CODE_618) {

            DialogUtils.showTwoBtn(context,
                    context.getResources().getString(R.string.lovely_tip),
                    "实名认证后，方可使用车辆！", "暂不完善", "立即认证", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // BUTTON2 is the right button: it dismisses and then starts the info
                            // edit activity. BUTTON1 is the left button and only dismisses. The
                            // dismiss calls are needed because DialogUtils buttons never close the
                            // dialog themselves.
                            switch (which) {
                                case DialogInterface.BUTTON2:
                                    dialog.dismiss();
                                    ActivityNav.user().startInfoEditActivity(context, null);
                                    break;
                                case DialogInterface.BUTTON1:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        } else if (errorCode == ERROR_CODE_631 && MyTextUtils.isNotEmpty(content)) {
            String[] contents = content.split("\\|");
            // Content with no pipe returns false. Any parts after the second are ignored.
            if (contents.length >= 2) {
                DialogUtils.showTwoBtn(context,
                        context.getResources().getString(R.string.lovely_tip),
                        contents[0], "暂不充值", "去充值", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON2:
                                        dialog.dismiss();
                                        ActivityNav.common().startCommonWebViewWithInfo(context, WebViewUrl.DEPOSIT, contents[1]);
                                        break;
                                    case DialogInterface.BUTTON1:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
