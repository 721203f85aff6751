/*
 * Single shared ThreadFactory that names every thread it creates "AssetPackBackgroundExecutor";
 * the private constructor leaves INSTANCE as the only instance.
 */
package app.oblanex;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
  public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

  private BackgroundThreadFactory() {}

  @Override
  public final Thread newThread(Runnable runnable) {
    return new Thread(runnable, "AssetPackBackgroundExecutor");
  }
}
