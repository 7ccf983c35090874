/*
 * Application subclass that, when the process starts, initializes the statistics agent and then
 * the platform state. That state is a new User, the base config URL, an SDKParameter, and the
 * Facebook and mobile ads SDKs. Its static fields are shared across the whole process. exit()
 * finishes every activity registered in allActivities and then ends the process.
 */
package com.orange.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.orange.player.User.User;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.TCAgentStatistics.TCAgentData;
import main.opalyer.business.sdk.SDKParameter;
import main.opalyer.rbrs.utils.OrgConfigPath;

public class MyApplication extends Application {
	  public static final boolean facebookAvailable = true;

	  public static User appInfo;
	  public SDKParameter parameter;
	  public static Context AppContext = null;
	  String cfgUrl = "https://api.avgconfig.example/m/cfg.php?device=android";

	  public static String ssoid = "";
	  public static List<Activity> allActivities = new ArrayList<Activity>();

	  @Override
	  public void onCreate() {
	    super.onCreate();

	    TCAgentData.init(this);
	    init();
	  }

	  /**
	   * 初始化平台
	   */
	  public void init() {
	    appInfo = new User();
        // This must be set before SplashModel.getCfgInfo runs, because that call uses orgBaseUrl
        // as its request URL.
        OrgConfigPath.orgBaseUrl=cfgUrl;

	    this.parameter = new SDKParameter();
	    this.parameter.appSecret = "";


	    FacebookSdk.sdkInitialize(this);

	    AppEventsLogger.activateApp(this);

	    MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

	  }

	  public void exit()
	  {
	    for (Activity activity : allActivities) {
	      if (activity != null && !activity.isFinishing()) {
	        activity.finish();
	      }
	    }
	    // finish() only asks each activity to close, and exiting straight after ends the process
	    // whether or not their teardown has completed.
	    System.exit(0);
	  }
}
