/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it lets the app run with no
 * network and shows no ads. Loading succeeds; what an ad would do is written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner's place in the layout, as large as its ad size; it draws nothing. */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density),
                adSize == null ? 0 : Math.round(adSize.height * density));
    }

    /** "Loads" the banner: writes its unit id and size to the log. */
    public void loadAd(AdRequest adRequest) {
        // Only logs: unlike the SDK, nothing is requested and no listener is ever told of a load.
        Log.i("AdView", "banner " + adUnitId + " " + adSize);
    }
}
