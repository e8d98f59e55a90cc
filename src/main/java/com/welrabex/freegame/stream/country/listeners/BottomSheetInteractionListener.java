/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package com.welrabex.freegame.stream.country.listeners;

public interface BottomSheetInteractionListener {
}
