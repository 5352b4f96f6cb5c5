/*
 * Sets the fragment's presenter field directly from the supplied presenter.
 */
package app.artists;

public final class ArtistsFragmentInjector {
  public static void setPresenter(final ArtistsFragment instance, final ArtistsPresenter presenter) {
    instance.presenter = presenter;
  }
}
