package app.news;

import buttons.ButtonsState;
import ru.teldador.rusrad.network.models.NewsItem;

// Stores each view command and forwards it to the currently attached views.
public class NewsViewDispatcher extends e1.a_2<app.news.NewsItemView> implements app.news.NewsItemView {
  @Override
  public void showContent(final NewsItem newsItem, final ButtonsState buttons, final String url) {
    final NewsViewDispatcher.SetDataCommand command =
        new NewsViewDispatcher.SetDataCommand(newsItem, buttons, url);
    // The command goes to a.b before the attach check, so it is kept even while no view is
    // attached.
    a.b(command);

    // With no attached views, the command stays stored and nothing is forwarded.
    if (b == null || b.isEmpty()) return;

    // Every attached view gets the same arguments, in the iteration order of b.
    for (app.news.NewsItemView view : b) {
      view.showContent(newsItem, buttons, url);
    }

    // a.a runs only after all views were called, and is skipped by the early return.
    a.a(command);
  }

  @Override
  public void hideProgress() {
    final NewsViewDispatcher.HideProgressCommand command =
        new NewsViewDispatcher.HideProgressCommand();
    a.b(command);

    if (b == null || b.isEmpty()) return;

    for (app.news.NewsItemView view : b) {
      view.hideProgress();
    }

    a.a(command);
  }

  public class SetDataCommand extends e1.b_2<app.news.NewsItemView> {
    public final NewsItem item;

    public final ButtonsState source;

    public final String text;

    SetDataCommand(final NewsItem item, final ButtonsState source, final String text) {
      // All commands here share the f1.b_2 class, differing only by their tag string.
      super("setData", f1.b_2.class);
      this.item = item;
      this.source = source;
      this.text = text;
    }

    @Override
    public void a(final app.news.NewsItemView view) {
      // Replaying passes the stored values, so a view attached later sees the last content given.
      view.showContent(item, source, text);
    }
  }

  @Override
  public void shareText(final String text) {
    final NewsViewDispatcher.ShareCommand command = new NewsViewDispatcher.ShareCommand(text);
    a.b(command);

    // As in the other commands, sharing is recorded before checking for attached views.
    if (b == null || b.isEmpty()) return;

    for (app.news.NewsItemView view : b) {
      view.shareText(text);
    }

    a.a(command);
  }

  public class ShareCommand extends e1.b_2<app.news.NewsItemView> {
    public final String text;

    ShareCommand(final String text) {
      super("share", f1.b_2.class);
      this.text = text;
    }

    @Override
    public void a(final app.news.NewsItemView view) {
      view.shareText(text);
    }
  }

  @Override
  public void showError(final String message) {
    final NewsViewDispatcher.ShowErrorCommand command =
        new NewsViewDispatcher.ShowErrorCommand(message);
    a.b(command);

    if (b == null || b.isEmpty()) return;

    for (app.news.NewsItemView view : b) {
      view.showError(message);
    }

    a.a(command);
  }

  public class ShowErrorCommand extends e1.b_2<app.news.NewsItemView> {
    public final String message;

    ShowErrorCommand(final String message) {
      // The message is stored unchanged, null included, and replayed as is.
      super("showError", f1.b_2.class);
      this.message = message;
    }

    @Override
    public void a(final app.news.NewsItemView view) {
      view.showError(message);
    }
  }

  @Override
  public void showProgress() {
    final NewsViewDispatcher.ShowProgressCommand command =
        new NewsViewDispatcher.ShowProgressCommand();
    a.b(command);

    if (b == null || b.isEmpty()) return;

    for (app.news.NewsItemView view : b) {
      view.showProgress();
    }

    a.a(command);
  }

  public class ShowProgressCommand extends e1.b_2<app.news.NewsItemView> {
    ShowProgressCommand() {
      super("showProgress", f1.b_2.class);
    }

    @Override
    public void a(final app.news.NewsItemView view) {
      view.showProgress();
    }
  }

  public class HideProgressCommand extends e1.b_2<app.news.NewsItemView> {
    HideProgressCommand() {
      super("hideProgress", f1.b_2.class);
    }

    @Override
    public void a(final app.news.NewsItemView view) {
      view.hideProgress();
    }
  }
}
