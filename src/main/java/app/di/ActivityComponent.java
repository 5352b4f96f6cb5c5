/*
 * Wires the splash screen for one activity scope on top of a ServiceComponent parent. A Builder
 * takes an ActivityModule and the parent, build() rejects a missing one, and the constructor runs
 * initialize once to create every provider. The network, analytics and splash services come from
 * the parent through small adapter classes that re-check for null. The splash presenter and the
 * activity extras are cached once per component by DoubleCheck. injectSplashActivity hands that
 * cached presenter to the activity, and the three getters re-export the parent's services, which
 * lets ScreenComponent.Builder accept this class as its AppComponent.
 */
package app.di;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;
import modules.ActivityFactory;
import modules.ActivityModule;
import modules.ActivityExtrasFactory;
import ru.teldador.rusrad.ui.activity.MusicActivity;
import ru.teldador.rusrad.ui.screens.splash.SplashActivity;

import splashscreen.SplashActivityInjector;
import splashscreen.SplashPresenter;
import splashscreen.SplashPresenterFactory;

public final class ActivityComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() builds the presenter and every later get() on this
   * component returns that same instance.
   */
  private Provider<SplashPresenter> presenterProvider;

  private AnalyticsServiceProvider analyticsServiceProvider;

  private SplashProviderProvider splashProviderProvider;

  private NetworkServiceProvider networkServiceProvider;

  private Provider<Bundle> activityExtrasProvider;

  private Provider<AppCompatActivity> activityProvider;

  /**
   * The same parent object the adapters hold; the public getters call it directly rather than
   * going through the adapters.
   */
  private ServiceComponent serviceComponent;

  private ActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The network, analytics and splash adapters are not wrapped in DoubleCheck, so every get() goes back to the
    // parent component, and any caching is the parent's own.
    this.networkServiceProvider = new NetworkServiceProvider(builder.dependencies);
    // Created before presenterProvider because the presenter factory captures this provider at
    // construction time; moving this below it would pass null in.
    this.activityExtrasProvider = DoubleCheck.provider(ActivityExtrasFactory.create(builder.module));
    this.analyticsServiceProvider = new AnalyticsServiceProvider(builder.dependencies);
    this.splashProviderProvider = new SplashProviderProvider(builder.dependencies);
    this.presenterProvider =
        DoubleCheck.provider(SplashPresenterFactory.create(networkServiceProvider, activityExtrasProvider, analyticsServiceProvider, splashProviderProvider));
    // Built here but never read in this class, so the module's activity factory runs only if
    // something else calls it.
    this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.module));
    this.serviceComponent = builder.dependencies;
  }

  /**
   * Pulls the presenter from presenterProvider, so two SplashActivity instances injected by one
   * component receive one shared presenter.
   */
  private SplashActivity injectSplashActivity2(SplashActivity instance) {
    SplashActivityInjector.injectMembers(instance, presenterProvider.get());

    return instance;
  }

  @Override
  public NetworkService getNetworkService() {
    // checkNotNull turns a null from the parent into a NullPointerException carrying this message
    // instead of passing null on to the caller.
    return Preconditions.checkNotNull(serviceComponent.getNetworkService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SplashProvider getSplashProvider() {
    return Preconditions.checkNotNull(serviceComponent.getSplashProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsService getAnalyticsService() {
    return Preconditions.checkNotNull(serviceComponent.getAnalyticsService(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    injectSplashActivity2(splashActivity);
  }

  @Override
  public void injectMusicActivity(MusicActivity musicActivity) {
    // MusicActivity has no members to inject.
  }

  /**
   * Collects both inputs; each setter throws NullPointerException on null, so a field left null
   * can only mean its setter was never called.
   */
  public static final class Builder {
    private ActivityModule module;

    private ServiceComponent dependencies;

    private Builder() {
    }

    public Builder setModule(ActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDependencies(ServiceComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Checks module first, so with neither input set the error names ActivityModule.
     */
    public AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(ServiceComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }
  }

  /**
   * Adapts the parent's getter to Provider; get() asks the parent on every call and throws
   * NullPointerException if it returns null.
   */
  private static class NetworkServiceProvider implements Provider<NetworkService> {
    private final ServiceComponent component;

    NetworkServiceProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public NetworkService get() {
      return Preconditions.checkNotNull(component.getNetworkService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as NetworkServiceProvider, for the parent's analytics service.
   */
  private static class AnalyticsServiceProvider implements Provider<AnalyticsService> {
    private final ServiceComponent component;

    AnalyticsServiceProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public AnalyticsService get() {
      return Preconditions.checkNotNull(component.getAnalyticsService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again, for the parent's splash provider.
   */
  private static class SplashProviderProvider implements Provider<SplashProvider> {
    private final ServiceComponent component;

    SplashProviderProvider(ServiceComponent component) {
      this.component = component;
    }

    @Override
    public SplashProvider get() {
      return Preconditions.checkNotNull(component.getSplashProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
