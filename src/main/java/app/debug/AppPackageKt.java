/*
 * Exposes the application package name, which is computed on first access through a Kotlin lazy
 * backed by AppPackageHolder and then cached. A null result fails the not-null check with an
 * exception.
 */
package app.debug;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppPackageKt {

    private static final Lazy appPackage$delegate = LazyKt.lazy(AppPackageHolder.INSTANCE);

    public static final String getAppPackage() {
        return getAppPackageValue();
    }

    private static final String getAppPackageValue() {
        // The first call runs AppPackageHolder.invoke, so AppContext must already hold the
        // application by then; later calls return the cached string.
        Object value = appPackage$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-appPackage>(...)");
        return (String) value;
    }
}
