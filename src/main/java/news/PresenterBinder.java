/*
 * Injects the presenter by assigning it directly to the fragment's presenter field.
 */
package news;

public final class PresenterBinder {
  public static void bind(final NewsFragment fragment, final NewsPresenter presenter) {
    fragment.presenter = presenter;
  }
}
