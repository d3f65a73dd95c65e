/*
 * Static helpers for views and system services with no state of their own. visible, gone and
 * invisible all funnel into one loop that skips nulls. dip2px and sp2px scale a value by the
 * display density and round it. hideSoftInput closes the keyboard for the focused view.
 * showNotification posts a tappable notification on a single shared channel.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * View显示、尺寸换算、软键盘和通知的工具
 */
public final class ViewUtils {

    // 推送通知的渠道
    private static final String NOTIFICATION_CHANNEL_ID = "push";
    /**
     * Label users see for this channel in system settings; the channel itself is only created on
     * API 26 and above.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "消息通知";

    private ViewUtils() {
    }

    /**
     * 显示; null views are skipped.
     */
    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * 隐藏并不占位
     */
    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * 隐藏但占位
     */
    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    /**
     * An empty array does nothing, and null entries are skipped rather than throwing, so callers
     * can pass views that may not exist.
     */
    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * dp转px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 5dp at density 1.5
        // gives 7.5, plus 0.5 is 8.0, so the result is 8 rather than the truncated 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px, rounded to the nearest pixel.
     */
    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // when the system font is enlarged.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 隐藏软键盘; does nothing when no view has focus.
     */
    public static void hideSoftInput(Activity activity) {
        // getCurrentFocus returns null when nothing in the window has focus; then there is no
        // window token to close the keyboard against.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置竖直方向的列表布局
     */
    public static void setLayoutManagerV(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 列表分割线：最后一项不显示
     *
     * @param line         分割线
     * @param position     当前位置
     * @param lastPosition 最后一项的位置
     */
    public static void showShortLine(View line, int position, int lastPosition) {
        // The comparison is exact: with lastPosition 4, positions 0 to 3 show the line and
        // position 4 hides it.
        if (position == lastPosition) {
            gone(line);
        } else {
            visible(line);
        }
    }

    /**
     * 在通知栏显示消息，点击打开intent. Each call posts a new notification that clears itself
     * when tapped.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Calling this again with the same id does not add a
            // second channel, so doing it on every notification is harmless.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT lets a reused request code carry the new intent's extras.
        // FLAG_IMMUTABLE is only added from API 23, where it exists, and newer targets require an
        // explicit mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The millisecond clock cast to int keeps its low 32 bits. The result is used as both the
        // request code and the notification id, so each call gets its own pending intent and does
        // not replace an earlier notification, unless two calls fall in the same millisecond.
        int id = (int) System.currentTimeMillis();
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        manager.notify(id, builder.build());
    }
}
