/*
 * Injects a presenter into each of eighteen fragment types, using an AppComponent parent for the
 * network, analytics and splash services. The Builder requires the parent, and initialize creates
 * three adapters around it before building one DoubleCheck-cached provider per presenter type.
 * Most of those providers come from factories that take the adapters. Each public injectTarget
 * overload forwards to a private inject method that pulls the cached presenter and hands it to the
 * fragment's injector. Every fragment of one type injected by the same ScreenComponent therefore
 * shares one presenter. Overloads are picked by the argument's compile-time type, which matters
 * for the three PollFragment classes.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;
import app.inject.DefaultPresenter;
import app.inject.DefaultPresenterFactory;
import app.presenter.VideoFragmentInjector;
import app.presenter.VideoPresenterFactory;
import app.presenter.VideoFragment;
import app.presenter.VideoPresenter;
import app.dj.DjDetailPresenter;
import app.dj.DjDetailPresenterFactory;
import app.dj.DjFragment;
import app.dj.DjFragmentInjector;
import app.djs.DjsFragment;
import app.djs.DjsFragmentInjector;
import app.djs.DjsPresenter;
import app.artists.ArtistsFragment;
import app.artists.ArtistsFragmentInjector;
import app.artists.ArtistsPresenter;
import app.artists.ArtistsPresenterProvider;
import app.menu.MenuFragment;
import app.menu.MenuFragmentInjector;
import app.menu.MenuPresenter;
import app.menu.MenuPresenterFactory;
import app.news.NewsItemFragment;
import app.news.NewsItemPresenter;
import app.news.NewsItemFragmentInjector;
import app.news.NewsItemPresenterFactory;
import app.poll.AppPollFragmentInjector;
import app.poll.AppPollPresenterFactory;
import app.poll.PollFragment;
import app.poll2.Poll2FragmentInjector;
import app.poll2.Poll2PresenterFactory;
import app.question.AskQuestionFragment;
import app.question.AskQuestionFragmentInjector;
import app.question.AskQuestionPresenter;
import app.question.AskQuestionPresenterFactory;
import ixlevio.SchedulePresenterFactory;
import ixlevio.ScheduleFragment;
import ixlevio.ScheduleFragmentInjector;
import alarm.AlarmFragment;
import alarm.AlarmFragmentInjector;
import alarm.AlarmPresenter;
import alarm.AlarmPresenterFactory;
import advice.AdviceGuestFragment;
import advice.AdviceGuestFragmentInjector;
import advice.AdvicePresenter;
import advice.AdvicePresenterFactory;
import guest.GuestFragment;
import guest.GuestFragmentInjector;
import guest.ArtistDetailPresenter;
import guest.GuestPresenterFactory;
import feature.air.RadioPresenter;
import feature.air.RadioPresenterFactory;
import feature.air.RadioFragment;
import feature.air.RadioFragmentInjector;
import ui.records.RecordsFragment;
import ui.records.RecordsFragmentInjector;
import ui.records.RecordsPresenter;
import ui.records.RecordsPresenterFactory;
import news.NewsFragment;
import news.NewsPresenter;
import news.PresenterBinder;
import contest.ContestFragment;
import contest.ContestFragmentInjector;
import contest.ContestPresenter;
import contest.ContestPresenterFactory;
import poll.PollDialogFragmentInjector;
import poll.PollPresenter;
import poll.PollPresenterFactory;

/**
 * Holds nineteen presenter providers plus three adapters; every field is assigned once in
 * initialize and never reassigned afterwards.
 */
public final class ScreenComponent implements FeatureInjector {
  private Provider<VideoPresenter> videoPresenterProvider;

  private Provider<ArtistsPresenter> artistsPresenterProvider;

  private Provider<RadioPresenter> radioPresenterProvider;

  /**
   * Presenter for app.poll.PollFragment; it is a separate type and cache from
   * pollPresenterProvider, which serves poll.PollFragment.
   */
  private Provider<app.poll.PollPresenter> appPollPresenterProvider;

  private Provider<AskQuestionPresenter> askQuestionPresenterProvider;

  /**
   * The poll package presenter, handed to poll.PollFragment by injectPollDialogFragment.
   */
  private Provider<PollPresenter> pollPresenterProvider;

  /**
   * Plain adapter, not cached here: each get() asks the parent, so any caching is the parent's.
   */
  private AnalyticsServiceProvider analyticsServiceProvider;

  private Provider<DjDetailPresenter> djDetailPresenterProvider;

  private SplashProviderProvider splashProviderProvider;

  private Provider<RecordsPresenter> recordsPresenterProvider;

  private Provider<ContestPresenter> contestPresenterProvider;

  private NetworkServiceProvider networkServiceProvider;

  private Provider<AdvicePresenter> advicePresenterProvider;

  private Provider<MenuPresenter> menuPresenterProvider;

  private Provider<AlarmPresenter> alarmPresenterProvider;

  private Provider<DjsPresenter> djsPresenterProvider;

  private Provider<DefaultPresenter> defaultPresenterProvider;

  /**
   * Typed ArtistDetailPresenter but built by GuestPresenterFactory and injected into
   * GuestFragment.
   */
  private Provider<ArtistDetailPresenter> guestPresenterProvider;

  private Provider<app.poll2.PollPresenter> poll2PresenterProvider;

  private Provider<ixlevio.SchedulePresenter> schedulePresenterProvider;

  private Provider<NewsItemPresenter> newsItemPresenterProvider;

  /**
   * Reaches NewsFragment through PresenterBinder.bind rather than through an injector class.
   */
  private Provider<NewsPresenter> newsPresenterProvider;

  /**
   * Private; only Builder.build() calls it, after the parent check has passed.
   */
  private ScreenComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the parent with appComponent, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All three adapters wrap the same AppComponent; if the parent returns a fresh object per
    // call, each adapter get() yields a fresh one too.
    this.analyticsServiceProvider = new AnalyticsServiceProvider(builder.dependencies);
    this.splashProviderProvider = new SplashProviderProvider(builder.dependencies);
    this.networkServiceProvider = new NetworkServiceProvider(builder.dependencies);
    // Must follow the three lines above, because the factory captures these three adapters and would
    // get null fields if this ran earlier.
    this.radioPresenterProvider =
        DoubleCheck.provider(RadioPresenterFactory.create(analyticsServiceProvider, splashProviderProvider, networkServiceProvider));
    // Built with no dependencies and not read in this class.
    this.defaultPresenterProvider = DoubleCheck.provider(DefaultPresenterFactory.create());
    // Video presenter used by injectVideoFragment via videoPresenterProvider.
    this.videoPresenterProvider = DoubleCheck.provider(VideoPresenterFactory.create(networkServiceProvider));
    // Like the video presenter above, the contest, poll, menu, news, artists, djs, schedule,
    // guest, app poll, poll2, news item, DJ detail and ask-question presenters each receive only
    // the network adapter.
    this.contestPresenterProvider = DoubleCheck.provider(ContestPresenterFactory.create(networkServiceProvider));
    this.pollPresenterProvider = DoubleCheck.provider(PollPresenterFactory.create(networkServiceProvider));
    // Records and alarm presenters take no parent services, so they work even if the
    // parent's getters would return null.
    this.menuPresenterProvider = DoubleCheck.provider(MenuPresenterFactory.create(networkServiceProvider));
    this.newsPresenterProvider = DoubleCheck.provider(news.PresenterFactory.create(networkServiceProvider));
    this.artistsPresenterProvider = DoubleCheck.provider(ArtistsPresenterProvider.create(networkServiceProvider));
    this.djsPresenterProvider = DoubleCheck.provider(app.djs.PresenterFactory.create(networkServiceProvider));
    this.schedulePresenterProvider = DoubleCheck.provider(SchedulePresenterFactory.create(networkServiceProvider));
    this.guestPresenterProvider = DoubleCheck.provider(GuestPresenterFactory.create(networkServiceProvider));
    this.recordsPresenterProvider = DoubleCheck.provider(RecordsPresenterFactory.create());
    this.appPollPresenterProvider = DoubleCheck.provider(AppPollPresenterFactory.create(networkServiceProvider));
    this.poll2PresenterProvider = DoubleCheck.provider(Poll2PresenterFactory.create(networkServiceProvider));
    this.newsItemPresenterProvider = DoubleCheck.provider(NewsItemPresenterFactory.create(networkServiceProvider));
    this.djDetailPresenterProvider = DoubleCheck.provider(DjDetailPresenterFactory.create(networkServiceProvider));
    // The only presenter besides the radio one that also receives the analytics adapter.
    this.advicePresenterProvider =
        DoubleCheck.provider(AdvicePresenterFactory.create(networkServiceProvider, analyticsServiceProvider));
    this.askQuestionPresenterProvider =
        DoubleCheck.provider(AskQuestionPresenterFactory.create(networkServiceProvider));
    this.alarmPresenterProvider = DoubleCheck.provider(AlarmPresenterFactory.create());
  }

  /**
   * Every private inject helper follows one pattern: get the cached presenter, pass it with the
   * fragment to that fragment's injector, and return the same fragment, which injectTarget then
   * drops.
   */
  private AskQuestionFragment injectAskQuestionFragment(AskQuestionFragment instance) {
    AskQuestionFragmentInjector.injectMembers(instance, askQuestionPresenterProvider.get());

    return instance;
  }

  /**
   * Works on app.poll types; injectPollDialogFragment handles the poll package's PollFragment.
   */
  private PollFragment injectAppPollFragment(PollFragment instance) {
    AppPollFragmentInjector.injectMembers(instance, appPollPresenterProvider.get());

    return instance;
  }

  private ContestFragment injectContestFragment(ContestFragment instance) {
    ContestFragmentInjector.injectMembers(instance, contestPresenterProvider.get());

    return instance;
  }

  /**
   * DjFragment gets DjDetailPresenter, a different type and cache from the DjsPresenter given to
   * DjsFragment.
   */
  private DjFragment injectDjFragment(DjFragment instance) {
    DjFragmentInjector.injectMembers(instance, djDetailPresenterProvider.get());

    return instance;
  }

  private DjsFragment injectDjsFragment(DjsFragment instance) {
    DjsFragmentInjector.injectMembers(instance, djsPresenterProvider.get());

    return instance;
  }

  private GuestFragment injectGuestFragment(GuestFragment instance) {
    GuestFragmentInjector.injectMembers(instance, guestPresenterProvider.get());

    return instance;
  }

  /**
   * Uses setPresenter rather than injectMembers; the presenter is still the one cached instance.
   */
  private ArtistsFragment injectArtistsFragment(ArtistsFragment instance) {
    ArtistsFragmentInjector.setPresenter(instance, artistsPresenterProvider.get());

    return instance;
  }

  /**
   * The parameter is fully qualified because the unqualified name PollFragment refers to
   * app.poll.PollFragment in this file.
   */
  private app.poll2.PollFragment injectPoll2Fragment(app.poll2.PollFragment instance) {
    Poll2FragmentInjector.injectMembers(instance, poll2PresenterProvider.get());

    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    MenuFragmentInjector.injectMembers(instance, menuPresenterProvider.get());

    return instance;
  }

  /**
   * The presenter comes from news.PresenterFactory, named in full because app.djs has a class with
   * the same simple name.
   */
  private NewsFragment injectNewsFragment(NewsFragment instance) {
    PresenterBinder.bind(instance, newsPresenterProvider.get());

    return instance;
  }

  /**
   * Receives a poll.PollFragment; only the injectTarget(poll.PollFragment) overload routes here.
   */
  private poll.PollFragment injectPollDialogFragment(poll.PollFragment instance) {
    PollDialogFragmentInjector.injectMembers(instance, pollPresenterProvider.get());

    return instance;
  }

  private RadioFragment injectRadioFragment(RadioFragment instance) {
    // radioPresenterProvider holds the feature.air RadioPresenter, not a network service; it is distinct
    // from schedulePresenterProvider.
    RadioFragmentInjector.injectMembers(instance, radioPresenterProvider.get());

    return instance;
  }

  /**
   * The presenter comes from a factory with no inputs, so this injection never touches the parent.
   */
  private RecordsFragment injectRecordsFragment(RecordsFragment instance) {
    RecordsFragmentInjector.injectMembers(instance, recordsPresenterProvider.get());

    return instance;
  }

  private NewsItemFragment injectNewsItemFragment(NewsItemFragment instance) {
    // The news item presenter is set through NewsItemFragmentInjector.injectMembers; the provider field is typed
    // NewsItemPresenter.
    NewsItemFragmentInjector.injectMembers(instance, newsItemPresenterProvider.get());

    return instance;
  }

  private VideoFragment injectVideoFragment(VideoFragment instance) {
    VideoFragmentInjector.injectMembers(instance, videoPresenterProvider.get());

    return instance;
  }

  private AdviceGuestFragment injectAdviceGuestFragment(AdviceGuestFragment instance) {
    AdviceGuestFragmentInjector.injectMembers(instance, advicePresenterProvider.get());

    return instance;
  }

  private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
    // Uses the ixlevio package presenter, not the feature.air one that RadioFragment receives.
    ScheduleFragmentInjector.injectMembers(instance, schedulePresenterProvider.get());

    return instance;
  }

  private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
    AlarmFragmentInjector.injectMembers(instance, alarmPresenterProvider.get());

    return instance;
  }

  /**
   * Each call, even a repeat for the same fragment, passes the one cached DjsPresenter.
   */
  @Override
  public void injectTarget(DjsFragment djsFragment) {
    injectDjsFragment(djsFragment);
  }

  @Override
  public void injectTarget(NewsFragment newsFragment) {
    injectNewsFragment(newsFragment);
  }

  /**
   * Chosen only when the argument's static type is poll.PollFragment; a reference typed as
   * app.poll.PollFragment goes to the PollFragment overload further down.
   */
  @Override
  public void injectTarget(poll.PollFragment pollDialogFragment) {
    injectPollDialogFragment(pollDialogFragment);
  }

  @Override
  public void injectTarget(DjFragment djFragment) {
    injectDjFragment(djFragment);
  }

  @Override
  public void injectTarget(NewsItemFragment newsItemFragment) {
    injectNewsItemFragment(newsItemFragment);
  }

  @Override
  public void injectTarget(RadioFragment radioFragment) {
    injectRadioFragment(radioFragment);
  }

  /**
   * app.poll2.PollFragment has its own overload and presenter, separate from both other
   * PollFragment classes.
   */
  @Override
  public void injectTarget(app.poll2.PollFragment pollFragment) {
    injectPoll2Fragment(pollFragment);
  }

  @Override
  public void injectTarget(AdviceGuestFragment adviceGuestFragment) {
    injectAdviceGuestFragment(adviceGuestFragment);
  }

  @Override
  public void injectTarget(AskQuestionFragment askQuestionFragment) {
    injectAskQuestionFragment(askQuestionFragment);
  }

  @Override
  public void injectTarget(MenuFragment menuFragment) {
    injectMenuFragment(menuFragment);
  }

  @Override
  public void injectTarget(ArtistsFragment artistsFragment) {
    injectArtistsFragment(artistsFragment);
  }

  @Override
  public void injectTarget(ScheduleFragment scheduleFragment) {
    injectScheduleFragment(scheduleFragment);
  }

  @Override
  public void injectTarget(ContestFragment contestFragment) {
    injectContestFragment(contestFragment);
  }

  @Override
  public void injectTarget(VideoFragment videoFragment) {
    injectVideoFragment(videoFragment);
  }

  /**
   * PollFragment here is app.poll.PollFragment, as imported at the top of the file.
   */
  @Override
  public void injectTarget(PollFragment pollFragment) {
    injectAppPollFragment(pollFragment);
  }

  @Override
  public void injectTarget(AlarmFragment alarmFragment) {
    injectAlarmFragment(alarmFragment);
  }

  @Override
  public void injectTarget(GuestFragment guestFragment) {
    injectGuestFragment(guestFragment);
  }

  @Override
  public void injectTarget(RecordsFragment recordsFragment) {
    injectRecordsFragment(recordsFragment);
  }

  /**
   * Only the parent is required; appComponent throws NullPointerException on null, and build
   * throws IllegalStateException naming AppComponent when it was never set.
   */
  public static final class Builder {
    private AppComponent dependencies;

    private Builder() {
    }

    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Returns the component as FeatureInjector, so callers see only the injectTarget overloads.
     */
    public FeatureInjector build() {
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ScreenComponent(this);
    }
  }

  /**
   * Same adapter shape as in ActivityComponent, but over an AppComponent; get() calls the parent
   * every time and throws NullPointerException on null.
   */
  private static class NetworkServiceProvider implements Provider<NetworkService> {
    private final AppComponent component;

    NetworkServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public NetworkService get() {
      return Preconditions.checkNotNull(component.getNetworkService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, for the parent's splash provider.
   */
  private static class SplashProviderProvider implements Provider<SplashProvider> {
    private final AppComponent component;

    SplashProviderProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public SplashProvider get() {
      return Preconditions.checkNotNull(component.getSplashProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, for the parent's analytics service.
   */
  private static class AnalyticsServiceProvider implements Provider<AnalyticsService> {
    private final AppComponent component;

    AnalyticsServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsService get() {
      return Preconditions.checkNotNull(component.getAnalyticsService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
