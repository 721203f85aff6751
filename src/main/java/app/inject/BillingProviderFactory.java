/*
 * Adapts AppModule.provideBilling to a Provider: get() delegates to the static provideBilling,
 * which throws NullPointerException if the module returns null. Nothing is cached, so each get()
 * returns what the module builds on that call.
 */
package app.inject;

import billing.Billing;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BillingProviderFactory implements Provider {
    private final AppModule module;

    public BillingProviderFactory(final AppModule module) {
        this.module = module;
    }

    public static Billing provideBilling(final AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBilling());
    }

    public static BillingProviderFactory create(final AppModule module) {
        return new BillingProviderFactory(module);
    }

    @Override
    public Billing get() {
        return provideBilling(module);
    }
}
