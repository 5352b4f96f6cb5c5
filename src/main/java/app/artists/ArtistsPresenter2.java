/*
 * Acts as the Moxy view state for ArtistsView. Each interface method packs its arguments into a
 * matching nested ViewCommand, hands that command to the inherited mViewCommands queue, and
 * forwards the call to every view currently in mViews. Each command's apply repeats the same view
 * call with the stored arguments, so the queue can replay earlier calls onto a view. Command tag
 * strings often differ from the view method names they stand for.
 */
package app.artists;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.List;
import java.util.Set;

import ru.teldador.rusrad.network.models.Artist;

/**
 * Each view method wraps its call in an event. beforeApply gets every event, then each view in mViews is
 * called, then afterApply gets the event. When mViews is null or empty, afterApply is never called.
 */
public class ArtistsPresenter2 extends MvpViewState<ArtistsView> implements ArtistsView {

  /**
   * The event keeps the same list object it is given, so later changes to that list show up
   * whenever the command is applied again.
   */
  @Override
  public void showArtists(final List<Artist> artists) {
      final SetArtistsEvent event = new SetArtistsEvent(artists);
      // beforeApply runs before the empty check, so it receives the event even when no view is attached.
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showArtists(artists);
      }
      // Reached only after every view in mViews received the call.
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * Show and hide progress are separate commands under AddToEndStrategy, so both are queued as
   * separate entries in call order.
   */
  @Override
  public void hideProgress() {
      final HideProgressEvent event = new HideProgressEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.hideProgress();
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * The command for this method is ShowErrorViewEvent with tag "showErrorView", even though its
   * apply calls showEmptyState.
   */
  @Override
  public void showEmptyState() {
      final ShowErrorViewEvent event = new ShowErrorViewEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showEmptyState();
      }
      mViewCommands.afterApply(event);
      return;
  }

  @Override
  public void clear() {
      final ClearEvent event = new ClearEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.clear();
      }
      mViewCommands.afterApply(event);
      return;
  }

  @Override
  public void disableLoadMore() {
      final PagesLoadedEvent event = new PagesLoadedEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.disableLoadMore();
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * Paired with ShowEmptyEvent and tag "showEmpty"; its apply calls showEndOfList, not
   * showEmptyState.
   */
  @Override
  public void showEndOfList() {
      final ShowEmptyEvent event = new ShowEmptyEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showEndOfList();
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * Paired with PageLoadErrorEvent and tag "onPageLoadError"; its apply calls showLoadMoreError.
   */
  @Override
  public void showLoadMoreError() {
      final PageLoadErrorEvent event = new PageLoadErrorEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showLoadMoreError();
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * The text is stored in the command's message field, so a replay shows the same text; a null
   * errorText is stored and forwarded unchanged.
   */
  @Override
  public void showError(final String errorText) {
      final ShowErrorEvent event = new ShowErrorEvent(errorText);
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showError(errorText);
      }
      mViewCommands.afterApply(event);
      return;
  }

  @Override
  public void showProgress() {
      final ShowProgressEvent event = new ShowProgressEvent();
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.showProgress();
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * Each page becomes its own AddArtistsEvent under AddToEndStrategy, so every page stays a
   * separate queue entry, in call order.
   */
  @Override
  public void addArtists(final List<Artist> artists) {
      final AddArtistsEvent event = new AddArtistsEvent(artists);
      mViewCommands.beforeApply(event);
      if (mViews == null || mViews.isEmpty()) {
        return;
      }

      for (final ArtistsView view : mViews) {
        view.addArtists(artists);
      }
      mViewCommands.afterApply(event);
      return;
  }

  /**
   * Like every command here, a non-static inner class, so each instance holds a reference to its
   * enclosing ArtistsPresenter2.
   */
  public class ShowErrorEvent extends ViewCommand<ArtistsView> {
    public final String message;

    ShowErrorEvent(final String message) {
      super("showError", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showError(message);
    }
  }

  /**
   * The tag matches the view method name here, unlike several other commands.
   */
  public class ShowProgressEvent extends ViewCommand<ArtistsView> {
    ShowProgressEvent() {
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showProgress();
    }
  }

  public class HideProgressEvent extends ViewCommand<ArtistsView> {
    HideProgressEvent() {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.hideProgress();
    }
  }

  /**
   * The tag "onPagesLoaded" passed to ViewCommand differs from the view method called. Code that reads
   * the tag sees this name, not disableLoadMore.
   */
  public class PagesLoadedEvent extends ViewCommand<ArtistsView> {
    PagesLoadedEvent() {
      super("onPagesLoaded", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.disableLoadMore();
    }
  }

  /**
   * Constructed only by showEmptyState; code reading the tag sees "showErrorView".
   */
  public class ShowErrorViewEvent extends ViewCommand<ArtistsView> {
    ShowErrorViewEvent() {
      super("showErrorView", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showEmptyState();
    }
  }

  /**
   * Constructed only by showEndOfList; code reading the tag sees "showEmpty".
   */
  public class ShowEmptyEvent extends ViewCommand<ArtistsView> {
    ShowEmptyEvent() {
      super("showEmpty", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showEndOfList();
    }
  }

  public class ClearEvent extends ViewCommand<ArtistsView> {
    ClearEvent() {
      super("clear", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.clear();
    }
  }

  /**
   * Constructed only by showLoadMoreError; code reading the tag sees "onPageLoadError".
   */
  public class PageLoadErrorEvent extends ViewCommand<ArtistsView> {
    PageLoadErrorEvent() {
      super("onPageLoadError", AddToEndStrategy.class);
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showLoadMoreError();
    }
  }

  /**
   * The public artists field holds the page passed to addArtists, and apply passes it to
   * view.addArtists again.
   */
  public class AddArtistsEvent extends ViewCommand<ArtistsView> {
    public final List<Artist> artists;

    AddArtistsEvent(final List<Artist> artists) {
      super("addArtistsList", AddToEndStrategy.class);
      this.artists = artists;
    }

    @Override
    public void apply(final ArtistsView view) {
      view.addArtists(artists);
    }
  }

  /**
   * Built only by showArtists; apply passes the stored list back to view.showArtists.
   */
  public class SetArtistsEvent extends ViewCommand<ArtistsView> {
    public final List<Artist> artists;

    SetArtistsEvent(final List<Artist> artists) {
      // The only event built with AddToEndSingleStrategy; all the others use AddToEndStrategy.
      super("setArtistsList", AddToEndSingleStrategy.class);
      this.artists = artists;
    }

    @Override
    public void apply(final ArtistsView view) {
      view.showArtists(artists);
    }
  }
}
