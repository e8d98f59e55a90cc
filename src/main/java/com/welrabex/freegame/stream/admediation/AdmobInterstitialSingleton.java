/*
 * Keeps one interstitial ad loaded and shows it on request, either at once or at most once per
 * minute. The constructor starts the first load and installs a listener. That listener posts
 * AdEvent DISPLAY and DISMISS on the default EventBus, stamps lastShowAdTimeStamp when the ad
 * opens and requests a new ad after it closes. A failed load only sets mError; recovery waits for
 * the next show call, which notices the flag and requests a new ad.
 */
package com.welrabex.freegame.stream.admediation;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welrabex.freegame.stream.bus.AdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared interstitial: created with the application context of the first Activity passed, so
 * no Activity is held, and later calls reuse it whatever Activity they pass.
 */
public class AdmobInterstitialSingleton {
    /**
     * Static and assigned only by the constructor, which getInstance runs once, so every caller
     * shares this ad object.
     */
    private static InterstitialAd mInterstitialAd;
    private static AdmobInterstitialSingleton sInterstitialSingleton;
    /**
     * Set when a load fails and cleared by the next show call, which then requests a fresh ad.
     */
    private boolean mError;
    /**
     * Time in ms of the last opened ad, written by onAdOpened or setCurrentAdShowTime; the initial
     * 0 lets the first throttled call through.
     */
    public static long lastShowAdTimeStamp = 0L;

    public static AdmobInterstitialSingleton getInstance(Activity activity) {
        if (sInterstitialSingleton == null) {
            sInterstitialSingleton = new AdmobInterstitialSingleton(activity);
        }

        return sInterstitialSingleton;
    }

    /**
     * Lets callers restart the 60-second window of showInterstitial without an ad having opened.
     */
    public void setCurrentAdShowTime(long timeStamp){
        lastShowAdTimeStamp = timeStamp;
    }

    private AdmobInterstitialSingleton(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(AdmobConfig.AD_INTERSTITIAL);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISPLAY));
                lastShowAdTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISMISS));
                // Requests the next ad right away, so a later show call can find one already
                // loaded.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mError = true;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Shows without any time check. It returns false when a load failure was pending, even if show
     * was just called, because the retry branch resets isDisplay.
     */
    public boolean showInterstitialNow() {
        boolean isDisplay = false;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            isDisplay = true;
        }

        if (mError) {
            mError = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            isDisplay = false;
        }

        return isDisplay;
    }

    public boolean showInterstitial() {
        long currentTimeStamp = System.currentTimeMillis();
        long elapsedTime = currentTimeStamp - lastShowAdTimeStamp;
        // Example: an ad opened at time t and a call at t + 30000 ms give 30000 < 60000, so
        // nothing is shown and a pending error is not retried.
        boolean shouldShowAd = (elapsedTime >= (60 * 1000)); // ~60s

        boolean isDisplay = false;
        if (shouldShowAd) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                isDisplay = true;
            }

            if (mError) {
                mError = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                isDisplay = false;
            }
        }

        return isDisplay;
    }
}
