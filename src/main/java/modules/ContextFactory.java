/*
 * Exposes the application held by AppModule as a plain Context, so consumers asking for a Context
 * get the application rather than an activity.
 */
package modules;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    @Override
    public Context get() {
        return module.getApp();
    }
}
