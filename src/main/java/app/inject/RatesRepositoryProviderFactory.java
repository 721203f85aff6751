/*
 * Assembles a CurrencyRepository by resolving three upstream providers (web service, DAO and
 * preferences helper) and passing their results to AppModule.provideRatesRepository. The static
 * create and provideRatesRepository let callers build the factory, or the repository directly. The
 * latter throws NullPointerException if the module returns null. Nothing is stored between calls,
 * so each get() builds a new repository.
 */
package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import currency.repository.ApiService;
import currency.repository.CurrencyRepository;
import dao.CurrencyDao;
import storage.PreferencesHelper;

public final class RatesRepositoryProviderFactory implements Provider {
    private final AppModule module;

    /**
     * Upstream providers are stored unresolved and queried only inside get(), so constructing this
     * factory does no network, database or preferences work.
     */
    private final Provider<ApiService> webServiceProvider;

    private final Provider<CurrencyDao> daoProvider;

    private final Provider<PreferencesHelper> sharedPreferencesHelperProvider;

    public RatesRepositoryProviderFactory(
            final AppModule module,
            final Provider<ApiService> webServiceProvider,
            final Provider<CurrencyDao> daoProvider,
            final Provider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        this.module = module;
        this.webServiceProvider = webServiceProvider;
        this.daoProvider = daoProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static RatesRepositoryProviderFactory create(
            final AppModule module,
            final Provider<ApiService> webServiceProvider,
            final Provider<CurrencyDao> daoProvider,
            final Provider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        return new RatesRepositoryProviderFactory(module,
                webServiceProvider,
                daoProvider,
                sharedPreferencesHelperProvider
        );
    }

    public static CurrencyRepository provideRatesRepository(
            final AppModule instance,
            final ApiService webService,
            final CurrencyDao dao,
            final PreferencesHelper sharedPreferencesHelper
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideRatesRepository(webService,
                dao,
                sharedPreferencesHelper
        ));
    }

    @Override
    public CurrencyRepository get() {
        // Java evaluates these arguments left to right, so the web service is obtained first; a
        // failure there skips the DAO and preferences lookups and the module call.
        return provideRatesRepository(module,
                webServiceProvider.get(),
                daoProvider.get(),
                sharedPreferencesHelperProvider.get()
        );
    }
}
