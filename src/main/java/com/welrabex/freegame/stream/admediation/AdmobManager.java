/*
 * Starts the Mobile Ads SDK with the app ID from string resources, then the MoPub SDK. MoPub gets
 * either its default configuration or one that passes npa=1 to the Google Play Services adapter,
 * chosen by SuperSp.isPersonalizedAdsEnable. Call initAds with a Context whose resources define
 * admob_app_id.
 */
package com.welrabex.freegame.stream.admediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Collections;

public class AdmobManager {
    public static void initAds(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
        initMoPub(context);
    }

    private static void initMoPub(Context context) {
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(
                "YOUR_MOPUB_AD_UNIT_ID");
        SdkConfiguration configuration;
        // When personalized ads are enabled, the builder is used unchanged; otherwise the mediated
        // network configuration is added.
        if (SuperSp.isPersonalizedAdsEnable(context)) {
            configuration = configBuilder.build();
        } else {
            // non-personalized ads extras
            Bundle extras = new Bundle();
            // The Bundle only holds the value; it is read back into a single-entry map below.
            extras.putString("npa", "1");
            // The AdMob adapter gets npa=1 as its network configuration.
            configuration = configBuilder.withMediatedNetworkConfiguration(
                    "com.mopub.mobileads.GooglePlayServicesAdapterConfiguration",
                    Collections.singletonMap("npa", extras.getString("npa"))).build();
        }

        MoPub.initializeSdk(context, configuration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        });
    }
}
