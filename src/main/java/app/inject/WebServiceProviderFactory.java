/*
 * Exposes AppModule.provideWebService as a Provider of ApiService. Every get() rebuilds the
 * logging OkHttp client and the Retrofit instance, reading currency.api.url at that moment, so a
 * later property change affects later calls.
 */
package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import currency.repository.ApiService;

public final class WebServiceProviderFactory implements Provider {
    private final AppModule module;

    public WebServiceProviderFactory(final AppModule module) {
        this.module = module;
    }

    public static WebServiceProviderFactory create(final AppModule module) {
        return new WebServiceProviderFactory(module);
    }

    public static ApiService provideWebService(final AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideWebService());
    }

    @Override
    public ApiService get() {
        return provideWebService(module);
    }
}
