package com.norlavan.screenmirroring;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "chromecast.tv.cast.screen.share";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chromecast";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "3.0";
  public static final String PRODUCT_ID_ONE_TIME = "onenoads";
  public static final String PRODUCT_ID_SUB_YEARLY = "sub.yearly";
  public static final String PRODUCT_ID_SUB_MONTHLY_TRIAL = "sub.monthly.trial";
  public static final String PRODUCT_ID_SUB_MONTHLY = "sub.monthly";
  public static final String PRODUCT_ID_SUB_YEARLY_TRIAL = "sub.yearly.trial";
}
