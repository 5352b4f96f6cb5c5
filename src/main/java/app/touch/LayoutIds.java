/*
 * Holds one integer layout resource id, set in a static initializer.
 */
package app.touch;

public final class LayoutIds {

  public static final int layoutResId;

  static {
    layoutResId =2131492965;
  }
}
