/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it lets the app run with no
 * network and shows no ads. Loading succeeds; what an ad would do is written to the log.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** A full-screen ad; showing it only writes a log line. */
public class InterstitialAd {

    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Always loads: the callback gets the ad on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        // Only logs, while the SDK shows the ad full screen and reports through its full-screen
        // callback.
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
