// Stand-in for the self-promotion ad SDK's loader: holds the ads to show, feeds the slide ad and
// shows the full-screen and exit dialogs. The ad list comes from the maker's ad server, which is
// not reached, so the held list starts empty.
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.common.ad.model.AdInfo;
import com.solbelor.util.UrlUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class AdImageLoader {

    private static final int TIMEOUT_MS = 10000;

    private static final List<AdInfo> ads = new ArrayList<AdInfo>();
    private static int nextIndex;
    private static Context appContext;
    private static SlideAd slideAd;

    /** Keeps the application context. */
    public static void preload(final Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setSlideAd(final SlideAd ad) {
        slideAd = ad;
    }

    /** Loads the next held ad, if any, into the slide ad. */
    public static void start() {
        AdInfo ad = nextAd();
        if (slideAd != null && ad != null) {
            slideAd.loadAd(ad);
        }
    }

    public static void show() {
        if (slideAd != null) {
            slideAd.show();
        }
    }

    public static void hide() {
        if (slideAd != null) {
            slideAd.hide();
        }
    }

    /**
     * Shows a full-screen ad dialog over the activity: the next held ad, or when none is held, the
     * publisher's more-apps offer.
     */
    public static void showFullScreen(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AdInfo ad = nextAd();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (ad != null) {
            builder.setTitle(ad.title).setMessage(ad.description);
        } else {
            builder.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                    .setMessage("More games");
        }
        builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ad != null) {
                    AdClickTracker.trackClick(activity, ad.link, ad.statsId, ad.statsTag);
                    openLink(activity, ad.link, 0);
                } else {
                    AdClickTracker.openMoreApps(activity, activity.getPackageName());
                }
            }
        });
        builder.setNegativeButton("Close", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Asks whether to exit: "Exit" calls the listener, "Cancel" only dismisses. */
    public static void showExitDialog(final Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** Downloads and decodes the image at the url; null for a blank url or any failure. */
    public static Bitmap loadBitmap(final String url) {
        if (UrlUtil.isBlank(url)) {
            return null;
        }
        try {
            URLConnection connection = new URL(url.trim()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Opens the ad's link in whatever app handles it. adType is the kind of ad clicked. */
    public static void openLink(final Activity activity, final String link, final int adType) {
        if (activity == null || UrlUtil.isBlank(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static AdInfo nextAd() {
        if (ads.isEmpty()) {
            return null;
        }
        AdInfo ad = ads.get(nextIndex % ads.size());
        nextIndex++;
        return ad;
    }
}
