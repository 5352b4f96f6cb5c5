/*
 * Records each call made on the news item view and fans it out to the attached views. Each view
 * method builds a command holding its arguments, passes it to mViewCommands.beforeApply, calls the
 * same method on every view in mViews, then calls afterApply. Each inner command's apply repeats
 * its view call, so a view that attaches later can be replayed into the same state. Because every
 * command uses AddToEndStrategy, stored commands pile up in call order instead of replacing one
 * another.
 */
package app.news;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import yc.ButtonsState;
import ru.teldador.rusrad.network.models.NewsItem;

// Stores each view command and forwards it to the currently attached views.
public class NewsViewDispatcher extends MvpViewState<app.news.NewsItemView> implements app.news.NewsItemView {
  @Override
  public void showContent(final NewsItem newsItem, final ButtonsState buttons, final String text) {
    final NewsViewDispatcher.SetDataCommand command =
        new NewsViewDispatcher.SetDataCommand(newsItem, buttons, text);
    // The command goes to beforeApply before the attach check, so it is kept even while no view is
    // attached.
    mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) return;

    // Every attached view gets the same arguments, in the iteration order of mViews.
    for (app.news.NewsItemView view : mViews) {
      view.showContent(newsItem, buttons, text);
    }

    // afterApply runs only after all views were called, and is skipped by the early return.
    mViewCommands.afterApply(command);
  }

  /**
   * Follows the same record-then-broadcast order as showContent, but takes no arguments.
   */
  @Override
  public void hideProgress() {
    final NewsViewDispatcher.HideProgressCommand command =
        new NewsViewDispatcher.HideProgressCommand();
    mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) return;

    for (app.news.NewsItemView view : mViews) {
      view.hideProgress();
    }

    mViewCommands.afterApply(command);
  }

  /**
   * Being a non-static inner class, each instance keeps a reference to the enclosing dispatcher.
   * Its fields item and actions hold the showContent arguments, and apply passes them back in
   * their original order.
   */
  public class SetDataCommand extends ViewCommand<app.news.NewsItemView> {
    public final NewsItem item;

    public final ButtonsState actions;

    public final String text;

    SetDataCommand(final NewsItem item, final ButtonsState actions, final String text) {
      // All commands here share the AddToEndStrategy class, differing only by their tag string.
      super("setData", AddToEndStrategy.class);
      this.item = item;
      this.actions = actions;
      this.text = text;
    }

    @Override
    public void apply(final app.news.NewsItemView view) {
      view.showContent(item, actions, text);
    }
  }

  /**
   * Because the share request is stored, a view attaching after this call also receives shareText
   * when the queue is replayed.
   */
  @Override
  public void shareText(final String text) {
    final NewsViewDispatcher.ShareCommand command = new NewsViewDispatcher.ShareCommand(text);
    mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) return;

    for (app.news.NewsItemView view : mViews) {
      view.shareText(text);
    }

    mViewCommands.afterApply(command);
  }

  public class ShareCommand extends ViewCommand<app.news.NewsItemView> {
    public final String text;

    ShareCommand(final String text) {
      super("share", AddToEndStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(final app.news.NewsItemView view) {
      view.shareText(text);
    }
  }

  /**
   * The message is passed unchanged, including null, both to each view and into the stored
   * command.
   */
  @Override
  public void showError(final String message) {
    final NewsViewDispatcher.ShowErrorCommand command =
        new NewsViewDispatcher.ShowErrorCommand(message);
    mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) return;

    for (app.news.NewsItemView view : mViews) {
      view.showError(message);
    }

    mViewCommands.afterApply(command);
  }

  public class ShowErrorCommand extends ViewCommand<app.news.NewsItemView> {
    public final String message;

    ShowErrorCommand(final String message) {
      super("showError", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(final app.news.NewsItemView view) {
      view.showError(message);
    }
  }

  /**
   * For example, showProgress followed by hideProgress leaves both commands queued. A view
   * attaching afterwards gets showProgress and then hideProgress, so it ends with the progress
   * hidden.
   */
  @Override
  public void showProgress() {
    final NewsViewDispatcher.ShowProgressCommand command =
        new NewsViewDispatcher.ShowProgressCommand();
    mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) return;

    for (app.news.NewsItemView view : mViews) {
      view.showProgress();
    }

    mViewCommands.afterApply(command);
  }

  public class ShowProgressCommand extends ViewCommand<app.news.NewsItemView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(final app.news.NewsItemView view) {
      view.showProgress();
    }
  }

  /**
   * Takes no arguments, like ShowProgressCommand; the two differ only in class, tag and the view
   * method they call.
   */
  public class HideProgressCommand extends ViewCommand<app.news.NewsItemView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(final app.news.NewsItemView view) {
      view.hideProgress();
    }
  }
}
