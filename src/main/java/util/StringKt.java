/*
 * String helpers: a case-insensitive substring test, truncation to a length limit with a three-dot
 * ellipsis at the start, end or middle, and extraction of one regex group from the first match.
 * Each reports a miss with false or null rather than by throwing.
 */
package util;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.debug.DebugLog;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringKt {
    public static final boolean containsIgnoreCase(String text, String filter) {
        boolean contains;
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // An empty filter returns false, not true, so an empty search matches nothing.
        if (!ChecksKt.isNullOrEmpty(filter)) {
            // Lowercasing under ENGLISH avoids locale-specific mappings such as the Turkish
            // dotless i.
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerText = text.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerText, "this as java.lang.String).toLowerCase(locale)");
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerFilter = filter.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerFilter, "this as java.lang.String).toLowerCase(locale)");
            // Both sides are already lowercased, so a case-sensitive contains is enough; "Hello"
            // with filter "ELL" returns true.
            if (StringsKt.contains(lowerText, lowerFilter, false)) {
                contains = true;
                return contains;
            }
        }
        contains = false;
        return contains;
    }

    public static final String ellipsize(String text, int maxCharacters, Ellipsize ellipsize) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(ellipsize, "ellipsize");
        // A limit below 3 leaves no room for the ellipsis, so it throws.
        if (!(maxCharacters >= 3)) {
            StringBuilder message = new StringBuilder();
            message.append("maxCharacters must be at least ");
            message.append(3);
            message.append(" because the ellipsis already take up ");
            message.append(3);
            message.append(" characters");
            throw new IllegalArgumentException(message.toString());
        } else if (text.length() <= maxCharacters) {
            return text;
        } else {
            // Characters left for the text once the ellipsis is added.
            int available = maxCharacters - 3;
            int ordinal = ellipsize.ordinal();
            if (ordinal == 0) {
                // START keeps the last available characters: "abcdefghij" with limit 6 keeps from
                // index 7 and gives "...hij".
                String tail = text.substring(kotlin.ranges.RangesKt.coerceAtLeast(text.length() - available, 3));
                Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                return "..." + tail;
            } else if (ordinal == 1) {
                // END keeps the first available characters, so the same input gives "abc...".
                String head = text.substring(0, available);
                Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String…ing(startIndex, endIndex)");
                return head + "...";
            } else if (ordinal == 2) {
                // MIDDLE gives the tail the rounded-down half and the head the rest. With limit 8,
                // available is 5, so "abcdefghij" becomes "abc...ij".
                int half = available / 2;
                String tail = text.substring(text.length() - half);
                Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                String head = text.substring(0, available - half);
                Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String…ing(startIndex, endIndex)");
                return head + "..." + tail;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    public static /* synthetic */ String matchGroup$default(String text, String regex, int group, int mask, Object marker) {
        // Mask bit 2 marks an omitted group and selects group 0, the whole match.
        if ((mask & 2) != 0) {
            group = 0;
        }
        return matchGroup(text, regex, group);
    }

    public static final String matchGroup(String text, String regex, int group) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(regex, "regex");
        // Empty text or regex returns null without compiling anything.
        if (ChecksKt.isAnyNullOrEmpty(text, regex)) {
            return null;
        }
        // The pattern is compiled on every call, and an invalid regex throws
        // PatternSyntaxException to the caller.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find()) {
            // Only the first match counts. group returns null for an optional group that did not
            // match and throws IndexOutOfBoundsException past the group count. "v1.2" with
            // (\d+)\.(\d+) and group 2 gives "2".
            return matcher.group(group);
        }
        // When nothing matches, an error naming the pattern and the text is logged, then null is
        // returned.
        String format = String.format("There is no string with the pattern %s in the string \"%s\"", Arrays.copyOf(new Object[]{regex, text}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        DebugLog.logError$default(format, new Object[0], null, 4, null);
        return null;
    }
}
