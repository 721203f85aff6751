/*
 * Supplies BillingUtils through AppModule.provideBillingRepository, pulling a Billing from the
 * injected provider on every get(). The static method works without a factory instance, and both
 * paths reject a null result through Dagger's Preconditions.
 */
package app.inject;

import billing.Billing;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import billing.BillingUtils;

public final class BillingRepositoryProviderFactory implements Provider {
    private final AppModule module;

    private final Provider<Billing> billingProvider;

    public BillingRepositoryProviderFactory(
            final AppModule module,
            final Provider<Billing> billingProvider
    ) {
        this.module = module;
        this.billingProvider = billingProvider;
    }

    public static BillingUtils provideBillingRepository(
            final AppModule instance,
            final Billing billing
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillingRepository(billing));
    }

    public static BillingRepositoryProviderFactory create(
            final AppModule module,
            final Provider<Billing> billingProvider
    ) {
        return new BillingRepositoryProviderFactory(module, billingProvider);
    }

    @Override
    public BillingUtils get() {
        // The Billing provider is queried before the module call, so a failure there stops the
        // chain before any BillingUtils is built.
        return provideBillingRepository(module, billingProvider.get());
    }
}
