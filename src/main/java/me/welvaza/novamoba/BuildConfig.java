package me.welvaza.novamoba;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.welvaza.novamoba";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 1019;
  public static final String VERSION_NAME = "1.0.19";
  public static final String DEV_GOOGLE_TOKEN_DEBUG = "DEV_GOOGLE_CLIENT_ID_DEBUG_PLACEHOLDER.apps.googleusercontent.com";
  public static final String DEV_GOOGLE_TOKEN_RELEASE = "DEV_GOOGLE_CLIENT_ID_RELEASE_PLACEHOLDER.apps.googleusercontent.com";
  public static final String GOOGLE_TOKEN_DEBUG = "GOOGLE_CLIENT_ID_DEBUG_PLACEHOLDER.apps.googleusercontent.com";
  public static final String GOOGLE_TOKEN_RELEASE = "GOOGLE_CLIENT_ID_RELEASE_PLACEHOLDER.apps.googleusercontent.com";
}
