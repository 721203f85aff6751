package app.inject;

import injector.InjectedApplication;
import injector.Injector;

/**
 * Injector for InjectedApplication itself; unlike the others it declares no Builder.
 */
public interface ApplicationInjector extends Injector<InjectedApplication> {
}
