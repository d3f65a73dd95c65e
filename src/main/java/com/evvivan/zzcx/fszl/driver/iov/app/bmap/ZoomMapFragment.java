/*
 * Subclasses the AMap texture map fragment so its lifecycle callbacks cannot crash the host.
 * onDestroyView drops any Throwable silently, while onResume and onDestroy catch only
 * NullPointerException and log it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import com.amap.api.maps.TextureMapFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

/**
 * Description: 修复高德Fragment 未处理的NullPointerException<br>
 */
public class ZoomMapFragment extends TextureMapFragment {

    @Override
    public void onDestroyView() {
        // Catching Throwable means errors other than null pointers are also dropped here, with no
        // log.
        try {
            super.onDestroyView();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (NullPointerException nullE) {
            Log.e("ZoomMapFragment", "ZoomMapFragment onResume nullpoint error");

        }

    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (NullPointerException nullE) {
            Log.e("ZoomMapFragment", "ZoomMapFragment onDestroy nullpoint error");

        }
    }

}
