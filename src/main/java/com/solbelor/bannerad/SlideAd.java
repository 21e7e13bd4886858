/*
 * Shows an ad in a popup window anchored below this view, with the two-argument constructor
 * building the popup content and routing clicks on both the layout and its button to handleClick.
 * loadAd fetches the icon and banner bitmaps on a background thread, then sends message 19 to the
 * handler. The handler runs on the thread that created this view and chooses between a full-banner
 * background and an icon-with-text layout. It records that choice in adType, which show and
 * handleClick then read to pick the analytics event they log.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.common.ad.model.AdInfo;
import com.solbelor.common.util.AdTypeChecker;
import com.solbelor.util.DisplayUtil;

public class SlideAd extends LinearLayout {
	ImageView iconView;
	TextView titleView;
	TextView descView;
	Button button;
	RelativeLayout rootLayout;

	private PopupWindow popupWindow;

	Bitmap iconBitmap;
	Bitmap bannerBitmap;
	AdInfo ad;
	private Activity activity;
	private boolean iconMode = false;

	// 6 = slide banner, 5 = slide icon
	private int adType;

	/**
	 * This constructor leaves the activity, the popup and every child view null; only the
	 * two-argument constructor builds them.
	 */
	public SlideAd(Context context) {
		super(context);
	}

	public SlideAd(Context context, AttributeSet attr) {
		super(context, attr);

		// The cast sits outside the try, so a context that is not an Activity throws out of the
		// constructor.
		activity = (Activity) context;
		try {

			popupWindow = new PopupWindow(context, attr);

			rootLayout = (RelativeLayout) inflate(context,
					AdResources.AdLayoutIds.slideAd, null);
			rootLayout
					.setBackgroundDrawable(AdDrawables.backgroundDrawable);

			rootLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleClick();
				}
			});

			iconView = rootLayout
					.findViewById(AdResources.AdViewIds.icon);
			titleView = rootLayout
					.findViewById(AdResources.AdViewIds.title);
			descView = rootLayout
					.findViewById(AdResources.AdViewIds.desc);
			button = rootLayout
					.findViewById(AdResources.AdViewIds.button);

			if (AdDrawables.buttonBackground != null) {
				button.setBackgroundDrawable(AdDrawables.buttonBackground);
			}

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleClick();
				}
			});

			popupWindow.setContentView(rootLayout);

			// The default popup spans the display's full pixel width at a fixed 100 pixels high
			// until resize or icon mode changes it.
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// set default width and height
			popupWindow.setHeight(100);
			popupWindow.setWidth(dm.widthPixels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadAd(AdInfo ad) {
		this.ad = ad;

		try {

			// load the images off the UI thread, then update the views via the handler
			new Thread() {
				@Override
				public void run() {

					// If ad is null here, no message is sent and the views keep whatever they
					// showed before.
					if (SlideAd.this.ad != null) {

						iconBitmap = AdImageLoader.loadBitmap(SlideAd.this.ad.iconUrl);
						bannerBitmap = AdImageLoader.loadBitmap(SlideAd.this.ad.bannerUrl);

						// Message 19 is the only one the handler acts on; sending it moves view
						// updates off this worker thread.
						handler.sendEmptyMessage(19);
					}

				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void resize() {
		if (popupWindow != null) {
			// Both sizes are given in dp and converted to pixels for this activity's display.
			popupWindow.setWidth(DisplayUtil.dipToPx(activity, 340.0F));
			popupWindow.setHeight(DisplayUtil.dipToPx(activity, 70.0F));
		}
	}

	public final void show() {
		try {

			// After an OutOfMemoryError in the handler, ad is null, so nothing is shown or logged.
			if (ad != null) {
				popupWindow.showAsDropDown(this, 0, 0);
				if (adType == 6) {
					FlurryAgent.logEvent("SlideBannerAdDisplay");
				} else {
					FlurryAgent.logEvent("SlideIconAdDisplay");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void hide() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 19:

				try {

					// Outside icon mode, the banner wins only when the banner URL passes the type
					// check and its bitmap exists and is not recycled; otherwise the icon, title
					// and description layout is shown.
					if (!iconMode) {
						if (AdTypeChecker.isBanner(ad.bannerUrl)
								&& bannerBitmap != null
								&& (!bannerBitmap.isRecycled())) {

							BitmapDrawable bitMapDrawable = new BitmapDrawable(
									bannerBitmap);

							rootLayout.setBackgroundDrawable(bitMapDrawable);

							iconView.setVisibility(View.GONE);
							titleView.setVisibility(View.GONE);
							descView.setVisibility(View.GONE);
							button.setVisibility(View.GONE);
							// adType decides which display and click events show() and
							// handleClick() report: 6 for a banner, 5 for an icon.
							adType = 6;

						} else {

							rootLayout
									.setBackgroundDrawable(AdDrawables.backgroundDrawable);

							iconView.setVisibility(View.VISIBLE);
							titleView.setVisibility(View.VISIBLE);
							descView.setVisibility(View.VISIBLE);
							button.setVisibility(View.VISIBLE);
							iconView.setImageBitmap(iconBitmap);
							descView.setText(ad.description);
							titleView.setText(ad.title);

							adType = 5;
						}
					} else {
						// Icon mode shrinks the popup to 80 by 80 pixels, uses the icon bitmap as
						// the whole background and leaves adType unchanged.
						popupWindow.setWidth(80);
						popupWindow.setHeight(80);

						BitmapDrawable bitMapDrawable = new BitmapDrawable(
								iconBitmap);

						rootLayout.setBackgroundDrawable(bitMapDrawable);

						iconView.setVisibility(View.GONE);
						titleView.setVisibility(View.GONE);
						descView.setVisibility(View.GONE);
						button.setVisibility(View.GONE);

					}
				} catch (OutOfMemoryError e) {
					// Dropping the ad here makes show and handleClick skip it rather than use
					// half-built views.
					ad = null;
				}

				break;
			default:
				break;
			}
		}
	};

	public final void handleClick() {
		// The popup is dismissed before the null check, so a click closes it even when no ad is
		// loaded.
		hide();
		try {
			if (ad != null) {
				AdClickTracker
						.trackClick(activity, ad.link, ad.statsId, ad.statsTag);
				AdImageLoader.openLink(activity, ad.link,
						adType);

				if (adType == 6) {
					FlurryAgent.logEvent("SlideBannerAdClick");
				} else if (adType == 5) {
					FlurryAgent.logEvent("SlideIconAdClick");
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
