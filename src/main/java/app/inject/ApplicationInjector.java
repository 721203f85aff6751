package app.inject;

import dagger.android.DaggerApplication;
import dagger.android.AndroidInjector;

/**
 * Injector for DaggerApplication itself; unlike the others it declares no Builder.
 */
public interface ApplicationInjector extends AndroidInjector<DaggerApplication> {
}
