/*
 * Empty marker class: an instance carries no data, only its type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.event;

public class YunWeiTipClickEvent {
}
