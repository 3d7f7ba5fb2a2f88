package com.valdevo.bgrejhrewwe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.valdevo.bgrejhrewwe";
  public static final String BUILD_TYPE = "debug";
}
