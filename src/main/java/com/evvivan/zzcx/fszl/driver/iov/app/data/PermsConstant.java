/*
 * Holds integer constants whose names end in their own values; the class has no behaviour of its
 * own.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.data;

public class PermsConstant {

    public static final int PERMS_CONSTANT_180 = 180;

    public static final int PERMS_CONSTANT_181 = 181;

    public static final int PERMS_CONSTANT_182 = 182;

    public static final int PERMS_CONSTANT_183 = 183;

    public static final int PERMS_CONSTANT_185 = 185;

    public static final int PERMS_CONSTANT_192 = 192;

    public static final int PERMS_CONSTANT_200 = 200;

    public static final int PERMS_CONSTANT_201 = 201;

    public static final int PERMS_CONSTANT_202 = 202;

    public static final int PERMS_CONSTANT_203 = 203;

    public static final int PERMS_CONSTANT_205 = 205;

    public static final int PERMS_CONSTANT_210 = 210;

    public static final int PERMS_CONSTANT_269 = 269;

    public static final int PERMS_CONSTANT_270 = 270;

    /**
     * Each name repeats its value, so changing a number means renaming the constant too, or the
     * name will no longer match the value it carries.
     */
    public static final int PERMS_CONSTANT_3008481 = 3008481;

}
