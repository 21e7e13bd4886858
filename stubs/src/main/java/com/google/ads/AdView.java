// Stand-in for the AdMob SDK's banner view (AdView). No ad network is reached: every request
// fails with NETWORK_ERROR, reported to the listener on the main looper.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private int requestCount;

    public AdView(final Activity activity, final AdSize size, final String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    /** Sets the listener told about received ads and failed requests. */
    public void setAdListener(final AdListener listener) {
        this.listener = listener;
    }

    /** Requests an ad. With no network it fails; the failure is posted to the main looper. */
    public void loadAd(final AdRequest request) {
        requestCount++;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(AdRequest.ErrorCode.NETWORK_ERROR);
                }
            }
        });
    }

    /** How many ad requests this view has made. */
    public int requestCount() {
        return requestCount;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
