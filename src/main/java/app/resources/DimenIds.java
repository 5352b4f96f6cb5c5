/*
 * Holds three fixed int dimension resource IDs named first, second, third.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class DimenIds {

    public static final int first = 2131230973;
    public static final int second = 2131230974;
    public static final int third = 2131230977;
}
