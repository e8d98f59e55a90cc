/*
 * Marker type with no state; only its class carries meaning.
 */
package com.welrabex.freegame.stream.bus;

public class DownloadDialogEvent {
}
