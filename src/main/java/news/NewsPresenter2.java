/*
 * Stands between a presenter and its NewsView screens: each NewsView call becomes a ViewCommand
 * object that is stored through that command's strategy and also sent straight to every attached
 * view. The stored queue is what the MVP library replays when a view attaches later, so a
 * recreated screen ends up in the same state. Every inner command class keeps the call's arguments
 * and repeats the same view call in apply, and all of them except AddNewsListCommand use
 * AddToEndStrategy.
 */
package news;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.List;
import java.util.Set;

import ru.teldador.rusrad.network.models.NewsItem;

/**
 * Each view method wraps the call in a command and passes it to beforeApply before telling the attached
 * views. The command is handed to afterApply only when at least one view is attached.
 */
public class NewsPresenter2 extends MvpViewState<NewsView> implements NewsView
{

  /**
   * HideProgressCommand uses AddToEndStrategy, so it is queued after any earlier showProgress; a
   * view attaching after showProgress, hideProgress, showProgress replays all three and ends with
   * progress shown.
   */
  @Override
  public void hideProgress()
  {
    HideProgressCommand command = new HideProgressCommand();
    mViewCommands.beforeApply(command);
    // mViews is the set of currently attached views kept by MvpViewState; it is read once into a
    // local before the check and the loop.
    Set<NewsView> viewSet = mViews;
    // With no attached views, the views are not called and afterApply is not reached.
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.hideProgress();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * The same NewsItem reference goes to the live views now and stays in OpenNewsItemCommand for
   * replay, so a view attaching later opens it again.
   */
  @Override
  public void openNewsDetails(NewsItem item)
  {
    OpenNewsItemCommand command = new OpenNewsItemCommand(item);
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.openNewsDetails(item);
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Queued under the tag "showErrorView" through ShowErrorViewCommand; the tag does not match the
   * method name.
   */
  @Override
  public void showErrorState()
  {
    ShowErrorViewCommand command = new ShowErrorViewCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.showErrorState();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Clearing is recorded like any other call rather than by emptying the queue, so earlier queued
   * commands still replay before the clear.
   */
  @Override
  public void clear()
  {
    ClearCommand command = new ClearCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.clear();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Uses PagesLoadedCommand, tagged "onPagesLoaded", which replays showEndOfList.
   */
  @Override
  public void showEndOfList()
  {
    PagesLoadedCommand command = new PagesLoadedCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.showEndOfList();
      }

      mViewCommands.afterApply(command);
    }
  }

  @Override
  public void showNoNews()
  {
    ShowEmptyCommand command = new ShowEmptyCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.showNoNews();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Queued as PageLoadErrorCommand with the tag "onPageLoadError"; its apply calls
   * scheduleLoadMore again on replay.
   */
  @Override
  public void scheduleLoadMore()
  {
    PageLoadErrorCommand command = new PageLoadErrorCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.scheduleLoadMore();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * The message string is kept in ShowErrorCommand, so every showError call stays queued and a
   * late view sees each message in order.
   */
  @Override
  public void showError(String message)
  {
    ShowErrorCommand command = new ShowErrorCommand(message);
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.showError(message);
      }

      mViewCommands.afterApply(command);
    }
  }

  @Override
  public void showProgress()
  {
    ShowProgressCommand command = new ShowProgressCommand();
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.showProgress();
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Unlike the other calls, only the latest append survives in the queue: after appendNews(a) then
   * appendNews(b), AddToEndSingleStrategy drops the queued command for a, so a view attaching
   * afterwards receives appendNews(b) alone.
   */
  @Override
  public void appendNews(List<NewsItem> newsList)
  {
    AddNewsListCommand command = new AddNewsListCommand(newsList);
    mViewCommands.beforeApply(command);
    Set<NewsView> viewSet = mViews;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView view : viewSet)
      {
        view.appendNews(newsList);
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Every list passed here stays queued; for example setNews(x), appendNews(a), setNews(y),
   * appendNews(b) leaves setNews(x), setNews(y), appendNews(b) to replay, in that order.
   */
  @Override
  public void setNews(List<NewsItem> newsList)
  {
    SetNewsListCommand command = new SetNewsListCommand(newsList);
    mViewCommands.beforeApply(command);
    Set<NewsView> newsViewSet = mViews;
    if(newsViewSet != null && !newsViewSet.isEmpty())
    {
      for(NewsView view : newsViewSet)
      {
        view.setNews(newsList);
      }

      mViewCommands.afterApply(command);
    }
  }

  /**
   * Stored by appendNews and replayed by calling appendNews with the saved list.
   */
  public class AddNewsListCommand extends ViewCommand<NewsView>
  {
    /**
     * Holds the list given at construction; the command's apply method hands this list to the view.
     */
    public final List<NewsItem> newsList;

    AddNewsListCommand(List<NewsItem> newsList)
    {
      // This is the only command here that passes AddToEndSingleStrategy rather than AddToEndStrategy, so addNewsList is
      // handled differently from the other calls.
      super("addNewsList", AddToEndSingleStrategy.class);
      this.newsList = newsList;
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.appendNews(newsList);
    }
  }

  /**
   * Stored by setNews; apply replays setNews with the list captured when the call was made.
   */
  public class SetNewsListCommand extends ViewCommand<NewsView>
  {
    /**
     * This is the same list instance the views received, so later changes made to that list show
     * up on replay.
     */
    public final List<NewsItem> newsList;

    SetNewsListCommand(List<NewsItem> newsList)
    {
      super("setNewsList", AddToEndStrategy.class);
      this.newsList = newsList;
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.setNews(newsList);
    }
  }

  /**
   * Replays showError with the message captured at call time.
   */
  public class ShowErrorCommand extends ViewCommand<NewsView>
  {
    public final String message;

    ShowErrorCommand(String message)
    {
      super("showError", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.showError(message);
    }
  }

  /**
   * Tagged "showProgress"; it takes no arguments, so apply simply calls showProgress again.
   */
  public class ShowProgressCommand extends ViewCommand<NewsView>
  {
    ShowProgressCommand()
    {
      super("showProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.showProgress();
    }
  }

  public class HideProgressCommand extends ViewCommand<NewsView>
  {
    HideProgressCommand()
    {
      super("hideProgress", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.hideProgress();
    }
  }

  public class PagesLoadedCommand extends ViewCommand<NewsView>
  {
    PagesLoadedCommand()
    {
      super("onPagesLoaded", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.showEndOfList();
    }
  }

  /**
   * Keeps the opened item so that replay can call openNewsDetails with it.
   */
  public class OpenNewsItemCommand extends ViewCommand<NewsView>
  {
    public final NewsItem newsItem;

    OpenNewsItemCommand(NewsItem newsItem)
    {
      super("openNewsItem", AddToEndStrategy.class);
      this.newsItem = newsItem;
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.openNewsDetails(newsItem);
    }
  }

  public class ShowErrorViewCommand extends ViewCommand<NewsView>
  {
    ShowErrorViewCommand()
    {
      super("showErrorView", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.showErrorState();
    }
  }

  /**
   * Tagged "showEmpty"; replays showNoNews.
   */
  public class ShowEmptyCommand extends ViewCommand<NewsView>
  {
    ShowEmptyCommand()
    {
      super("showEmpty", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.showNoNews();
    }
  }

  /**
   * Replays clear at its position in the queue, after whatever was queued before it.
   */
  public class ClearCommand extends ViewCommand<NewsView>
  {
    ClearCommand()
    {
      super("clear", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.clear();
    }
  }

  /**
   * The tag is "onPageLoadError", while apply calls scheduleLoadMore.
   */
  public class PageLoadErrorCommand extends ViewCommand<NewsView>
  {
    PageLoadErrorCommand()
    {
      super("onPageLoadError", AddToEndStrategy.class);
    }

    @Override
    public void apply(NewsView newsView)
    {
      newsView.scheduleLoadMore();
    }
  }
}
