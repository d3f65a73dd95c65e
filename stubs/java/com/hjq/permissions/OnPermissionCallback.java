// Stand-in for XXPermissions' OnPermissionCallback (runtime permission helper, not served): the result of one request.
package com.hjq.permissions;

import java.util.List;

/**
 * Receives the granted and the denied part of a permission request.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied permissions
     * @param never       true when one of them was denied with "don't ask again"
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
