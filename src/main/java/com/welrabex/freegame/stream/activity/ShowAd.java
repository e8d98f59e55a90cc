package com.welrabex.freegame.stream.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;

public class ShowAd extends Activity {


    private int resumeCount = 0;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ShowAd.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        // Finishes at once when no interstitial is shown, so the empty screen does not stay.
        if (!AdmobInterstitialSingleton.getInstance(this).showInterstitialNow()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish when coming back after the ad has been shown
        resumeCount ++;
        // resumeCount is 1 after the resume that follows onCreate and 2 once the user comes back, so
        // the second resume ends the activity.
        if (resumeCount >= 2) {
            finish();
        }
    }
}
