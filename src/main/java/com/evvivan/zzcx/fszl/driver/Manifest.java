/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them by name; each one is prefixed with the application package.
 */
package com.evvivan.zzcx.fszl.driver;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evvivan.zzcx.fszl.driver.permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.evvivan.zzcx.fszl.driver.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.evvivan.zzcx.fszl.driver.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.evvivan.zzcx.fszl.driver.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER =
                "com.evvivan.zzcx.fszl.driver.permission.PUSH_WRITE_PROVIDER";
    }
}
