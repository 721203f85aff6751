/*
 * Each call to get builds a new executor on BackgroundThreadFactory threads and registers it with
 * ExecutorRegistry before returning it, so repeated calls give separate executors.
 */
package app.oblanex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oblanex.ExecutorRegistry;
import oblanex.ValueSupplier;

/** Supplies a single-thread executor for asset pack background work. */
public final class SingleThreadExecutorSupplier implements ValueSupplier {
  @Override
  public final Object get() {
    ExecutorService executorService = Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE);
    ExecutorRegistry.register(executorService);
    return executorService;
  }
}
