/*
 * Setters only store views and ad; the SDK's view also registers the ad with them for clicks and
 * impressions.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vu;

/**
 * Stand-in for the ad SDK's native ad view (no ad network here): keeps the asset views it is
 * given and the ad.
 */
public class UnifiedNativeAdView extends FrameLayout {
    public View callToActionView, headlineView, storeView, advertiserView, starRatingView, bodyView;
    public MediaView mediaView;
    public vu nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setNativeAd(vu nativeAd) {
        this.nativeAd = nativeAd;
    }
}
