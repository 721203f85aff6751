/*
 * Function object that builds a new empty SparseArray each time invoke runs; DebugLog wraps its
 * INSTANCE in a lazy, so that holder creates at most one.
 */
package app.debug;

import android.util.SparseArray;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SparseArrayHolder extends Lambda<SparseArray<Object>> implements Function0<SparseArray<Object>> {

    public static final SparseArrayHolder INSTANCE = new SparseArrayHolder();

    SparseArrayHolder() {
        super(0);
    }

    @Override
    public final SparseArray<Object> invoke() {
        return new SparseArray<>();
    }
}
