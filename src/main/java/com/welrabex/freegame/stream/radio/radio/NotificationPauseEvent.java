/*
 * Marker event posted when the notification switches to the play icon.
 */
package com.welrabex.freegame.stream.radio.radio;

public class NotificationPauseEvent {
}
