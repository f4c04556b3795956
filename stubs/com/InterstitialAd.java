package com;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial (no ad network here): loads as the banner stand-in does,
 * reporting onAdFailedToLoad on the main looper, so h() never has an ad to show.
 */
public class InterstitialAd extends AdView {

    public InterstitialAd(Context context) {
        super(context);
    }

    /** Shows a loaded ad; none ever loads here. */
    public void h() {
    }
}
