/*
 * Holds the fixed int ID of one string resource, title.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class StringIds {

    public static final int title = 2131689500;
}
