/*
 * Shows short, vertically centred toasts built from a custom layout, using the application context
 * from AppContext so callers need no Context of their own; playbackError shows a fixed string
 * resource and showMessage shows the given text.
 */
package com.welrabex.freegame.stream.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.app.AppContext;

public class ToastUtil {

    public static void playbackError() {
        View view = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(AppContext.getAppContext().getString(R.string.playback_error));
        Toast toast=new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The custom view replaces the default toast look; its tv_message TextView carries the
        // text.
        toast.setView(view);
        toast.show();
    }

    public static void showMessage(String message) {
        View view = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(message);
        Toast toast=new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
