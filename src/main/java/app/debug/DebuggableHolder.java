/*
 * Reports whether the application is marked debuggable, by testing FLAG_DEBUGGABLE in the
 * ApplicationInfo flags of the context AppContext derives from the application. DebugLog caches
 * this result lazily to decide whether any logging happens at all.
 */
package app.debug;

import android.content.pm.ApplicationInfo;

import fragment.ext.AppContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DebuggableHolder extends Lambda<Boolean> implements Function0<Boolean> {

    public static final DebuggableHolder INSTANCE = new DebuggableHolder();

    DebuggableHolder() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        AppContext.Companion companion = AppContext.Companion;
        return Boolean.valueOf((companion.getContext(companion.getApplication()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
