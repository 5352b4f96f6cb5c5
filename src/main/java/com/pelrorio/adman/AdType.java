/*
 * Enumerates ad types, each with a string value and a wildcard flag; only ANY and VOICE are
 * flagged as wildcards.
 */
package com.pelrorio.adman;

public enum AdType {
    ANY("any", true),
    AUDIO("audio"),
    VIDEO("voice-video"),
    AUDIO_ONLY("radio"),
    AUDIO_PLUS("digital", false),
    VOICE("voice", true),
    ALEXA("alexa", false),
    VOR("vor", false);

    public final String value;
    public final boolean wildcard;

    AdType(String value, boolean wildcard) {
        this.value = value;
        this.wildcard = wildcard;
    }

    AdType(String value) {
        this(value, false);
    }

    /**
     * The default is AUDIO, not the wildcard ANY.
     */
    public static final AdType DEFAULT = AdType.AUDIO;
}
