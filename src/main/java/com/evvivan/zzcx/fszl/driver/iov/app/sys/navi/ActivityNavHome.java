/*
 * Starts the home-area screens from any Context, each method doing nothing when the Context is
 * null. Several launches add FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK, which discards
 * the current task so the started screen becomes its root and Back cannot return to earlier
 * screens; the rest push onto the caller's task. One eagerly created instance is shared through
 * getInstance.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.content.Context;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.operationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser.PictureBrowserActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser.ViewerConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;

public class ActivityNavHome {
    private static ActivityNavHome ourInstance = new ActivityNavHome();

    public static ActivityNavHome getInstance() {
        return ourInstance;
    }

    private ActivityNavHome() {
    }

    /**
     * 进入上班页面
     * @param context
     */
    public void startOfficeActivity(Context context){
        if(context != null){
            Intent intent = new Intent(context, officeActivity.class);
            // Clearing the task makes this screen the new root; NEW_TASK is also what lets a
            // non-Activity Context, such as the application Context, start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 调用车辆控制页面
     * @param context
     */
    public void controlVehicleActivity(Context context){
        if(context != null){
            Intent intent = new Intent(context, officeOrderActivity.class);
            // Opens officeOrderActivity with pageDoing "2"; ActivityNavCar uses "1" and "3" for
            // its flows on the same screen.
            intent.putExtra("pageDoing", "2");
            context.startActivity(intent);
        }
    }

    /**
     * 进入运营页面
     * @param context
     */
    public void toOperationActivity(Context context){
        if(context != null){
            Intent intent = new Intent(context, operationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 进入首页
     * @param context
     */
    public void startHomeActivity(Context context,String forceOpenTab, String childIndex){
        if(context != null){
            Intent intent = new Intent(context, HomeActivity.class);
            // Both values are Strings passed through as given, with no null check.
            IntentExtra.setForceOpenTab(intent,forceOpenTab);
            IntentExtra.setChildIndex(intent,childIndex);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 清空任务栈后进入主页面
     * @param context
     */
    public void startLaunchToHome(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Both MainActivity entries set isActive true; they differ only in whether the task is
            // cleared first, as startHomeFragment leaves existing screens below it.
            IntentExtra.setIsActive(intent, true);
            context.startActivity(intent);
        }
    }

    /**
     * 进入主页面
     * @param context
     */
    public void startHomeFragment(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            IntentExtra.setIsActive(intent, true);
            context.startActivity(intent);
        }
    }

    /**
     * 打开图片浏览器
     */

    public void startPictureBrowser(Context context, ViewerConfig viewerConfig) {
        if (context != null) {
            Intent intent = new Intent(context, PictureBrowserActivity.class);
            // The viewer's settings travel as a single ViewerConfig extra.
            IntentExtra.setViewerConfig(intent, viewerConfig);
            context.startActivity(intent);
        }
    }



}
