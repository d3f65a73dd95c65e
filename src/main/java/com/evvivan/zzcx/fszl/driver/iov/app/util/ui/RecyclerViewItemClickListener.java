/*
 * Callback that receives the position of a clicked list row.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

public interface RecyclerViewItemClickListener {
    void onItemClick(int position);
}
