/*
 * Holds the fixed int ID of one layout resource.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class LayoutIds {

    public static final int layout = 2131099699;
}
