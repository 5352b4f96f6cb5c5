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
// joins: guests: import app.artists.ArtistsFragment;
// joins: guests: import app.artists.ArtistsPresenter;
// joins: guests: import app.artists.ArtistsPresenterProvider;
// joins: more: import app.menu.MenuFragment;
// joins: more: import app.menu.MenuFragmentInjector;
// joins: more: import app.menu.MenuPresenter;
// joins: more: import app.menu.MenuPresenterFactory;
// joins: newsitem: import app.news.NewsItemFragment;
// joins: newsitem: import app.news.NewsItemPresenter;
// joins: newsitem: import app.news.NewsStateBinder;
// joins: newsitem: import app.news.NewsStateFactory;
import app.poll.AppPollFragmentInjector;
import app.poll.AppPollPresenterFactory;
import app.poll.PollFragment;
import app.poll2.Poll2FragmentInjector;
import app.poll2.Poll2PresenterFactory;
// joins: ask: import app.question.AskQuestionFragment;
// joins: ask: import app.question.AskQuestionFragmentInjector;
// joins: ask: import app.question.AskQuestionPresenter;
// joins: ask: import app.question.AskQuestionPresenterFactory;
// joins: schedule: import ixlevio.IxleVioFactory;
// joins: schedule: import ixlevio.IxleVioFragment;
// joins: schedule: import ixlevio.IxleVioFragmentInjector;
// joins: alarm: import alarm.AlarmFragment;
// joins: alarm: import alarm.AlarmFragmentInjector;
// joins: alarm: import alarm.AlarmPresenter;
// joins: alarm: import alarm.AlarmPresenterFactory;
// joins: advice: import advice.AdviceGuestFragment;
// joins: advice: import advice.AdviceGuestFragmentInjector;
// joins: advice: import advice.AdvicePresenter;
// joins: advice: import advice.AdvicePresenterFactory;
// joins: guest: import guest.GuestFragment;
// joins: guest: import guest.GuestFragmentInjector;
// joins: guest: import guest.ArtistDetailPresenter;
// joins: guest: import guest.GuestPresenterFactory;
import feature.air.IxleVioPresenter;
import feature.air.IxleVioPresenterFactory;
import feature.air.RadioFragment;
import feature.air.RadioFragmentInjector;
// joins: records: import ui.records.RecordsFragment;
// joins: records: import ui.records.RecordsFragmentInjector;
// joins: records: import ui.records.RecordsPresenter;
// joins: records: import ui.records.RecordsPresenterFactory;
// joins: news: import news.NewsFragment;
// joins: news: import news.NewsPresenter;
// joins: news: import news.PresenterBinder;
// joins: contest: import contest.ContestFragment;
// joins: contest: import contest.ContestFragmentInjector;
// joins: contest: import contest.ContestPresenter;
// joins: contest: import contest.ContestPresenterFactory;
import poll.PollDialogFragmentInjector;
import poll.PollPresenter;
import poll.PollPresenterFactory;

/**
 * Fragment-level component; each fragment gets a presenter from a DoubleCheck provider, so
 * repeated injections, including onto new fragment instances, share one presenter per component.
 */
public final class ScreenComponent implements FeatureInjector {
// joins: watch:   private Provider<VideoPresenter> obProvider;

// joins: guests:   private Provider<ArtistsPresenter> artistsPresenterProvider;

  private Provider<IxleVioPresenter> mcProvider;

  private Provider<app.poll.PollPresenter> appPollPresenterProvider;

// joins: ask:   private Provider<AskQuestionPresenter> askQuestionPresenterProvider;

  private Provider<PollPresenter> pollPresenterProvider;

  private ObProvider activityComponent;

// joins: dj:   private Provider<DjDetailPresenter> djDetailPresenterProvider;

  private RcProvider appComponent;

// joins: records:   private Provider<RecordsPresenter> recordsPresenterProvider;

// joins: contest:   private Provider<ContestPresenter> contestPresenterProvider;

  private McProvider mcProviderInstance;

// joins: advice:   private Provider<AdvicePresenter> advicePresenterProvider;

// joins: more:   private Provider<MenuPresenter> menuPresenterProvider;

// joins: alarm:   private Provider<AlarmPresenter> alarmPresenterProvider;

// joins: djs:   private Provider<DjsPresenter> djsPresenterProvider;

  private Provider<DefaultProvider> rcProvider;

// joins: guest:   private Provider<ArtistDetailPresenter> guestPresenterProvider;

  private Provider<app.poll2.PollPresenter> poll2PresenterProvider;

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
    this.pollPresenterProvider = DoubleCheck.provider(PollPresenterFactory.create(mcProviderInstance));
    // Records and alarm presenters take no parent services, so they work even if the
    // parent's getters would return null.
// joins: more:     this.menuPresenterProvider = DoubleCheck.provider(MenuPresenterFactory.create(mcProviderInstance));
// joins: news:     this.newsPresenterProvider = DoubleCheck.provider(news.PresenterFactory.create(mcProviderInstance));
// joins: guests:     this.artistsPresenterProvider = DoubleCheck.provider(ArtistsPresenterProvider.create(mcProviderInstance));
// joins: watch:     this.djsPresenterProvider = DoubleCheck.provider(app.djs.PresenterFactory.create(mcProviderInstance));
// joins: schedule:     this.ixleVioPresenterProvider = DoubleCheck.provider(IxleVioFactory.create(mcProviderInstance));
// joins: guest:     this.guestPresenterProvider = DoubleCheck.provider(GuestPresenterFactory.create(mcProviderInstance));
// joins: records:     this.recordsPresenterProvider = DoubleCheck.provider(RecordsPresenterFactory.create());
    this.appPollPresenterProvider = DoubleCheck.provider(AppPollPresenterFactory.create(mcProviderInstance));
    this.poll2PresenterProvider = DoubleCheck.provider(Poll2PresenterFactory.create(mcProviderInstance));
// joins: newsitem:     this.newsItemPresenterProvider = DoubleCheck.provider(NewsStateFactory.create(mcProviderInstance));
// joins: dj:     this.djDetailPresenterProvider = DoubleCheck.provider(DjDetailPresenterFactory.create(mcProviderInstance));
    // Advice is the only presenter besides the air schedule that needs the analytics service in
    // addition to the network service.
// joins: advice:     this.advicePresenterProvider =
// joins: advice:         DoubleCheck.provider(AdvicePresenterFactory.create(mcProviderInstance, activityComponent));
// joins: ask:     this.askQuestionPresenterProvider =
// joins: ask:         DoubleCheck.provider(AskQuestionPresenterFactory.create(mcProviderInstance));
// joins: alarm:     this.alarmPresenterProvider = DoubleCheck.provider(AlarmPresenterFactory.create());
  }

  /**
   * Each inject method fetches the presenter lazily; the first call creates it, and later calls
   * return the same instance.
   */
// joins: ask:   private AskQuestionFragment injectAskQuestionFragment(AskQuestionFragment instance) {
// joins: ask:     AskQuestionFragmentInjector.injectMembers(instance, askQuestionPresenterProvider.get());
// joins: ask: 
// joins: ask:     return instance;
// joins: ask:   }

  private PollFragment injectAppPollFragment(PollFragment instance) {
    AppPollFragmentInjector.injectMembers(instance, appPollPresenterProvider.get());

    return instance;
  }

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

// joins: guest:   private GuestFragment injectGuestFragment(GuestFragment instance) {
// joins: guest:     GuestFragmentInjector.injectMembers(instance, guestPresenterProvider.get());
// joins: guest: 
// joins: guest:     return instance;
// joins: guest:   }

// joins: guests:   private ArtistsFragment injectArtistsFragment(ArtistsFragment instance) {
// joins: guests:     app.artists.PresenterBinder.setPresenter(instance, artistsPresenterProvider.get());
// joins: guests: 
// joins: guests:     return instance;
// joins: guests:   }

  private app.poll2.PollFragment injectPoll2Fragment(app.poll2.PollFragment instance) {
    Poll2FragmentInjector.injectMembers(instance, poll2PresenterProvider.get());

    return instance;
  }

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

  private poll.PollFragment injectPollDialogFragment(poll.PollFragment instance) {
    PollDialogFragmentInjector.injectMembers(instance, pollPresenterProvider.get());

    return instance;
  }

  private RadioFragment injectRadioFragment(RadioFragment instance) {
    // mcProvider holds the feature.air IxleVioPresenter, not a network service; it is distinct
    // from ixleVioPresenterProvider.
    RadioFragmentInjector.injectMembers(instance, mcProvider.get());

    return instance;
  }

// joins: records:   private RecordsFragment injectRecordsFragment(RecordsFragment instance) {
// joins: records:     RecordsFragmentInjector.injectMembers(instance, recordsPresenterProvider.get());
// joins: records: 
// joins: records:     return instance;
// joins: records:   }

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

// joins: advice:   private AdviceGuestFragment injectAdviceGuestFragment(AdviceGuestFragment instance) {
// joins: advice:     AdviceGuestFragmentInjector.injectMembers(instance, advicePresenterProvider.get());
// joins: advice: 
// joins: advice:     return instance;
// joins: advice:   }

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

  @Override
  public void injectTarget(poll.PollFragment pollDialogFragment) {
    injectPollDialogFragment(pollDialogFragment);
  }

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
  @Override
  public void injectTarget(app.poll2.PollFragment pollFragment) {
    injectPoll2Fragment(pollFragment);
  }

// joins: advice:   @Override
// joins: advice:   public void injectTarget(AdviceGuestFragment adviceGuestFragment) {
// joins: advice:     injectAdviceGuestFragment(adviceGuestFragment);
// joins: advice:   }

// joins: ask:   @Override
// joins: ask:   public void injectTarget(AskQuestionFragment askQuestionFragment) {
// joins: ask:     injectAskQuestionFragment(askQuestionFragment);
// joins: ask:   }

// joins: more:   @Override
// joins: more:   public void injectTarget(MenuFragment menuFragment) {
// joins: more:     injectMenuFragment(menuFragment);
// joins: more:   }

// joins: guests:   @Override
// joins: guests:   public void injectTarget(ArtistsFragment artistsFragment) {
// joins: guests:     injectArtistsFragment(artistsFragment);
// joins: guests:   }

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

  @Override
  public void injectTarget(PollFragment pollFragment) {
    injectAppPollFragment(pollFragment);
  }

// joins: alarm:   @Override
// joins: alarm:   public void injectTarget(AlarmFragment alarmFragment) {
// joins: alarm:     injectAlarmFragment(alarmFragment);
// joins: alarm:   }

// joins: guest:   @Override
// joins: guest:   public void injectTarget(GuestFragment guestFragment) {
// joins: guest:     injectGuestFragment(guestFragment);
// joins: guest:   }

// joins: records:   @Override
// joins: records:   public void injectTarget(RecordsFragment recordsFragment) {
// joins: records:     injectRecordsFragment(recordsFragment);
// joins: records:   }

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
