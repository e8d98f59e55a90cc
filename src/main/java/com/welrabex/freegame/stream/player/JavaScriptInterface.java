/*
 * Receives calls from the player page's javascriptInterface object and reposts them as EventBus
 * events: playback time as a TimeEvent and player status as a StateEvent code string.
 */
package com.welrabex.freegame.stream.player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welrabex.freegame.stream.bus.StateEvent;
import com.welrabex.freegame.stream.bus.TimeEvent;

import org.greenrobot.eventbus.EventBus;

public class JavaScriptInterface {

	@JavascriptInterface
	public void onCurrentTimeChanged(String time, String totalTime) {
		EventBus.getDefault().post(new TimeEvent(time, totalTime));
	}


	@JavascriptInterface
	public void onPlayerError(String errorCode) {
		// Every error posts code "9" whatever errorCode holds, and ready posts "10"; neither is
		// one of the player's own state values.
		EventBus.getDefault().post(new StateEvent("9"));
	}

	@JavascriptInterface
	public void onPlayerReady() {
		Log.d("JavaScriptInterface", "onPlayerReady: ");
		EventBus.getDefault().post(new StateEvent("10"));
	}

	/**
	 * Playback state reported by the YouTube IFrame player.
	 * 
	 * @param state
	 */
	@JavascriptInterface
	public void onPlayerStateChanged(String state) {

		
		// Only the player's state values -1, 0, 1, 2, 3 and 5 are forwarded, unchanged; any other
		// string is dropped.
		switch (state) {
		case "-1":	//notstarted
			EventBus.getDefault().post(new StateEvent("-1"));
			break;
		case "0":
			EventBus.getDefault().post(new StateEvent("0"));
			break;
		case "1":
			EventBus.getDefault().post(new StateEvent("1"));

			break;
		case "2":
			EventBus.getDefault().post(new StateEvent("2"));
			break;
		case "3":
			EventBus.getDefault().post(new StateEvent("3"));
			break;
		case "5":
			EventBus.getDefault().post(new StateEvent("5"));
			break;
		default:
			break;
		}
	}
}
