/*
 * Keeps one FzkHelper per order id in a process-wide singleton, so a screen can reuse a helper
 * created earlier. remove prunes the map against the current order list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FzkHelperManager {
    private static volatile FzkHelperManager instance;

    private FzkHelperManager() {

    }

    /**
     * Double-checked locking on the volatile field creates the instance once across threads.
     */
    public static FzkHelperManager getInstance() {
        if (instance == null) {
            synchronized (FzkHelperManager.class) {
                if (instance == null) {
                    instance = new FzkHelperManager();
                }
            }
        }
        return instance;
    }

    private Map<String, FzkHelper> map = new HashMap<>();

    /**
     * Null or empty order ids are ignored by get and put.
     */
    public FzkHelper get(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            return map.get(orderId);
        }
        return null;
    }

    public void put(String orderId, FzkHelper fzkHelper) {
        if (!TextUtils.isEmpty(orderId)) {
            map.put(orderId, fzkHelper);
        }
    }

    /**
     * Helpers whose order is absent from orders are destroyed, and all of them are when orders is
     * null. Entries already destroyed are cleared as well. Their keys stay in the map with null
     * values.
     */
    public void remove(List<OrderEntity> orders) {
        Map<String, Boolean> temp = new HashMap<>();
        if (orders != null) {
            for (OrderEntity order : orders) {
                temp.put(order.order.orderId, true);
            }
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            FzkHelper fzkHelper = get(key);
            if (fzkHelper != null) {
                if (temp.get(key) == null) {
                    fzkHelper.onDestroy();
                    // put on an existing key only replaces its value, so the key set being
                    // iterated keeps its size.
                    put(key, null);
                } else if (fzkHelper.isDestroy()) {
                    put(key, null);
                }
            }
        }
    }
}
