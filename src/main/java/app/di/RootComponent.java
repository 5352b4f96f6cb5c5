/*
 * Builds the application-wide services from an AppModule and a DataModule and exposes three of
 * them through ServiceComponent. Every provider is wrapped in DoubleCheck, so each object is
 * created lazily on its first get() and then reused for the life of this component. The three
 * getters are how children such as ActivityComponent reach these objects through their adapters.
 * As a result, one RootComponent yields one NetworkService, one SplashProvider and one
 * AnalyticsService for every screen built on it.
 */
package app.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import analytics.AnalyticsService;
import app.api.NetworkService;
import app.splash.SplashProvider;

import modules.AnalyticsServiceFactory;
import modules.ApiServiceFactory;
import modules.AppModule;
import modules.ApplicationFactory;
import modules.ContextFactory;
import modules.DataModule;
import modules.GsonFactory;
import modules.ConnectionPoolFactory;
import modules.OkHttpClientFactory;
import modules.SplashProviderFactory;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import ru.teldador.rusrad.app.RusRadioApp;

public final class RootComponent implements ServiceComponent {
  /**
   * Built from the DataModule and the cached connection pool provider, so a second get() returns
   * the same client rather than a new one.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<NetworkService> networkServiceProvider;

  /**
   * The same cached application provider is handed to the network, splash and analytics factories.
   */
  private Provider<RusRadioApp> appProvider;

  private Provider<ConnectionPool> connectionPoolProvider;

  private Provider<SplashProvider> splashProviderProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Context> contextProvider;

  private RootComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Start point; call setModule and setDependencies before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // appProvider and connectionPoolProvider must exist before the factories that take them, since
    // each factory captures the provider object it is given.
    this.appProvider = DoubleCheck.provider(ApplicationFactory.create(builder.module));
    this.connectionPoolProvider = DoubleCheck.provider(ConnectionPoolFactory.create(builder.dependencies));
    this.okHttpClientProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(builder.dependencies, connectionPoolProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.dependencies));
    // The network service depends on settings, Gson and the application; all three are singletons
    // here, so repeated calls share one NetworkService.
    this.networkServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.dependencies, okHttpClientProvider, gsonProvider, appProvider));
    this.splashProviderProvider = DoubleCheck.provider(SplashProviderFactory.create(builder.dependencies, appProvider));
    this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsServiceFactory.create(builder.dependencies, appProvider));
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.module));
  }

  @Override
  public NetworkService getNetworkService() {
    return networkServiceProvider.get();
  }

  @Override
  public SplashProvider getSplashProvider() {
    // Each getter just returns the cached instance; no null check is done here, unlike the
    // adapters in the child components.
    return splashProviderProvider.get();
  }

  @Override
  public AnalyticsService getAnalyticsService() {
    return analyticsServiceProvider.get();
  }

  /**
   * Both setters throw NullPointerException on null; build() throws IllegalStateException naming
   * AppModule first, then DataModule, when one was never set.
   */
  public static final class Builder {
    private AppModule module;

    private DataModule dependencies;

    private Builder() {
    }

    public Builder setModule(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDependencies(DataModule dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public ServiceComponent build() {
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize, which only creates provider wrappers; no service object
      // is built until a getter asks for it.
      return new RootComponent(this);
    }
  }
}
