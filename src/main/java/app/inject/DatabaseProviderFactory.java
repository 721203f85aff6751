/*
 * Exposes AppModule.provideDatabase as a Provider of CurrencyDao. The module builds a fresh Room
 * database per call and nothing is cached here, so each get() returns the DAO of a new database
 * object.
 */
package app.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import dao.CurrencyDao;

public final class DatabaseProviderFactory implements Provider {
    private final AppModule module;

    public DatabaseProviderFactory(final AppModule module) {
        this.module = module;
    }

    public static DatabaseProviderFactory create(final AppModule module) {
        return new DatabaseProviderFactory(module);
    }

    public static CurrencyDao provideDatabase(final AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDatabase());
    }

    @Override
    public CurrencyDao get() {
        return provideDatabase(module);
    }
}
