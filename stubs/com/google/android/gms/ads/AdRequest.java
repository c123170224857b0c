/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it lets the app run with no
 * network and shows no ads. Loading succeeds; what an ad would do is written to the log.
 */
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
