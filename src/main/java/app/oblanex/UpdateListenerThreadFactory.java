/*
 * Single shared factory that names every thread "UpdateListenerExecutor"; because the constructor
 * is private, callers must use INSTANCE rather than create their own.
 */
package app.oblanex;

import java.util.concurrent.ThreadFactory;

/** Creates the threads for the update listener executor. */
public final class UpdateListenerThreadFactory implements ThreadFactory {
  public static final UpdateListenerThreadFactory INSTANCE = new UpdateListenerThreadFactory();

  private UpdateListenerThreadFactory() {}

  @Override
  public final Thread newThread(Runnable runnable) {
    return new Thread(runnable, "UpdateListenerExecutor");
  }
}
