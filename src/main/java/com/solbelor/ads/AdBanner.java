/*
 * Manages one AdMob banner inside the layout's ad_wrapper view, driven by the static switches and
 * ids in AdManager. The constructor adds a hidden banner built with defaultAdmobId. After a
 * successful config fetch, AdManager calls reloadAd, which adds a banner for the remote admobId
 * when it differs from the default. showAd and hideAd toggle visibility, and the first show of
 * each AdView instance issues its single load request.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbelor.doodlerunner.R;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class AdBanner {

	private AdView  adView;
	private RelativeLayout adWrapper;
	private boolean defaultAdsOnly = false;
    /**
     * Set after the first loadAd on the current adView, and reset whenever a new AdView replaces
     * it, so the new view loads on its next show.
     */
    private boolean adRequested = false;

	public AdBanner(final Activity activity) {
		if(AdManager.adsDisabled) return;

		adWrapper = activity.findViewById(R.id.ad_wrapper);
		if (adWrapper == null) {
			AdLogger.debug("AD wrapper doesn't exist!");
		}else 
		{
			try {
				adView = new AdView(activity, AdSize.BANNER, AdManager.defaultAdmobId);
				adWrapper.addView(adView);
			    adView.setVisibility(View.GONE);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void reloadAd(final Activity activity) {
		try {
			if(AdManager.adsDisabled) return;
			if (defaultAdsOnly) {
				if(!AdManager.defaultAdmobId.equals(AdManager.admobId))
				{
					createAdMobView(activity);
				}
			} else if (!AdManager.useDefaultAds) {
				if (adWrapper != null) {
					try {
						createAdMobView(activity);
					} catch (final Exception e) {
						e.printStackTrace();
					}catch (OutOfMemoryError e) {
					   e.printStackTrace();
					}catch(ExceptionInInitializerError e){
				       e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createAdMobView(final Activity activity) {
		if(!AdManager.defaultAdmobId.equals(AdManager.admobId))
		{
			adView = new AdView(activity, AdSize.BANNER,AdManager.admobId);
			adRequested = false;
			adView.setAdListener(new AdListener() {
				// Logs a received ad.
				@Override
				public final void onReceiveAd() {
					AdLogger.debug("Admob onReceiveAd!");
				}

				// Logs a failed ad request with its error code.
				@Override
				public final void onFailedToReceiveAd(final AdRequest.ErrorCode ec) {
					AdLogger.debug("Admob onFailedToReceiveAd："+ec);
				}
			});
			// The new view goes next to any earlier view in the wrapper, which stays GONE; only
			// the newest is held in adView and shown later.
			adWrapper.addView(adView);
			adView.setVisibility(View.GONE);
		}
	}

	private void showAdView() {
		AdLogger.info("show admob ad");
		if (adWrapper != null) {
			adWrapper.setVisibility(View.VISIBLE);
		}

		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			if(!adRequested){
				AdLogger.debug("Load Admob Ad");
				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
				adRequested = true;
			}
		}
	}

	private void showDefaultAds() {
		AdLogger.info("Show default ads");
		showAdView();
	}

	public final void showAd() {
		try {
			if (AdManager.adsDisabled)return;
			if (defaultAdsOnly) {
				showDefaultAds();
			} else if (AdManager.adsEnabled) {
				if (AdManager.useDefaultAds) {
					showDefaultAds();
				} else {
					showAdView();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void hideAd() {
		if (AdManager.adsDisabled) return;

		if(AdManager.adsEnabled)
		{
		   if (adWrapper != null) {
			   // Only the wrapper is hidden and adView stays VISIBLE, so showAdView just has to
			   // re-show the wrapper.
			   adWrapper.setVisibility(View.GONE);
		   }
		}
	}

}
