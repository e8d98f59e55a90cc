package com.welrabex.freegame.stream.country.listeners;

import com.welrabex.freegame.stream.country.Country;

/**
 * Callback to implement when user selects a country
 */
public interface OnCountryPickerListener {
    /**
     * Called on countries selection
     *
     * @param country selected country
     */
    void onSelectCountry(Country country);
}
