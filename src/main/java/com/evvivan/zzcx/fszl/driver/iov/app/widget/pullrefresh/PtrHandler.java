/*
 * Callback contract for a pull-to-refresh layout: one query decides whether refreshing may start,
 * and four notifications report refresh stages.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.pullrefresh;

import android.view.View;

public interface PtrHandler {
    public boolean checkCanDoRefresh(final MyPtrLayout frame, final View content,
                                     final View header);

    public void onRefreshRequest(MyPtrLayout frame);
    public void onRefreshOnMove(MyPtrLayout frame);
    public void onRefreshComplete(MyPtrLayout frame);
    public void onRefreshReSet(MyPtrLayout frame);

}
