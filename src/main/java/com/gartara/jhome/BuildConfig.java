package com.gartara.jhome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "cc.lormerel.smarthome";
  public static final int VERSION_CODE = 84;
  public static final String VERSION_NAME = "3.6.6";
  // Fields from build type: release
  public static final String FILE_UPLOAD = "http://admin.vendor.example/fileserv/api/upload";
  public static final String PRIVACY_POLICY_ZH = "http://admin.vendor.example/file/cloud/privacy/privacy-policy-zh.html";
  public static final String PRIVACY_POLICY_EN = "http://admin.vendor.example/file/cloud/privacy/privacy-policy-en.html";
  public static final String USER_AGREEMENT_EN = "http://admin.vendor.example/file/cloud/privacy/user-agreement-en.html";
  public static final String USER_AGREEMENT_ZH = "http://admin.vendor.example/file/cloud/privacy/user-agreement-zh.html";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  // Fields from product flavor: smarthome
  public static final String COMPANY = "XJ";
}
