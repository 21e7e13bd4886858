/*
 * Holds process-wide ad settings as static fields and coordinates the ad SDKs and the banner
 * around them. initConfig records the activity, listener and config URL. fetchConfig then
 * downloads a line-based text config on a worker thread, overwrites the fields it can parse, and
 * posts success or failure to uiHandler. The handler reloads the registered AdBanner and calls
 * onConfigReady on either outcome. initChartboost and initPartners start the SDKs that onStart,
 * onStop and showInterstitial use later.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class AdManager {

	// =================== Basic Switchs ================================================================
	public static boolean adsDisabled = false;
	/**
	 * adsDisabled is the local kill switch set by disableAds; adsEnabled comes from the first
	 * config line and only gates AdBanner's showing and hiding.
	 */
	public static boolean adsEnabled = true;
	public static boolean localeEnabled = true;
	
	public static boolean sponsorAdsEnabled = true;
	/**
	 * Starts true and becomes false only when fetchConfig succeeds; AdBanner reads it to decide
	 * whether to replace its default-id banner.
	 */
	public static boolean useDefaultAds = true;
	// AdMob id passed in by the app
	public static String defaultAdmobId = "";
	
	// AdMob id from the remote config
	public static String admobId = "";


	/**
	 * Interstitial weights from the sixth config line; showInterstitial reads only applovinWeight
	 * and chartboostWeight and gives what is left of [0,1) to the app's own callback.
	 */
	public static float selfAdsWeight = 1;
	public static float chartboostWeight = 0;
	public static float applovinWeight = 0;

	// Scheme, host and port of the ad config server
	public static String configServer = "http://ads.example:8080";

	//=================== Shortcut Settings ==========================================
	public static int shortcutDelayDefault = 600;


	public static int shortcutTypeOne = 1;
	public static int shortcutTypeTwo = 2;
	public static int shortcutTypeThree = 3;
	
	// 中文 shortcut create way (选择中文的ShortCut快捷方式策略)
	public static int shortcutTypeCN = shortcutTypeOne;
	public static int shortcutDelayCN = shortcutDelayDefault;

    // game default shortcut create way (keep the same with shortcutTypeCN)
	// 游戏默认的创建快捷方式方式（应该默认跟中文策略保持一致）
	public static int shortcutCreateType = shortcutTypeOne;
	public static int shortcutDelay = shortcutDelayDefault;

	public static boolean forceUpgrade = false;

	public static String chinaUpdateLink = "";
	private static String cmccLink = "";
	private static String telcomLink = "";
	private static String unicomLink = "";
	
	public static float admobRate = 0;
	
	public static float tapjoyWeight = 0;
	public static float sponsorPayWeight = 1;
	
	public static String remoteMessage;
	
	private static String configUrl = "";
	public static Activity activity;

	private static ArrayList<AdBanner> listeners = new ArrayList<AdBanner>();

	/**
	 * Set by initConfig; uiHandler ignores a success message unless it is true.
	 */
	public static boolean initRequested = false;

	private static ConfigListener callback;

	private static SecondaryListener secondaryListener;

	/**
	 * Receives fetchConfig's result, with what 0 for success and 1 for failure. The no-argument
	 * Handler binds to the Looper of the thread that first loads AdManager, so the banner reload
	 * and listener calls run there and not on the fetch thread.
	 */
	private static Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				AdLogger.info("Load Success!");
				if (initRequested) {
					AdLogger.debug("afterInit!");
					for (AdBanner l : listeners) {
						// Uses the activity stored by initConfig; because addListener keeps a
						// single entry, at most one banner is reloaded.
						l.reloadAd(activity);
					}
					if (callback != null) {
						callback.onConfigReady();
					}

					if (secondaryListener != null) {
						// the secondary listener is not notified
					}
				}
				break;
			case 1:
				// onConfigReady fires on failure as well, so the app goes on with the default
				// settings either way.
				if (callback != null) {
					AdLogger.info("Load Failed!");
					callback.onConfigReady();
				}
				if (secondaryListener != null) {
					// the secondary listener is not notified
				}
				break;
			default:
				break;
			}
		}
	};

	// handle partners' API
	private static boolean hasTapjoyKeys;
	private static String tapjoyAppId;
	private static String tapjoySecretKey;

	private static boolean hasFlurryKey;
	private static String flurryKey;
	
	
	private static Chartboost chartboost;

	// Chartboost callbacks: each one logs its event; the "should" queries always allow.
	private static ChartboostDelegate interstitialListener = new ChartboostDelegate() {
		@Override
		public boolean shouldRequestInterstitial() {
			AdLogger.debug("SHOULD REQUEST INSTERSTITIAL?");
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial() {
			AdLogger.debug("SHOULD DISPLAY INTERSTITIAL?");
			return true;
		}

		@Override
		public void didFailToLoadInterstitial() {
			AdLogger.debug("INTERSTITIAL REQUEST FAILED");
		}

		@Override
		public void didDismissInterstitial() {
			AdLogger.debug("INTERSTITIAL DISMISSED");
		}

		@Override
		public void didCloseInterstitial() {
			AdLogger.debug("INSTERSTITIAL CLOSED");
		}

		@Override
		public void didClickInterstitial() {
			AdLogger.debug("DID CLICK INTERSTITIAL");
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			AdLogger.debug("SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public void didFailToLoadMoreApps() {
			AdLogger.debug("MORE APPS REQUEST FAILED");
		}

		@Override
		public void didDismissMoreApps() {
			AdLogger.debug("MORE APPS DISMISSED");
		}

		@Override
		public void didCloseMoreApps() {
			AdLogger.debug("MORE APPS CLOSED");
		}

		@Override
		public void didClickMoreApps() {
			AdLogger.debug("MORE APPS CLICKED");
		}
	};

	public static void disableAds() {
		adsDisabled = true;
	}

	public static void addListener(AdBanner listener) {
		// Like activity and callback, the list serves the activity that registers last.
		listeners.clear();
		listeners.add(listener);
	}

	/**
	 * Sets the chartboost field that onStart, onStop and the Chartboost branch of showInterstitial
	 * call, so it must run before them; onStart and onStop catch the exception when it has not
	 * run.
	 */
	public static void initChartboost(Activity activity, String appId, String appSignature) {
	    //Applovin init
		AppLovinSdk.initializeSdk(activity);
		
		//ChartBoost init
		chartboost = Chartboost.sharedChartboost();
		chartboost.onCreate(activity, appId, appSignature, interstitialListener);
		chartboost.startSession();
	}

	public static void initConfig(Activity activity, String defaultAdmobId, String pname, ConfigListener listener) {
		callback = listener;

		initRequested = true;
		AdManager.defaultAdmobId = defaultAdmobId;
		AdManager.activity = activity;
		// fetchConfig reads configUrl and activity, so initConfig has to run before it.
		configUrl = configServer + "/ads-server/config?pname=" + pname;
	}

	public final static void fetchConfig() {
		if (adsDisabled)
			return;
		// Each call starts a new thread, and results reach the UI only through configCallback and
		// uiHandler.
		new Thread() {
			@Override
			public void run() {
				ConfigCallback configCallback = new ConfigCallback() {
					@Override
					public void onSuccess() {
						// Cleared before posting, so reloadAd in the handler already sees that
						// remote ids are in use.
						useDefaultAds = false;
						if (uiHandler != null) {
							uiHandler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailure() {
						useDefaultAds = true;

						if (uiHandler != null) {
							uiHandler.sendEmptyMessage(1);
						}
					}
				};
				try {
					URI adRequestURI = new URI(configUrl);

					final HttpGet remote = new HttpGet(adRequestURI);
					remote.setHeader("Content-Type", "text/json");
					remote.setHeader("Content-Encoding", "UTF-8");
					final HttpResponse response = new DefaultHttpClient().execute(remote);
					// A non-200 status becomes an IOException, so it takes the same onFailure path
					// as URI and network errors.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						remote.abort();
						throw new IOException("Network Error:" + response.getStatusLine() + ",Error Code:" + response.getStatusLine().getStatusCode());
					}

					final String responseText = EntityUtils.toString(response.getEntity());
					StringReader sr = new StringReader(responseText);
					BufferedReader br = new BufferedReader(sr);
					
					// Expected layout, one record per line: switches, an ignored line, AdMob rate
					// and id, offer-wall weights, message, interstitial weights, then the upgrade
					// flag and links. A missing line reads as null, and each parsed section has
					// its own try, so a bad section keeps its earlier values.
					String switchSettings = br.readLine();
					// the second line is skipped
					br.readLine();
					
					String admobString = br.readLine();
					String offerWallString = br.readLine();
					String remotemessageString  = br.readLine();
					String adsWeightString = br.readLine();
					String upgradeString   = br.readLine();
					try {
						// Flags are integers compared with 1: "1;0;1" gives adsEnabled true,
						// localeEnabled false and sponsorAdsEnabled true. Fields set before a
						// parse error keep their new values.
						String[] settingArr = switchSettings.split(";");
						//==============first line=======================
						
						adsEnabled = Integer.parseInt(settingArr[0]) == 1;
						localeEnabled = Integer.parseInt(settingArr[1]) == 1;
						if(settingArr!=null&&settingArr.length>2)
						{
						sponsorAdsEnabled  = Integer.parseInt(settingArr[2]) == 1;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						//===================third line=======================
						String[] arr = admobString.split(";");
						// Only the first ;-separated entry is used, split as rate:id; "0.5:abc"
						// gives admobRate 0.5 and admobId "abc".
						String[] admobRateId = arr[0].split(":");
						admobRate = Float.parseFloat(admobRateId[0]);
						admobId = admobRateId[1];

					} catch (Exception e) {
						e.printStackTrace();
					}
					//===============fourth line ===================
					try {
						// If the second value is missing, tapjoyWeight is already updated while
						// sponsorPayWeight keeps its old value.
						String[] arr = offerWallString.split(";");
						tapjoyWeight = Float.parseFloat(arr[0]);
						sponsorPayWeight = Float.parseFloat(arr[1]);
					} catch (Exception e) {
						e.printStackTrace();
						AdLogger.debug(e.getMessage());
					}
					//=============fifth line =======================
					remoteMessage =remotemessageString;
					//===============sixth line===================
					try {
						if (adsWeightString != null) {
							// The order is self, chartboost, applovin, so "0.5;0.3;0.2" sets the
							// three weights in that order.
							String[] arr = adsWeightString.split(";");
							
							selfAdsWeight = Float.parseFloat(arr[0]);
							chartboostWeight = Float.parseFloat(arr[1]);
							applovinWeight = Float.parseFloat(arr[2]);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AdLogger.debug(e.getMessage());
					}

					try {
						if (upgradeString != null) {
							String[] arr = upgradeString.split(";");
							// A first field of 1 forces an upgrade. The optional next three fields
							// are the cmcc, telcom and unicom links in that order, and any that
							// are absent keep their earlier values.
							forceUpgrade = Integer.parseInt(arr[0]) == 1;

							if (arr.length > 1) {
								cmccLink = arr[1];

							}

							if (arr.length > 2) {
								telcomLink = arr[2];

							}

							if (arr.length > 3) {
								unicomLink = arr[3];

							}

							// The prefix of the SIM subscriber id picks which link becomes
							// chinaUpdateLink; a null id or any other prefix falls back to
							// cmccLink.
							TelephonyManager telephonyManager = (TelephonyManager) activity
									.getSystemService(Context.TELEPHONY_SERVICE);
							String imsi = telephonyManager.getSubscriberId();

							if (imsi != null) {
								if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
									chinaUpdateLink = cmccLink;
								} else if (imsi.startsWith("46001")) {
									chinaUpdateLink = unicomLink;

								} else if (imsi.startsWith("46003")) {
									chinaUpdateLink = telcomLink;

								} else {
									chinaUpdateLink = cmccLink;

								}

							} else {
								chinaUpdateLink = cmccLink;

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
					

					AdLogger.debug("===================== DEBUG START ==================" );
					AdLogger.debug("isEnableLocale:" + localeEnabled);
					AdLogger.debug("isEnableAd:" + adsEnabled);
					AdLogger.debug("admobId:" + admobId);
					AdLogger.debug("defaultAdmobId:" + AdManager.defaultAdmobId);
					AdLogger.debug("admobRate:" + admobRate);
					AdLogger.debug("configFilePath:" + configUrl);
					AdLogger.debug("offerWallTapjoyWeight:" + tapjoyWeight);
					AdLogger.debug("offerWallSponspayWeight:" + sponsorPayWeight);
					AdLogger.debug("shotcutCreateTypeCN:" + shortcutTypeCN);
					AdLogger.debug("shotcutDelayCN:" + shortcutDelayCN);
					AdLogger.debug("shotcutCreateType:" + shortcutCreateType);
					AdLogger.debug("shotcutDelay:" + shortcutDelay);
					AdLogger.debug("selfAdsWeight:" + selfAdsWeight);
					AdLogger.debug("chartboostWeight:" + chartboostWeight);
					AdLogger.debug("applovinWeight:" + applovinWeight);

					AdLogger.debug("shotcutCreateType:" + shortcutCreateType);
					AdLogger.debug("shotcutDelay:" + shortcutDelay);
					AdLogger.debug("selfAdsWeight:" + selfAdsWeight);
					AdLogger.debug("chartboostWeight:" + chartboostWeight);
					AdLogger.debug("applovinWeight:" + applovinWeight);
					AdLogger.debug("isForceToUpgrade:" + forceUpgrade);
					AdLogger.debug("cmccLink:" + cmccLink);
					AdLogger.debug("telcomLink:" + telcomLink);
					AdLogger.debug("unicomLink:" + unicomLink);
					AdLogger.debug("chinaUpdateLink:" + chinaUpdateLink);

					AdLogger.debug("===================== DEBUG END ==================" );

					// Reached even when single sections failed to parse; only errors outside those
					// inner try blocks, such as HTTP or read errors, lead to onFailure.
					if (configCallback != null) {
						configCallback.onSuccess();
					}
				} catch (Exception e) {
					AdLogger.debug("Load Config Failed!");

					e.printStackTrace();

					AdLogger.debug(e.getMessage());

					if (configCallback != null) {
						configCallback.onFailure();
					}
				}

			}
		}.start();
	}

 
    public static void showInterstitial(InterstitialCallback interstitialCallback)
	{
	   // Splits [0,1) into consecutive bands. With applovinWeight 0.2 and chartboostWeight 0.3, a
	   // seed below 0.2 shows AppLovin, 0.2 up to 0.5 shows Chartboost, and the rest calls the
	   // callback. Weights that sum to 1 or more leave nothing for the callback.
	   float highWeight = applovinWeight;
	   float middleWeight = applovinWeight+chartboostWeight;
	   float seed = (float)Math.random();
	   AdLogger.debug("seed:"+seed);
	    if(seed<highWeight){
	    	AdLogger.debug("show applovin");
	    	AppLovinInterstitialAd.show(activity);
	    }else  if(seed>=highWeight&&seed<middleWeight)
	    {
	    	 chartboost.showInterstitial();
	    }else{
	    	AdLogger.debug("show selfAds");
	     if(interstitialCallback!=null)
	     {
	    	 interstitialCallback.onFinished();
	      }
	    }
	 }

	//======================================================================
     public static void initPartners(Context context,String tapjoyAppId,String tapjoySecretKey,String flurryKey)  {
    	 AdManager.tapjoyAppId = tapjoyAppId;
    	 AdManager.tapjoySecretKey = tapjoySecretKey;
 		 AdManager.flurryKey = flurryKey;

 		// init api configs
 		 hasTapjoyKeys = true;
 		 hasFlurryKey = true;
 		
 		if (AdManager.tapjoyAppId == null || AdManager.tapjoyAppId.equals("")) {
 			hasTapjoyKeys = false;
 		}
 		if (AdManager.flurryKey == null || AdManager.flurryKey.equals("")) {
 			hasFlurryKey = false;
 		}
 		
 		// register Tapjoy App ID
 		if (hasTapjoyKeys) {
 			TapjoyConnect.requestTapjoyConnect(context, AdManager.tapjoyAppId, AdManager.tapjoySecretKey);
 		}
 	}
     
     public static void onStart(Context context) {
    	 // context is cast to Activity for Chartboost. Any exception, including a null chartboost
    	 // before initChartboost, is caught and printed, and it also skips the Flurry call.
    	 try {
    		 chartboost.onStart((Activity)context);
     		 if (hasFlurryKey) {
				FlurryAgent.onStartSession(context, flurryKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
     
     public static void onStop(Context context) {
    	 // The same as onStart for ending sessions: a Chartboost failure also skips ending the
    	 // Flurry session.
    	 try {
			chartboost.onStop((Activity)context);
			 if (hasFlurryKey) {
					FlurryAgent.onEndSession(context);
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
     }
	
}
