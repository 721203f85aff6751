/*
 * Supplies the RatesController by resolving a CurrencyRepository and a PreferencesHelper from
 * their providers and handing both to AppModule.provideSettingsRepository. The repository provider
 * may need its own preferences helper. Because this class calls get() separately for the
 * controller's helper, the controller and the repository need not share one helper instance. A
 * null from the module is rejected with NullPointerException.
 */
package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.rates.RatesController;
import currency.repository.CurrencyRepository;
import storage.PreferencesHelper;

public final class SettingsRepositoryProviderFactory implements Provider {
    private final AppModule module;

    private final Provider<CurrencyRepository> repositoryProvider;

    private final Provider<PreferencesHelper> sharedPreferencesHelperProvider;

    public SettingsRepositoryProviderFactory(
            final AppModule module,
            final Provider<CurrencyRepository> repositoryProvider,
            final Provider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    /**
     * Static path for callers that already hold a repository and a helper; it skips both providers
     * entirely.
     */
    public static RatesController provideSettingsRepository(
            final AppModule instance,
            final CurrencyRepository repository,
            final PreferencesHelper sharedPreferencesHelper
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository(repository, sharedPreferencesHelper));
    }

    public static SettingsRepositoryProviderFactory create(
            final AppModule module,
            final Provider<CurrencyRepository> repositoryProvider,
            final Provider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        return new SettingsRepositoryProviderFactory(module,
                repositoryProvider,
                sharedPreferencesHelperProvider
        );
    }

    @Override
    public RatesController get() {
        // The repository is resolved before the helper, following argument order, so any work the
        // repository provider does happens first.
        return provideSettingsRepository(module,
                repositoryProvider.get(),
                sharedPreferencesHelperProvider.get()
        );
    }
}
