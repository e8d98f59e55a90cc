/*
 * Lets the user set a sleep timer by picking a duration on a circular seek bar and switching it
 * on, which starts or stops SleepService. The dialog reads the static SleepService.isRunning and
 * remainingSeconds fields to show either the chosen duration or a live countdown. The countdown is
 * refreshed by a Timer that fires each second on a background thread and updates the views on the
 * UI thread. The timer is cancelled when the switch is unchecked, when the countdown reaches zero
 * and in onDestroy.
 */
package com.welrabex.freegame.stream.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.notification.SleepService;
import com.welrabex.freegame.stream.view.CircularSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class SleepDialog extends DialogFragment {

	CircularSeekBar seekBar;

	TextView time_text;

	SwitchCompat switchCompat;

	/**
	 * Shared by the switch handler, startUpdateTimer and onDestroy; it stays null until the
	 * countdown is first started.
	 */
	private Timer timer;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createSleepDialog();
	}

	private AlertDialog createSleepDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_sleep, null);
		builder.setView(dialogView);

		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(getString(R.string.sleep_timer));
		seekBar = dialogView.findViewById(R.id.timeSeekBar);
		time_text = dialogView.findViewById(R.id.timeText);
		switchCompat = dialogView.findViewById(R.id.checkbox);

		seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

			@Override
			public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
				updateUI();
			}

			@Override
			public void onStopTrackingTouch(CircularSeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {

			}
		});
		switchCompat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (switchCompat.isChecked()) {
					Intent intent = new Intent(getActivity(), SleepService.class);
					// Progress p selects p + 1 five-minute steps, passed to the service in
					// seconds: progress 2 gives 3 * 5 * 60 = 900 s.
					intent.putExtra("sleep_time", (seekBar.getProgress() + 1) * 5 * 60);
					getActivity().startService(intent);
					startUpdateTimer();
					return;
				}
				// Unchecking stops the on-screen countdown first and then the service itself.
				timer.cancel();
				Intent intent = new Intent(getActivity(), SleepService.class);
				getActivity().stopService(intent);

			}
		});
		updateUI();
		return alertDialog;
	}

	private void updateUI() {
		// While the service runs, the seek bar, switch and text follow the service's remaining
		// time rather than the user's pick.
		if (SleepService.isRunning) {
			switchCompat.setChecked(true);
			// Integer division turns the remaining time back into progress, whose step p means
			// p + 1 five-minute steps, rounding up: 890 s gives 2 (15 min), 600 s gives 1 (10 min).
			seekBar.setProgress((SleepService.remainingSeconds - 1) / 60 / 5);
			startUpdateTimer();
			time_text.setText(formatSeconds(SleepService.remainingSeconds));
			return;
		}

		// When idle, the text shows the picked duration in minutes: progress 0 shows 5.
		time_text.setText((seekBar.getProgress() + 1) * 5 + " " + getString(R.string.sleep_unit));
	}

	/**
	 * Cancels and replaces the timer on every call. It ticks each second after 100 ms and unchecks
	 * the switch once the remaining time reaches zero.
	 */
	private void startUpdateTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// A detached fragment has no activity to post UI updates to, so the new timer is cancelled
		// without being scheduled.
		if (!isAdded()) {
			timer.cancel();
			return;
		}
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (!isAdded()) {
					return;
				}
				// TimerTask runs on the Timer's own thread, so the views are touched only inside
				// runOnUiThread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SleepService.remainingSeconds <= 0) {
							if (timer != null) {
								timer.cancel();
							}
							if (switchCompat != null) {
								switchCompat.setChecked(false);
							}
						}

						if (time_text != null) {
							time_text.setText(formatSeconds(SleepService.remainingSeconds));
						}


					}
				});
			}
		}, 100L, 1000L);
	}

	/**
	 * 3725 s gives 1 h, 2 min, 5 s and "01:02:05"; 125 s has zero hours and gives "02:05".
	 */
	private String formatSeconds(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		if (hours == 0) {
			return String.format("%02d:%02d", minutes, seconds);
		}
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		seekBar.setProgress(0);
		if (timer != null) {
			timer.cancel();
		}

	}
}
