/*
 * Loads one native ad for a given unit ID. Once it arrives, the code inflates the caller's layout,
 * binds headline, body, icon, call-to-action and media, and swaps the result into the container in
 * place of its old children. Results go to the AmListener: success after the view is added, failed
 * on a load error or any exception while building the view, plus forwarded clicks and closes.
 * Impressions and clicks of the splash unit are also logged through NativeEventUtil.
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
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welrabex.freegame.stream.R;

public class AdmobNative {

    /**
     * Last inflated ad view, replaced on each successful bind.
     */
    private UnifiedNativeAdView adView;
    /**
     * Held in a field so the loaded callback can ask the same loader whether a load is still
     * running.
     */
    private AdLoader adLoader;

    public void load(final Context context, final String id,
                     ViewGroup container,
                     final int layoutId,
                     final AmListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, id);
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Binds only when the loader reports no load in progress.
                if (!adLoader.isLoading()) {
                    try {
                        // layoutId must inflate to a UnifiedNativeAdView root holding
                        // native_title, native_text, native_icon_image, native_cta and ad_media; a
                        // wrong root type or a missing text view throws here and is reported as
                        // failed.
                        adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                                .inflate(layoutId, null);
                        initLayout(adView, unifiedNativeAd);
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

            @Override
            public void onAdImpression() {
                // Only the splash unit ID is logged; other units skip the logger.
                if (AdmobConfig.AD_NATIVE_SPLASH.equals(id)) {
                    NativeEventUtil.getLogger(context).SetNative_Impression();
                }
            }

            @Override
            public void onAdClicked() {
                if (AdmobConfig.AD_NATIVE_SPLASH.equals(id)) {
                    NativeEventUtil.getLogger(context).SetNative_Click();
                }
                listener.onAdClicked();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onAdClosed();
            }

        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The icon is registered only when the ad has one, leaving the icon view unfilled otherwise.
     * setNativeAd comes last, after every asset view is registered.
     */
    private void initLayout(UnifiedNativeAdView adView, UnifiedNativeAd ad) {
        TextView headlineView = adView.findViewById(R.id.native_title);
        headlineView.setText(ad.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.native_text);
        bodyView.setText(ad.getBody());
        adView.setBodyView(bodyView);

        ImageView iconView = adView.findViewById(R.id.native_icon_image);
        if (ad.getIcon() != null) {
            iconView.setImageDrawable(ad.getIcon().getDrawable());
            adView.setIconView(iconView);
        }

        TextView ctaButtonView = adView.findViewById(R.id.native_cta);
        ctaButtonView.setText(ad.getCallToAction());
        adView.setCallToActionView(ctaButtonView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setNativeAd(ad);
    }

}
