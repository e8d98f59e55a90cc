/*
 * Runs the same load-and-bind flow as AdmobNative, but always inflates
 * R.layout.admob_native_bottom and binds no media view. It reports only success or failed to the
 * AmListener: clicks, closes and impressions are neither forwarded nor logged.
 */
package com.welrabex.freegame.stream.admediation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welrabex.freegame.stream.R;

public class AdmobNativeBanner {

    private UnifiedNativeAdView adView;
    /**
     * Held so the loaded callback can ask it whether a load is still running.
     */
    private AdLoader adLoader;

    public void load(final Context context, String id,
                     ViewGroup container,
                     final AmListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, id);
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Skips binding while the loader reports a load in progress.
                if (!adLoader.isLoading()) {
                    try {
                        // The bottom layout needs a UnifiedNativeAdView root with native_title,
                        // native_text, native_icon_image and native_cta; a cast or lookup failure
                        // lands in the catch and reports failed.
                        adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.admob_native_bottom, null);
                        initLayout(adView, unifiedNativeAd);
                        // Clears the container first, so a repeated load leaves only the newest ad
                        // in it.
                        container.removeAllViews();
                        container.addView(adView);
                        listener.success();
                    } catch (Exception e) {
                        listener.failed();
                    }
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.failed();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void initLayout(UnifiedNativeAdView adView, UnifiedNativeAd ad) {
        TextView headlineView = adView.findViewById(R.id.native_title);
        headlineView.setText(ad.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.native_text);
        bodyView.setText(ad.getBody());
        adView.setBodyView(bodyView);

        ImageView iconView = adView.findViewById(R.id.native_icon_image);
        // Without an icon the icon view is neither filled nor registered with the ad view.
        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
            adView.setIconView(iconView);
        }

        TextView ctaButtonView = adView.findViewById(R.id.native_cta);
        ctaButtonView.setText(ad.getCallToAction());
        adView.setCallToActionView(ctaButtonView);

        adView.setNativeAd(ad);
    }

}
