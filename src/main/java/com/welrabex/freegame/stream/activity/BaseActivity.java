package com.welrabex.freegame.stream.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens. It adds nothing, so subclasses keep every lifecycle
 * method and their own EventBus registration.
 */
public class BaseActivity extends AppCompatActivity {
}
