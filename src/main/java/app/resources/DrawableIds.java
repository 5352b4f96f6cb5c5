/*
 * Holds the fixed int ID of one drawable resource, icon.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class DrawableIds {

    public static final int icon = 2131492991;
}
