/*
 * Carries one header bar change: a type string, for which four names are declared here, plus
 * color, alpha, visible and a style flag; it also inherits the JSApiType constants.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class HeaderUpdateData extends JSApiType {


    public static final String GOZOOM_CHANGE_BAR_COLOR = "gozoom_change_bar_color";
    public static final String GOZOOM_CHANGE_BAR_VISIBLE = "gozoom_change_bar_visible";
    public static final String GOZOOM_CHANGE_BAR_TINTCOLOR = "gozoom_change_bar_tintcolor";
    public static final String GOZOOM_CHANGE_STATUSBAR_STYLE = "gozoom_change_statusbar_style";

    public String type;
    public String color;
    public double alpha;
    public boolean visible;

    public boolean style;   //　true 亮色　false 暗色


}
