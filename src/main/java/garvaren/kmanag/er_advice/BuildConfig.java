package garvaren.kmanag.er_advice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "garvaren.kmanag.er_advice";
  public static final String BUILD_TYPE = "release";
  public static final String JSONURL = "https://config.example/appdata/magisk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
