/*
 * Supplies the network service as a RadioRepository built from an HTTP client, a JSON reader and
 * the application. Each get makes a new repository and asks the three providers for its parts at
 * that moment.
 */
package modules;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.api.NetworkService;
import app.api.RadioRepository;
import okhttp3.OkHttpClient;
import ru.teldador.rusrad.app.RusRadioApp;

public final class ApiServiceFactory implements Provider<NetworkService> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<RusRadioApp> appProvider;

    public ApiServiceFactory(DataModule module, Provider<OkHttpClient> clientProvider,
                             Provider<Gson> gsonProvider, Provider<RusRadioApp> appProvider) {
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.appProvider = appProvider;
    }

    public static ApiServiceFactory create(DataModule module, Provider<OkHttpClient> clientProvider,
                                           Provider<Gson> gsonProvider, Provider<RusRadioApp> appProvider) {
        return new ApiServiceFactory(module, clientProvider, gsonProvider, appProvider);
    }

    @Override
    public NetworkService get() {
        // Callers see only the NetworkService interface; RadioRepository is the implementation
        // this factory builds.
        return new RadioRepository(clientProvider.get(), gsonProvider.get(), appProvider.get());
    }
}
