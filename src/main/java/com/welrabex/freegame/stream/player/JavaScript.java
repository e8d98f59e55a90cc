package com.welrabex.freegame.stream.player;

/**
 * Builds javascript: URLs whose function names must match those defined in the ConstantStrings
 * page.
 */
public class JavaScript {
	
	public static String loadVideo(String videoId) {
		// escape so the id cannot break out of the JS string literal
		String safeId = String.valueOf(videoId).replace("\\", "\\\\").replace("\"", "\\\"");
		return "javascript:loadNextVideo(\"" + safeId + "\")";
	}
	
	public static String seekTo(int seconds) {
		return "javascript:seekTo(" + seconds + ")";
	}
	
	public static String pauseVideo() {
		return "javascript:pauseVideo()";
	}
	
	public static String playVideo() {
		return "javascript:playVideo()";
	}
}
