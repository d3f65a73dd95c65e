/*
 * Bean with getters and setters over an int and five strings. Two of the strings are stored as
 * text but read back as booleans.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.model;

import android.text.TextUtils;

public class PushExtraEntity {

    private int birdNumber;
    private String content;
    private String messageId;
    private String pushType;
    private String isVoice;
    private String isHint;

    public int getBirdNumber() {
        return birdNumber;
    }

    public void setBirdNumber(int birdNumber) {
        this.birdNumber = birdNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }


    /**
     * True only for the exact string "yes"; null, empty, "YES" or "true" give false. getIsHint
     * follows the same rule.
     */
    public boolean getIsVoice() {
        if (!TextUtils.isEmpty(isVoice)) {
            return "yes".equals(isVoice);
        }
        return false;
    }

    public void setIsVoice(String isVoice) {
        this.isVoice = isVoice;
    }

    public boolean getIsHint() {
        if (!TextUtils.isEmpty(isHint)) {
            return "yes".equals(isHint);
        }
        return false;
    }

    public void setIsHint(String isHint) {
        this.isHint = isHint;
    }
}
