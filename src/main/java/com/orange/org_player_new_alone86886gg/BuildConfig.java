package com.orange.org_player_new_alone86886gg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.orange.org_player_new_alone218573gg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1011116;
  public static final String VERSION_NAME = "1.01.1116";
  public static final boolean LOG_DEBUG = true;
  public static final String ditchSort = "739209";
  public static final String channelId = "739209";
  public static final String gameId = "218573";
  public static final String appName = "宠妃进化法则";
  public static final String payKey = "YOUR_PAY_KEY";
  public static final String googleAppID = "YOUR_GOOGLE_APP_ID";
  public static final String googleAdID = "YOUR_GOOGLE_AD_ID";
}
