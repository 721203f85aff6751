package app.inject;

import checks.Checks;
import providers.InstanceProvider;
import repository.WebService;

/**
 * Every get builds a new logging interceptor, HTTP client and REST client through the module.
 */
public final class WebServiceProviderFactory implements InstanceProvider {
    private final AppModule module;

    public WebServiceProviderFactory(final AppModule module) {
        this.module = module;
    }

    public static WebServiceProviderFactory create(final AppModule module) {
        return new WebServiceProviderFactory(module);
    }

    public static WebService provideWebService(final AppModule instance) {
        return Checks.checkProvided(instance.provideWebService());
    }

    @Override
    public WebService get() {
        return provideWebService(module);
    }
}
