// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

/** When the ad may be skipped: after a number of seconds, or after a percent of it. */
public class VASTSkipOffset {

    public final boolean percent;
    public final int value;

    public VASTSkipOffset(boolean percent, int value) {
        this.percent = percent;
        this.value = value;
    }

    /** "HH:MM:SS[.mmm]" or "N%". */
    public static VASTSkipOffset parse(String offset) {
        String text = offset.trim();
        if (text.endsWith("%")) {
            return new VASTSkipOffset(true, Integer.parseInt(text.substring(0, text.length() - 1).trim()));
        }
        return new VASTSkipOffset(false, VASTAd.parseTime(text));
    }
}
