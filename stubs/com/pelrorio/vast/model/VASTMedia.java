// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.vast.model;

public class VASTMedia {

    public final String url;
    public final String type;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String id;
    public final String orientation;
    public final String delivery;
    public final String intro;
    public final String outro;

    public VASTMedia(String url, String type, int bitrate, int width, int height, String id, String orientation,
                     String delivery, String intro, String outro) {
        this.url = url;
        this.type = type;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.id = id;
        this.orientation = orientation;
        this.delivery = delivery;
        this.intro = intro;
        this.outro = outro;
    }
}
