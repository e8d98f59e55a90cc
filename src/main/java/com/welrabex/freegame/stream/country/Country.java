/*
 * Immutable pair of a display name and a code, both set once in the constructor and only read
 * afterwards.
 */
package com.welrabex.freegame.stream.country;

/**
 * A country of the picker: display name and ISO code.
 */
public class Country {

    private String name;
    private String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
