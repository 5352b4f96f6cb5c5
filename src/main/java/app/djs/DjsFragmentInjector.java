package app.djs;

/**
 * Sets the presenter of a {@link DjsFragment}.
 */
public final class DjsFragmentInjector {

  /**
   * Static, with no state of its own; a null presenter is stored unchecked.
   */
  public static void injectMembers(DjsFragment instance,
                                                DjsPresenter presenter) {
    // This writes the field directly, so DjsFragment.presenter must stay visible within this
    // package.
    instance.presenter = presenter;
  }
}
