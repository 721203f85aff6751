/*
 * Wraps AppModule.provideSharedPreferencesHelper in a Provider. Each get() asks the module again,
 * which opens the app-private preferences file named after the package and wraps it in a new
 * PreferencesHelper. A null from the module is rejected by Preconditions.
 */
package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.PreferencesHelper;

public final class SharedPreferencesHelperProviderFactory implements Provider {
    private final AppModule module;

    public SharedPreferencesHelperProviderFactory(final AppModule module) {
        this.module = module;
    }

    public static SharedPreferencesHelperProviderFactory create(final AppModule module) {
        return new SharedPreferencesHelperProviderFactory(module);
    }

    public static PreferencesHelper provideSharedPreferencesHelper(final AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesHelper());
    }

    @Override
    public PreferencesHelper get() {
        return provideSharedPreferencesHelper(module);
    }
}
