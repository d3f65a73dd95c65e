package com.evvivan.zzcx.fszl.driver.iov.app.event;

/**
 * Posted while the zoom scroll view scrolls away from the top. moveS is the scroll offset,
 * positive when the finger moved up and negative otherwise.
 */
public class DropUpEvent {

    private int moveS;//滚动距离

    public DropUpEvent(int moveS) {
        this.moveS = moveS;
    }

    public int getMoveS() {
        return moveS;
    }
}
