package app.inject;

import billing.Billing;
import checks.Checks;
import providers.InstanceProvider;
import utils.BillingUtils;

/**
 * Pulls a Billing from billingProvider on each get; whether it is shared depends on that provider.
 */
public final class BillingRepositoryProviderFactory implements InstanceProvider {
    private final AppModule module;

    private final InstanceProvider<Billing> billingProvider;

    public BillingRepositoryProviderFactory(
            final AppModule module,
            final InstanceProvider<Billing> billingProvider
    ) {
        this.module = module;
        this.billingProvider = billingProvider;
    }

    public static BillingUtils provideBillingRepository(
            final AppModule instance,
            final Billing billing
    ) {
        return Checks.checkProvided(instance.provideBillingRepository(billing));
    }

    public static BillingRepositoryProviderFactory create(
            final AppModule module,
            final InstanceProvider<Billing> billingProvider
    ) {
        return new BillingRepositoryProviderFactory(module, billingProvider);
    }

    @Override
    public BillingUtils get() {
        // With BillingProviderFactory passed in directly, each BillingUtils gets its own new
        // Billing.
        return provideBillingRepository(module, billingProvider.get());
    }
}
