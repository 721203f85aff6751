/*
 * Parses any value's toString as a Double, returning null for null or empty input and for text
 * that is not a number; "2.5" gives 2.5.
 */
package util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ToDoubleKt {
    public static final Double toDoubleOrNull(Object value) {
        if (ChecksKt.isNullOrEmpty(value)) {
            return null;
        }
        Intrinsics.checkNotNull(value);
        return StringsKt.toDoubleOrNull(value.toString());
    }
}
