/*
 * Single-method callback interface whose implementers receive one Country object per call.
 */
package com.welrabex.freegame.stream.country.listeners;

import com.welrabex.freegame.stream.country.Country;

public interface OnItemClickListener {

    void onItemClicked(Country country);

}
