package app.artists;

import java.util.List;
import java.util.Set;

import ru.teldador.rusrad.network.models.Artist;

/**
 * Each view method wraps its call in an event. a.b gets every event, then each view in b is
 * called, then a.a gets the event. When b is null or empty, a.a is never called.
 */
public class ArtistsPresenter2 extends e1.a_2<ArtistsView> implements ArtistsView {

  @Override
  public void showArtists(final List<Artist> artists) {
      final SetArtistsEvent event = new SetArtistsEvent(artists);
      // a.b runs before the empty check, so it receives the event even when no view is attached.
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showArtists(artists);
      }
      // Reached only after every view in b received the call.
      a.a(event);
      return;
  }

  @Override
  public void hideProgress() {
      final HideProgressEvent event = new HideProgressEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.hideProgress();
      }
      a.a(event);
      return;
  }

  @Override
  public void showEmptyState() {
      final ShowErrorViewEvent event = new ShowErrorViewEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showEmptyState();
      }
      a.a(event);
      return;
  }

  @Override
  public void clear() {
      final ClearEvent event = new ClearEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.clear();
      }
      a.a(event);
      return;
  }

  @Override
  public void disableLoadMore() {
      final PagesLoadedEvent event = new PagesLoadedEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.disableLoadMore();
      }
      a.a(event);
      return;
  }

  @Override
  public void showEndOfList() {
      final ShowEmptyEvent event = new ShowEmptyEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showEndOfList();
      }
      a.a(event);
      return;
  }

  @Override
  public void showLoadMoreError() {
      final PageLoadErrorEvent event = new PageLoadErrorEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showLoadMoreError();
      }
      a.a(event);
      return;
  }

  @Override
  public void showError(final String errorText) {
      final ShowErrorEvent event = new ShowErrorEvent(errorText);
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showError(errorText);
      }
      a.a(event);
      return;
  }

  @Override
  public void showProgress() {
      final ShowProgressEvent event = new ShowProgressEvent();
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.showProgress();
      }
      a.a(event);
      return;
  }

  @Override
  public void addArtists(final List<Artist> artists) {
      final AddArtistsEvent event = new AddArtistsEvent(artists);
      a.b(event);
      if (b == null || b.isEmpty()) {
        return;
      }

      for (final ArtistsView view : b) {
        view.addArtists(artists);
      }
      a.a(event);
      return;
  }

  public class ShowErrorEvent extends e1.b_2<ArtistsView> {
    public final String message;

    ShowErrorEvent(final String message) {
      super("showError", f1.b_2.class);
      this.message = message;
    }

    @Override
    public void a(final ArtistsView view) {
      view.showError(message);
    }
  }

  public class ShowProgressEvent extends e1.b_2<ArtistsView> {
    ShowProgressEvent() {
      super("showProgress", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.showProgress();
    }
  }

  public class HideProgressEvent extends e1.b_2<ArtistsView> {
    HideProgressEvent() {
      super("hideProgress", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.hideProgress();
    }
  }

  /**
   * The tag "onPagesLoaded" passed to e1.b_2 differs from the view method called. Code that reads
   * the tag sees this name, not disableLoadMore.
   */
  public class PagesLoadedEvent extends e1.b_2<ArtistsView> {
    PagesLoadedEvent() {
      super("onPagesLoaded", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.disableLoadMore();
    }
  }

  /**
   * The tag "showErrorView" differs from the method called, showEmptyState.
   */
  public class ShowErrorViewEvent extends e1.b_2<ArtistsView> {
    ShowErrorViewEvent() {
      super("showErrorView", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.showEmptyState();
    }
  }

  /**
   * The tag "showEmpty" differs from the method called, showEndOfList.
   */
  public class ShowEmptyEvent extends e1.b_2<ArtistsView> {
    ShowEmptyEvent() {
      super("showEmpty", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.showEndOfList();
    }
  }

  public class ClearEvent extends e1.b_2<ArtistsView> {
    ClearEvent() {
      super("clear", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.clear();
    }
  }

  public class PageLoadErrorEvent extends e1.b_2<ArtistsView> {
    PageLoadErrorEvent() {
      super("onPageLoadError", f1.b_2.class);
    }

    @Override
    public void a(final ArtistsView view) {
      view.showLoadMoreError();
    }
  }

  public class AddArtistsEvent extends e1.b_2<ArtistsView> {
    /**
     * Holds the caller's list itself, not a copy.
     */
    public final List<Artist> artists;

    AddArtistsEvent(final List<Artist> artists) {
      super("addArtistsList", f1.b_2.class);
      this.artists = artists;
    }

    @Override
    public void a(final ArtistsView view) {
      view.addArtists(artists);
    }
  }

  public class SetArtistsEvent extends e1.b_2<ArtistsView> {
    public final List<Artist> artists;

    SetArtistsEvent(final List<Artist> artists) {
      // The only event built with f1.a_2; all the others use f1.b_2.
      super("setArtistsList", f1.a_2.class);
      this.artists = artists;
    }

    @Override
    public void a(final ArtistsView view) {
      view.showArtists(artists);
    }
  }
}
