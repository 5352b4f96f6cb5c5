/*
 * Enumerates ad slot positions, each carrying its string value, with ANY as the default.
 */
package com.pelrorio.adman;

public enum AdPosition {
    ANY("pelrorio"),
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll");

    public final String value;

    AdPosition(String value) {
        this.value = value;
    }

    public static final AdPosition DEFAULT = AdPosition.ANY;
}
