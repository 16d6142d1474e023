package cat.bcn.onaparcarresidents;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cat.bcn.onaparcarresidents";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jenkins";
  public static final int VERSION_CODE = 2020012909;
  public static final String VERSION_NAME = "1.4.5";
  public static final String SERVER_URL_GENERAL = "https://api.parking-service.example/ext/srvw/area/ecosistema/";
  public static final String SERVER_URL_RESIDENTS = "https://api.parking-service.example/ext/srvw/area/residents/";
}
