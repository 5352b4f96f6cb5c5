package news;

import java.util.List;
import java.util.Set;

import ru.teldador.rusrad.network.models.NewsItem;

/**
 * Each view method wraps the call in a command and passes it to a.b before telling the attached
 * views. The command is handed to a.a only when at least one view is attached.
 */
public class NewsPresenter2 extends e1.a_2<NewsView> implements NewsView
{

  @Override
  public void hideProgress()
  {
    HideProgressCommand command = new HideProgressCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    // With no attached views, the views are not called and a.a is not reached.
    if(viewSet != null && !viewSet.isEmpty())
    {
      // Every attached view is called in the iteration order of the set.
      for(NewsView test : viewSet)
      {
        test.hideProgress();
      }

      a.a(command);
    }
  }

  @Override
  public void openNewsItem(NewsItem item)
  {
    OpenNewsItemCommand command = new OpenNewsItemCommand(item);
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.openNewsItem(item);
      }

      a.a(command);
    }
  }

  @Override
  public void showErrorView()
  {
    ShowErrorViewCommand command = new ShowErrorViewCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.showErrorView();
      }

      a.a(command);
    }
  }

  @Override
  public void clear()
  {
    ClearCommand command = new ClearCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.clear();
      }

      a.a(command);
    }
  }

  @Override
  public void onPagesLoaded()
  {
    PagesLoadedCommand command = new PagesLoadedCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.onPagesLoaded();
      }

      a.a(command);
    }
  }

  @Override
  public void showEmpty()
  {
    ShowEmptyCommand command = new ShowEmptyCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.showEmpty();
      }

      a.a(command);
    }
  }

  @Override
  public void onPageLoadError()
  {
    PageLoadErrorCommand command = new PageLoadErrorCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.onPageLoadError();
      }

      a.a(command);
    }
  }

  @Override
  public void showError(String message)
  {
    ShowErrorCommand command = new ShowErrorCommand(message);
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.showError(message);
      }

      a.a(command);
    }
  }

  @Override
  public void showProgress()
  {
    ShowProgressCommand command = new ShowProgressCommand();
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.showProgress();
      }

      a.a(command);
    }
  }

  @Override
  public void addNewsList(List<NewsItem> newsList)
  {
    // The command holds the same list that the views receive, so later changes to the list also
    // reach views that replay the command.
    AddNewsListCommand command = new AddNewsListCommand(newsList);
    a.b(command);
    Set<NewsView> viewSet = b;
    if(viewSet != null && !viewSet.isEmpty())
    {
      for(NewsView test : viewSet)
      {
        test.addNewsList(newsList);
      }

      a.a(command);
    }
  }

  @Override
  public void setNewsList(List<NewsItem> newsList)
  {
    SetNewsListCommand command = new SetNewsListCommand(newsList);
    a.b(command);
    Set<NewsView> newsViewSet = b;
    if(newsViewSet != null && !newsViewSet.isEmpty())
    {
      for(NewsView test : newsViewSet)
      {
        test.setNewsList(newsList);
      }

      a.a(command);
    }
  }

  public class AddNewsListCommand extends e1.b_2<NewsView>
  {
    /**
     * Holds the list given at construction; the command's a method hands this list to the view.
     */
    public final List<NewsItem> newsList;

    AddNewsListCommand(List<NewsItem> newsList)
    {
      // This is the only command here that passes f1.a_2 rather than f1.b_2, so addNewsList is
      // handled differently from the other calls.
      super("addNewsList", f1.a_2.class);
      this.newsList = newsList;
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.addNewsList(newsList);
    }
  }

  public class SetNewsListCommand extends e1.b_2<NewsView>
  {
    public final List<NewsItem> newsList;

    SetNewsListCommand(List<NewsItem> newsList)
    {
      super("setNewsList", f1.b_2.class);
      this.newsList = newsList;
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.setNewsList(newsList);
    }
  }

  public class ShowErrorCommand extends e1.b_2<NewsView>
  {
    /**
     * Holds the message passed in, so a view that replays the command gets the same text.
     */
    public final String message;

    ShowErrorCommand(String currentError)
    {
      super("showError", f1.b_2.class);
      this.message = currentError;
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.showError(message);
    }
  }

  public class ShowProgressCommand extends e1.b_2<NewsView>
  {
    ShowProgressCommand()
    {
      super("showProgress", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.showProgress();
    }
  }

  public class HideProgressCommand extends e1.b_2<NewsView>
  {
    HideProgressCommand()
    {
      super("hideProgress", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.hideProgress();
    }
  }

  public class PagesLoadedCommand extends e1.b_2<NewsView>
  {
    PagesLoadedCommand()
    {
      super("onPagesLoaded", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.onPagesLoaded();
    }
  }

  public class OpenNewsItemCommand extends e1.b_2<NewsView>
  {
    public final NewsItem newsItem;

    OpenNewsItemCommand(NewsItem newsItem)
    {
      super("openNewsItem", f1.b_2.class);
      this.newsItem = newsItem;
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.openNewsItem(newsItem);
    }
  }

  public class ShowErrorViewCommand extends e1.b_2<NewsView>
  {
    ShowErrorViewCommand()
    {
      super("showErrorView", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.showErrorView();
    }
  }

  public class ShowEmptyCommand extends e1.b_2<NewsView>
  {
    ShowEmptyCommand()
    {
      super("showEmpty", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.showEmpty();
    }
  }

  public class ClearCommand extends e1.b_2<NewsView>
  {
    ClearCommand()
    {
      super("clear", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.clear();
    }
  }

  public class PageLoadErrorCommand extends e1.b_2<NewsView>
  {
    PageLoadErrorCommand()
    {
      super("onPageLoadError", f1.b_2.class);
    }

    @Override
    public void a(NewsView newsView)
    {
      newsView.onPageLoadError();
    }
  }
}
