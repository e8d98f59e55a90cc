/*
 * Shows a full-screen view that dims the window to near-minimum brightness and closes on the first
 * touch or on any PowerEvent posted to EventBus. The system brightness read in onCreate is applied
 * again as the window's own brightness in onStop.
 */
package com.welrabex.freegame.stream.player;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.BaseActivity;
import com.welrabex.freegame.stream.bus.PowerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlcakgroundActivity extends BaseActivity {
    private LinearLayout ll_all;

    private int curbright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy, so closePower can
        // receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blcakground);
        ll_all = findViewById(R.id.ll_all);
        //当前亮度
        curbright=getSystemBrightness();
        //设置为最暗亮度
        changeAppBrightness(2);
        // Returning false leaves the event unconsumed; the first touch event already closes the
        // screen.
        ll_all.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePower(new PowerEvent());
                return false;
            }
        });
    }

    /**
     * 调整亮度
     * @param brightness
     */
    public void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands control back to the system setting. Other values are on a 0 to 255 scale, with
        // 0 or less raised to 1, so 2 becomes about 0.0078 and 255 becomes 1.0.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if(brightness<=0) brightness=1;
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);

    }

    /**
     * 获取当前系统亮度
     * @return
     */
    private int getSystemBrightness() {
        // Returns 0 when the setting cannot be read, which changeAppBrightness later raises to 1.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    @Override
    protected void onStop() {
        super.onStop();
        changeAppBrightness(curbright);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePower(PowerEvent event) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
