package app.inject;

import checks.Checks;
import providers.InstanceProvider;
import repository.WebService;
import currency.repository.CurrencyRepository;
import storage.CurrencyDao;
import storage.PreferencesHelper;

/**
 * Builds a CurrencyRepository from three providers, each queried on every get.
 */
public final class RatesRepositoryProviderFactory implements InstanceProvider {
    private final AppModule module;

    private final InstanceProvider<WebService> webServiceProvider;

    private final InstanceProvider<CurrencyDao> daoProvider;

    private final InstanceProvider<PreferencesHelper> sharedPreferencesHelperProvider;

    public RatesRepositoryProviderFactory(
            final AppModule module,
            final InstanceProvider<WebService> webServiceProvider,
            final InstanceProvider<CurrencyDao> daoProvider,
            final InstanceProvider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        this.module = module;
        this.webServiceProvider = webServiceProvider;
        this.daoProvider = daoProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    public static RatesRepositoryProviderFactory create(
            final AppModule module,
            final InstanceProvider<WebService> webServiceProvider,
            final InstanceProvider<CurrencyDao> daoProvider,
            final InstanceProvider<PreferencesHelper> sharedPreferencesHelperProvider
    ) {
        return new RatesRepositoryProviderFactory(module,
                webServiceProvider,
                daoProvider,
                sharedPreferencesHelperProvider
        );
    }

    /**
     * Static form for callers that already hold all three dependencies.
     */
    public static CurrencyRepository provideRatesRepository(
            final AppModule instance,
            final WebService webService,
            final CurrencyDao dao,
            final PreferencesHelper sharedPreferencesHelper
    ) {
        return Checks.checkProvided(instance.provideRatesRepository(webService,
                dao,
                sharedPreferencesHelper
        ));
    }

    @Override
    public CurrencyRepository get() {
        // Arguments evaluate left to right: web service, then DAO, then preferences. With the
        // plain database and web service factories underneath, each repository gets its own
        // database and HTTP client.
        return provideRatesRepository(module,
                webServiceProvider.get(),
                daoProvider.get(),
                sharedPreferencesHelperProvider.get()
        );
    }
}
