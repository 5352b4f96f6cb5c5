/*
 * Holds fixed int color resource IDs named primary, accent and secondary.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class ColorIds {

    public static final int primary = 2131296355;
    public static final int accent = 2131296361;
    public static final int secondary = 2131296510;
}
