package com.example.recyclerview;

public final class BuildConfig {
  public static final boolean DEBUG = true;

  public static final String LIBRARY_PACKAGE_NAME = "com.example.recyclerview";

  public static final String BUILD_TYPE = "debug";
}
