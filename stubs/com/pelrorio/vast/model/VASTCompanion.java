// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

/** A companion banner: its image (StaticResource) and where a tap leads. */
public class VASTCompanion {

    public final String url;
    public final String creativeType;
    public final int width;
    public final int height;
    public final String clickThrough;

    public VASTCompanion(String url, String creativeType, int width, int height, String clickThrough) {
        this.url = url;
        this.creativeType = creativeType;
        this.width = width;
        this.height = height;
        this.clickThrough = clickThrough;
    }
}
