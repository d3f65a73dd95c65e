package com.evvivan.zzcx.fszl.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvivan.zzcx.fszl.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fszl";
  public static final int VERSION_CODE = 19415;
  public static final String VERSION_NAME = "4.1.5";
}
