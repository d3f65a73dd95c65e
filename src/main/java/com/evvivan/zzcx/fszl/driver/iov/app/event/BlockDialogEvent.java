/*
 * Holds whether to show a blocking dialog, plus an optional message that the one-argument
 * constructor leaves null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.event;

public class BlockDialogEvent {

    public String msg;
    public boolean isShow;

    public BlockDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public BlockDialogEvent(String msg, boolean isShow) {
        this.msg = msg;
        this.isShow = isShow;
    }
}
