// Stand-in for the self-promotion ad SDK's loader: shows and hides the slide ad, shows the
// full-screen and exit dialogs, loads ad images and opens ad links. The ad list comes from the
// maker's ad server, which is not reached, so no ad of its own is ever held.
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
import com.solbelor.util.UrlUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AdImageLoader {

    private static final int TIMEOUT_MS = 10000;

    private static SlideAd slideAd;

    /** Would fetch the ad list from the maker's ad server, which is not reached here. */
    public static void preload(final Context context) {
    }

    public static void setSlideAd(final SlideAd ad) {
        slideAd = ad;
    }

    /** Would start rotating the fetched ads through the slide ad; none are fetched here. */
    public static void start() {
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

    /** Shows the full-screen ad over the activity: with no ad server, the more-apps offer. */
    public static void showFullScreen(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("More games")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdClickTracker.openMoreApps(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton("Close", null)
                .create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
}
