/*
 * Runs at launch: it schedules the notification, then reads the music_config document from the
 * config collection. Whether the read succeeds or fails, the completion listener opens
 * MainActivity and finishes. Only a successful read stores the document as JSON through SuperSp.
 * saveConfig posts an FBEvent when storing the new config turns downloads on.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.bus.FBEvent;
import com.welrabex.freegame.stream.module.MusicConfig;
import com.welrabex.freegame.stream.notification.NotiManager;
import com.welrabex.freegame.stream.sp.SuperSp;

import org.greenrobot.eventbus.EventBus;

/**
 * Launch screen: stores the remote config, arms the daily notification and opens MainActivity,
 * also when the config cannot be read.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Scheduled on every launch, before the config read and independent of its outcome.
        NotiManager.createScheduleNotification(this);
        FirebaseFirestore.getInstance().collection("config").document("music_config").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            // toObject returns null when the document does not exist, and
                            // saveConfig ignores that case.
                            saveConfig(task.getResult().toObject(MusicConfig.class));
                        }
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        // Finishing keeps the splash screen out of the back stack.
                        finish();
                    }
                });
    }

    private void saveConfig(MusicConfig config) {
        if (config == null) {
            return;
        }
        // Read before storing so the change can be detected. Disabled before and enabled after
        // posts the event; enabled both times, or turned off, posts nothing.
        boolean wasEnabled = SuperSp.isDownloadEnable(this);
        SuperSp.setDbCheckInfo(this, new Gson().toJson(config));
        // MyFragment shows its download row on FBEvent.
        if (!wasEnabled && SuperSp.isDownloadEnable(this)) {
            EventBus.getDefault().post(new FBEvent());
        }
    }
}
