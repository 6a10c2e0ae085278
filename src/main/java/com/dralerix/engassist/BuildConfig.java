package com.dralerix.engassist;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralerix.engassist";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20220104;
  public static final String VERSION_NAME = "1.1.0";

}
