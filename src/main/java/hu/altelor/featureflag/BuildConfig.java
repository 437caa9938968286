package hu.altelor.featureflag;

public final class BuildConfig {
  public static final boolean DEBUG = true;

  public static final String LIBRARY_PACKAGE_NAME = "hu.altelor.featureflag";

  public static final String BUILD_TYPE = "debug";
}
