/*
 * Formats a Date with a SimpleDateFormat pattern in the English locale and an optional time zone,
 * returning null instead of throwing. formatDate$default fills the omitted arguments from its bit
 * mask before it delegates to formatDate.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.debug.DebugLog;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();

    static {
        Intrinsics.checkNotNullExpressionValue(TimeZone.getTimeZone("UTC"), "getTimeZone(\"UTC\")");
    }

    private DateFormatter() {
    }

    public static /* synthetic */ String formatDate$default(Date date, String format, TimeZone timeZone, int mask, Object marker) {
        // Mask bit 2 marks an omitted format and substitutes a second-precision pattern with no
        // zone suffix, and bit 4 marks an omitted zone.
        if ((mask & 2) != 0) {
            format = "yyyy-MM-dd'T'HH:mm:ss";
        }
        if ((mask & 4) != 0) {
            timeZone = null;
        }
        return formatDate(date, format, timeZone);
    }

    @JvmStatic
    public static final String formatDate(Date date, String format, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(format, "format");
        // A format that ChecksKt judges empty returns null and no formatter is built.
        if (ChecksKt.isAnyNullOrEmpty(format)) {
            return null;
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared.
        // ENGLISH keeps month and day names the same whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        // A null zone leaves the formatter on the JVM default time zone.
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        try {
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.LogLevel.USEFUL_ONLY);
            return null;
        }
    }
}
