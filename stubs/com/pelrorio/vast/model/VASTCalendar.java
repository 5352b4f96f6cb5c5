// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

public class VASTCalendar {

    public final String name;
    public final String description;
    public final String start;
    public final String end;
    public final String timezone;

    public VASTCalendar(String name, String description, String start, String end, String timezone) {
        this.name = name;
        this.description = description;
        this.start = start;
        this.end = end;
        this.timezone = timezone;
    }
}
