/*
 * Zero-argument function object that returns the application's package name, read from the
 * application that AppContext holds. Its shared INSTANCE is the initializer for a lazily computed
 * value.
 */
package app.debug;

import fragment.ext.AppContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppPackageHolder extends Lambda<String> implements Function0<String> {

    public static final AppPackageHolder INSTANCE = new AppPackageHolder();

    AppPackageHolder() {
        super(0);
    }

    @Override
    public final String invoke() {
        return AppContext.Companion.getApplication().getPackageName();
    }
}
