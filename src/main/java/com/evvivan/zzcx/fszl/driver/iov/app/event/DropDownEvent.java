/*
 * Holds either a reply-image flag or a drop-down distance, chosen by the constructor used. The
 * field that constructor does not set stays at its default, false or 0f, until its setter is
 * called.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.event;

public class DropDownEvent {

    public DropDownEvent(boolean isReplyImage) {
        this.isReplyImage = isReplyImage;
    }

    private boolean isReplyImage;

    public boolean isReplyImage() {
        return isReplyImage;
    }

    public void setReplyImage(boolean replyImage) {
        isReplyImage = replyImage;
    }

    public DropDownEvent(float distance) {
        this.distance = distance;
    }

    private float distance;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
