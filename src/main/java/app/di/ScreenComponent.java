package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.ApiService2;
import app.splash.SplashProvider;
import app.inject.DefaultProvider;
import app.inject.DefaultProviderFactory;
// joins: watch: import app.presenter.ModelBinder;
// joins: watch: import app.presenter.PresenterFactory;
// joins: watch: import app.presenter.VideoFragment;
// joins: watch: import app.presenter.VideoPresenter;
// joins: dj: import app.dj.DjDetailPresenter;
// joins: dj: import app.dj.DjDetailPresenterFactory;
// joins: dj: import app.dj.DjFragment;
// joins: dj: import app.dj.DjFragmentInjector;
// joins: djs: import app.djs.DjsFragment;
// joins: djs: import app.djs.PresenterInjector;
// joins: djs: import app.djs.DjsPresenter;
import app.artists.ArtistsFragment;
import app.artists.ArtistsPresenter;
import app.artists.ArtistsPresenterProvider;
// joins: more: import app.menu.MenuFragment;
// joins: more: import app.menu.MenuFragmentInjector;
// joins: more: import app.menu.MenuPresenter;
// joins: more: import app.menu.MenuPresenterFactory;
// joins: newsitem: import app.news.NewsItemFragment;
// joins: newsitem: import app.news.NewsItemPresenter;
// joins: newsitem: import app.news.NewsStateBinder;
// joins: newsitem: import app.news.NewsStateFactory;
// joins: daytheme: import app.poll.AppPollFragmentInjector;
// joins: daytheme: import app.poll.AppPollPresenterFactory;
// joins: daytheme: import app.poll.PollFragment;
// joins: hitparade: import app.poll2.Poll2FragmentInjector;
// joins: hitparade: import app.poll2.Poll2PresenterFactory;
import app.question.AskQuestionFragment;
import app.question.AskQuestionFragmentInjector;
import app.question.AskQuestionPresenter;
import app.question.AskQuestionPresenterFactory;
// joins: schedule: import ixlevio.IxleVioFactory;
// joins: schedule: import ixlevio.IxleVioFragment;
// joins: schedule: import ixlevio.IxleVioFragmentInjector;
// joins: alarm: import alarm.AlarmFragment;
// joins: alarm: import alarm.AlarmFragmentInjector;
// joins: alarm: import alarm.AlarmPresenter;
// joins: alarm: import alarm.AlarmPresenterFactory;
import advice.AdviceGuestFragment;
import advice.AdviceGuestFragmentInjector;
import advice.AdvicePresenter;
import advice.AdvicePresenterFactory;
import guest.GuestFragment;
import guest.GuestFragmentInjector;
import guest.ArtistDetailPresenter;
import guest.GuestPresenterFactory;
import feature.air.IxleVioPresenter;
import feature.air.IxleVioPresenterFactory;
import feature.air.RadioFragment;
import feature.air.RadioFragmentInjector;
import ui.records.RecordsFragment;
import ui.records.RecordsFragmentInjector;
import ui.records.RecordsPresenter;
import ui.records.RecordsPresenterFactory;
// joins: news: import news.NewsFragment;
// joins: news: import news.NewsPresenter;
// joins: news: import news.PresenterBinder;
// joins: contest: import contest.ContestFragment;
// joins: contest: import contest.ContestFragmentInjector;
// joins: contest: import contest.ContestPresenter;
// joins: contest: import contest.ContestPresenterFactory;
// joins: poll: import poll.PollDialogFragmentInjector;
// joins: poll: import poll.PollPresenter;
// joins: poll: import poll.PollPresenterFactory;

/**
 * Fragment-level component; each fragment gets a presenter from a DoubleCheck provider, so
 * repeated injections, including onto new fragment instances, share one presenter per component.
 */
public final class ScreenComponent implements FeatureInjector {
// joins: watch:   private Provider<VideoPresenter> obProvider;

  private Provider<ArtistsPresenter> artistsPresenterProvider;

  private Provider<IxleVioPresenter> mcProvider;

// joins: daytheme:   private Provider<app.poll.PollPresenter> appPollPresenterProvider;

  private Provider<AskQuestionPresenter> askQuestionPresenterProvider;

// joins: poll:   private Provider<PollPresenter> pollPresenterProvider;

  private ObProvider activityComponent;

// joins: dj:   private Provider<DjDetailPresenter> djDetailPresenterProvider;

  private RcProvider appComponent;

  private Provider<RecordsPresenter> recordsPresenterProvider;

// joins: contest:   private Provider<ContestPresenter> contestPresenterProvider;

  private McProvider mcProviderInstance;

  private Provider<AdvicePresenter> advicePresenterProvider;

// joins: more:   private Provider<MenuPresenter> menuPresenterProvider;

// joins: alarm:   private Provider<AlarmPresenter> alarmPresenterProvider;

// joins: djs:   private Provider<DjsPresenter> djsPresenterProvider;

  private Provider<DefaultProvider> rcProvider;

  private Provider<ArtistDetailPresenter> guestPresenterProvider;

// joins: hitparade:   private Provider<app.poll2.PollPresenter> poll2PresenterProvider;

// joins: schedule:   private Provider<ixlevio.IxleVioPresenter> ixleVioPresenterProvider;

// joins: newsitem:   private Provider<NewsItemPresenter> newsItemPresenterProvider;

// joins: news:   private Provider<NewsPresenter> newsPresenterProvider;

  private ScreenComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Adapters over the parent AppComponent; they are not cached, so every get() asks the parent
    // again and checks the result for null.
    this.activityComponent = new ObProvider(builder.dependencies);
    this.appComponent = new RcProvider(builder.dependencies);
    this.mcProviderInstance = new McProvider(builder.dependencies);
    // Must follow lines 431 to 433, because the factory captures these three adapters and would
    // get null fields if this ran earlier.
    this.mcProvider =
        DoubleCheck.provider(IxleVioPresenterFactory.create(activityComponent, appComponent, mcProviderInstance));
    // Built with no dependencies and not read in the shown code.
    this.rcProvider = DoubleCheck.provider(DefaultProviderFactory.create());
    // Video presenter used by injectVideoFragment via obProvider; the field names do not match the
    // types they hold.
// joins: watch:     this.obProvider = DoubleCheck.provider(PresenterFactory.create(mcProviderInstance));
// joins: contest:     this.contestPresenterProvider = DoubleCheck.provider(ContestPresenterFactory.create(mcProviderInstance));
// joins: poll:     this.pollPresenterProvider = DoubleCheck.provider(PollPresenterFactory.create(mcProviderInstance));
    // Records and alarm presenters take no parent services, so they work even if the
    // parent's getters would return null.
// joins: more:     this.menuPresenterProvider = DoubleCheck.provider(MenuPresenterFactory.create(mcProviderInstance));
// joins: news:     this.newsPresenterProvider = DoubleCheck.provider(news.PresenterFactory.create(mcProviderInstance));
    this.artistsPresenterProvider = DoubleCheck.provider(ArtistsPresenterProvider.create(mcProviderInstance));
// joins: watch:     this.djsPresenterProvider = DoubleCheck.provider(app.djs.PresenterFactory.create(mcProviderInstance));
// joins: schedule:     this.ixleVioPresenterProvider = DoubleCheck.provider(IxleVioFactory.create(mcProviderInstance));
    this.guestPresenterProvider = DoubleCheck.provider(GuestPresenterFactory.create(mcProviderInstance));
    this.recordsPresenterProvider = DoubleCheck.provider(RecordsPresenterFactory.create());
// joins: daytheme:     this.appPollPresenterProvider = DoubleCheck.provider(AppPollPresenterFactory.create(mcProviderInstance));
// joins: hitparade:     this.poll2PresenterProvider = DoubleCheck.provider(Poll2PresenterFactory.create(mcProviderInstance));
// joins: newsitem:     this.newsItemPresenterProvider = DoubleCheck.provider(NewsStateFactory.create(mcProviderInstance));
// joins: dj:     this.djDetailPresenterProvider = DoubleCheck.provider(DjDetailPresenterFactory.create(mcProviderInstance));
    // Advice is the only presenter besides the air schedule that needs the analytics service in
    // addition to the network service.
    this.advicePresenterProvider =
        DoubleCheck.provider(AdvicePresenterFactory.create(mcProviderInstance, activityComponent));
    this.askQuestionPresenterProvider =
        DoubleCheck.provider(AskQuestionPresenterFactory.create(mcProviderInstance));
// joins: alarm:     this.alarmPresenterProvider = DoubleCheck.provider(AlarmPresenterFactory.create());
  }

  /**
   * Each inject method fetches the presenter lazily; the first call creates it, and later calls
   * return the same instance.
   */
  private AskQuestionFragment injectAskQuestionFragment(AskQuestionFragment instance) {
    AskQuestionFragmentInjector.injectMembers(instance, askQuestionPresenterProvider.get());

    return instance;
  }

// joins: daytheme:   private PollFragment injectAppPollFragment(PollFragment instance) {
// joins: daytheme:     AppPollFragmentInjector.injectMembers(instance, appPollPresenterProvider.get());
// joins: daytheme: 
// joins: daytheme:     return instance;
// joins: daytheme:   }

// joins: contest:   private ContestFragment injectContestFragment(ContestFragment instance) {
// joins: contest:     ContestFragmentInjector.injectMembers(instance, contestPresenterProvider.get());
// joins: contest: 
// joins: contest:     return instance;
// joins: contest:   }

// joins: dj:   private DjFragment injectDjFragment(DjFragment instance) {
// joins: dj:     DjFragmentInjector.injectMembers(instance, djDetailPresenterProvider.get());
// joins: dj: 
// joins: dj:     return instance;
// joins: dj:   }

// joins: djs:   private DjsFragment injectDjsFragment(DjsFragment instance) {
// joins: djs:     PresenterInjector.injectPresenter(instance, djsPresenterProvider.get());
// joins: djs: 
// joins: djs:     return instance;
// joins: djs:   }

  private GuestFragment injectGuestFragment(GuestFragment instance) {
    GuestFragmentInjector.injectMembers(instance, guestPresenterProvider.get());

    return instance;
  }

  private ArtistsFragment injectArtistsFragment(ArtistsFragment instance) {
    app.artists.PresenterBinder.setPresenter(instance, artistsPresenterProvider.get());

    return instance;
  }

// joins: hitparade:   private app.poll2.PollFragment injectPoll2Fragment(app.poll2.PollFragment instance) {
// joins: hitparade:     Poll2FragmentInjector.injectMembers(instance, poll2PresenterProvider.get());
// joins: hitparade: 
// joins: hitparade:     return instance;
// joins: hitparade:   }

// joins: more:   private MenuFragment injectMenuFragment(MenuFragment instance) {
// joins: more:     MenuFragmentInjector.injectMembers(instance, menuPresenterProvider.get());
// joins: more: 
// joins: more:     return instance;
// joins: more:   }

// joins: news:   private NewsFragment injectNewsFragment(NewsFragment instance) {
// joins: news:     // News uses PresenterBinder.bind instead of a member injector; the ordering and singleton
// joins: news:     // rules are the same as elsewhere.
// joins: news:     PresenterBinder.bind(instance, newsPresenterProvider.get());
// joins: news: 
// joins: news:     return instance;
// joins: news:   }

// joins: poll:   private poll.PollFragment injectPollDialogFragment(poll.PollFragment instance) {
// joins: poll:     PollDialogFragmentInjector.injectMembers(instance, pollPresenterProvider.get());
// joins: poll: 
// joins: poll:     return instance;
// joins: poll:   }

  private RadioFragment injectRadioFragment(RadioFragment instance) {
    // mcProvider holds the feature.air IxleVioPresenter, not a network service; it is distinct
    // from ixleVioPresenterProvider.
    RadioFragmentInjector.injectMembers(instance, mcProvider.get());

    return instance;
  }

  private RecordsFragment injectRecordsFragment(RecordsFragment instance) {
    RecordsFragmentInjector.injectMembers(instance, recordsPresenterProvider.get());

    return instance;
  }

// joins: newsitem:   private NewsItemFragment injectNewsItemFragment(NewsItemFragment instance) {
// joins: newsitem:     // The news item presenter is set through NewsStateBinder.setState; the provider field is typed
// joins: newsitem:     // NewsItemPresenter.
// joins: newsitem:     NewsStateBinder.setState(instance, newsItemPresenterProvider.get());
// joins: newsitem: 
// joins: newsitem:     return instance;
// joins: newsitem:   }

// joins: watch:   private VideoFragment injectVideoFragment(VideoFragment instance) {
// joins: watch:     ModelBinder.bind(instance, obProvider.get());
// joins: watch: 
// joins: watch:     return instance;
// joins: watch:   }

  private AdviceGuestFragment injectAdviceGuestFragment(AdviceGuestFragment instance) {
    AdviceGuestFragmentInjector.injectMembers(instance, advicePresenterProvider.get());

    return instance;
  }

// joins: schedule:   private IxleVioFragment injectIxleVioFragment(IxleVioFragment instance) {
// joins: schedule:     // Uses the ixlevio package presenter, not the feature.air one that RadioFragment receives.
// joins: schedule:     IxleVioFragmentInjector.injectMembers(instance, ixleVioPresenterProvider.get());
// joins: schedule: 
// joins: schedule:     return instance;
// joins: schedule:   }

// joins: alarm:   private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
// joins: alarm:     AlarmFragmentInjector.injectMembers(instance, alarmPresenterProvider.get());
// joins: alarm: 
// joins: alarm:     return instance;
// joins: alarm:   }

// joins: djs:   @Override
// joins: djs:   public void injectTarget(DjsFragment djsFragment) {
// joins: djs:     injectDjsFragment(djsFragment);
// joins: djs:   }

// joins: news:   @Override
// joins: news:   public void injectTarget(NewsFragment newsFragment) {
// joins: news:     injectNewsFragment(newsFragment);
// joins: news:   }

// joins: poll:   @Override
// joins: poll:   public void injectTarget(poll.PollFragment pollDialogFragment) {
// joins: poll:     injectPollDialogFragment(pollDialogFragment);
// joins: poll:   }

// joins: dj:   @Override
// joins: dj:   public void injectTarget(DjFragment djFragment) {
// joins: dj:     injectDjFragment(djFragment);
// joins: dj:   }

// joins: newsitem:   @Override
// joins: newsitem:   public void injectTarget(NewsItemFragment newsItemFragment) {
// joins: newsitem:     injectNewsItemFragment(newsItemFragment);
// joins: newsitem:   }

  @Override
  public void injectTarget(RadioFragment radioFragment) {
    injectRadioFragment(radioFragment);
  }

  /**
   * Two different PollFragment classes exist; this one is app.poll2, while injectAppPoll takes
   * app.poll.PollFragment.
   */
// joins: hitparade:   @Override
// joins: hitparade:   public void injectTarget(app.poll2.PollFragment pollFragment) {
// joins: hitparade:     injectPoll2Fragment(pollFragment);
// joins: hitparade:   }

  @Override
  public void injectTarget(AdviceGuestFragment adviceGuestFragment) {
    injectAdviceGuestFragment(adviceGuestFragment);
  }

  @Override
  public void injectTarget(AskQuestionFragment askQuestionFragment) {
    injectAskQuestionFragment(askQuestionFragment);
  }

// joins: more:   @Override
// joins: more:   public void injectTarget(MenuFragment menuFragment) {
// joins: more:     injectMenuFragment(menuFragment);
// joins: more:   }

  @Override
  public void injectTarget(ArtistsFragment artistsFragment) {
    injectArtistsFragment(artistsFragment);
  }

// joins: schedule:   @Override
// joins: schedule:   public void injectTarget(IxleVioFragment ixleVioFragment) {
// joins: schedule:     injectIxleVioFragment(ixleVioFragment);
// joins: schedule:   }

// joins: contest:   @Override
// joins: contest:   public void injectTarget(ContestFragment contestFragment) {
// joins: contest:     injectContestFragment(contestFragment);
// joins: contest:   }

// joins: watch:   @Override
// joins: watch:   public void injectTarget(VideoFragment videoFragment) {
// joins: watch:     injectVideoFragment(videoFragment);
// joins: watch:   }

// joins: daytheme:   @Override
// joins: daytheme:   public void injectTarget(PollFragment pollFragment) {
// joins: daytheme:     injectAppPollFragment(pollFragment);
// joins: daytheme:   }

// joins: alarm:   @Override
// joins: alarm:   public void injectTarget(AlarmFragment alarmFragment) {
// joins: alarm:     injectAlarmFragment(alarmFragment);
// joins: alarm:   }

  @Override
  public void injectTarget(GuestFragment guestFragment) {
    injectGuestFragment(guestFragment);
  }

  @Override
  public void injectTarget(RecordsFragment recordsFragment) {
    injectRecordsFragment(recordsFragment);
  }

  public static final class Builder {
    private AppComponent dependencies;

    private Builder() {
    }

    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Only the parent AppComponent is required; without it, build() throws IllegalStateException.
     */
    public FeatureInjector build() {
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ScreenComponent(this);
    }
  }

  private static class McProvider implements Provider<ApiService2> {
    private final AppComponent component;

    McProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ApiService2 get() {
      return Preconditions.checkNotNull(component.getNetworkService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RcProvider implements Provider<SplashProvider> {
    private final AppComponent component;

    RcProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public SplashProvider get() {
      return Preconditions.checkNotNull(component.getStorage(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ObProvider implements Provider<AnalyticsService> {
    private final AppComponent component;

    ObProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsService get() {
      return Preconditions.checkNotNull(component.getToolbarController(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
