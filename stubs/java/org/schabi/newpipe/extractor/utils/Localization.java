// Stand-in for the stream extractor's localization: a country and a language.
package org.schabi.newpipe.extractor.utils;

public class Localization {
    private final String country;
    private final String language;

    public Localization(String country, String language) {
        this.country = country;
        this.language = language;
    }
}
