/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it lets the app run with no
 * network and shows no ads. Loading succeeds; what an ad would do is written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    /** Calls the listener back on the main thread, as done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status here carries no adapter states, unlike the SDK's.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                new com.google.android.gms.ads.initialization.InitializationStatus()));
    }
}
