package app.inject;

import javax.inject.Provider;

public final class DefaultProviderFactory implements Provider<DefaultProvider> {

    public static DefaultProviderFactory create() {
        return new DefaultProviderFactory();
    }

    @Override
    public DefaultProvider get() {
        return new DefaultProvider();
    }
}
