/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it lets the app run with no
 * network and shows no ads. Loading succeeds; what an ad would do is written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

/** A banner's size in dp. */
public class AdSize {

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The full given width; the height is an eighth of it, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here, while the SDK's adaptive size depends on the device's
        // screen.
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
