package com;

/**
 * Stand-in for the ad SDK's ad listener (no ad network here): the callbacks an ad reports.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
