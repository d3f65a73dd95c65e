/*
 * Sets an app icon badge count on a notification by reflection: it reads the notification's
 * extraNotification field and calls setMessageCount(num) on that object.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.badge;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 
 * 小米角标设置
 */  
public class BadgeNumberManagerXiaoMi {  
  
    public static void setBadgeNumber(Notification notification, int num){  
        try {  
            Field field = notification.getClass().getDeclaredField("extraNotification");  
            Object extraNotification = field.get(notification);  
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);  
            method.invoke(extraNotification, num);  
        } catch (Exception e) {  
            // Any reflection failure, such as a missing field or method, is only printed.
            e.printStackTrace();  
        }  
    }  
}
