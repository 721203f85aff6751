/*
 * Formatting helpers that put empty strings in place of null arguments, using either a string
 * resource template or a plain format string. formatOrNull also returns null when its inputs fail
 * ChecksKt.isAnyNullOrEmpty.
 */
package util;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceStringsKt {
    static {
        new ResourceStringsKt();
    }

    private ResourceStringsKt() {
    }

    @JvmStatic
    public static final String getFormattedString(Context context, int resId, Object... objects) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(objects, "objects");
        // Null arguments are formatted as empty strings.
        Object[] args = Arrays.copyOf(objects, objects.length);
        // The replacement works on a copy, so the caller's varargs array is left unchanged.
        int length = args.length;
        for (int index = 0; index < length; index++) {
            if (args[index] == null) {
                args[index] = "";
            }
        }
        // With a template such as "%1$s items", a null argument yields " items" rather than "null
        // items".
        String string = context.getString(resId, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId, *objects)");
        return string;
    }

    @JvmStatic
    public static final String formatOrNull(String format, Object... objects) {
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(objects, "objects");
        // The check receives a two-element array holding the format and the argument array, and a
        // true result gives null.
        if (ChecksKt.isAnyNullOrEmpty(new Object[]{format, objects})) {
            return null;
        }
        // Null arguments are formatted as empty strings.
        Object[] args = Arrays.copyOf(objects, objects.length);
        int length = args.length;
        for (int index = 0; index < length; index++) {
            if (args[index] == null) {
                args[index] = "";
            }
        }
        // String.format uses the default locale and throws IllegalFormatException when the pattern
        // and arguments do not match, such as %d given a String.
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        return formatted;
    }
}
