/*
 * Marker event posted when the notification switches to the pause icon.
 */
package com.welrabex.freegame.stream.radio.radio;

public class NotificationPlayEvent {
}
