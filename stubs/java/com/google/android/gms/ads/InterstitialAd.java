// Stand-in for AdMob's interstitial: loads always fail with "no fill", so it is never loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty here; AdMob's show opens a loaded ad full-screen.
     */
    public void show() {
    }
}
