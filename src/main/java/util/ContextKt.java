/*
 * Extension helpers on Context for app info, opening store pages and URLs, restarting the app,
 * resolving theme attributes, sending email through a chooser, and turning text-or-resource
 * arguments into strings. The store helpers build a URL and hand it to openUrl. openUrl fires an
 * ACTION_VIEW intent and returns a boolean that says whether an activity accepted it. sendEmail
 * relies on toCharSequenceOrNull, so callers may pass either literal text or an Integer string
 * resource id.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;

import app.debug.DebugLog;
import kotlin.jvm.internal.Intrinsics;

public final class ContextKt {
    public static final String getAppVersion(Context context) {
        String versionName;
        Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            // Flags 0 requests no extra package details, since only versionName is read.
            versionName = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException$default(e, null, 2, null);
            // A failed package lookup yields an empty string rather than an exception.
            versionName = "";
        }
        return versionName;
    }

    public static final String getStoreUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String storeUrl = ResourceStringsKt.formatOrNull("https://play.google.com/store/apps/details?id=%s", context.getPackageName());
        // formatOrNull returns null when its input check fails, and checkNotNull turns that into
        // an exception instead of returning a null URL.
        Intrinsics.checkNotNull(storeUrl);
        return storeUrl;
    }

    public static final boolean openOwnStorePage(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String packageName = context.getApplicationContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "applicationContext.packageName");
        return openStorePage(context, packageName);
    }

    public static final boolean openStorePage(Context context, String namePackage) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(namePackage, "namePackage");
        // The market scheme asks a store app to open the details page for namePackage.
        return openUrl(context, "market://details?id=" + namePackage);
    }

    public static final boolean openUrl(Context context, String url) {
        // An empty url returns false before any intent is built.
        if (url.length() == 0) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DebugLog.logException$default(e, null, 2, null);
            return false;
        }
    }

    public static final void restartApp(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        // If there is no launch intent for this package, the method does nothing.
        if (!ChecksKt.isNullOrEmpty(launchIntentForPackage)) {
            Intrinsics.checkNotNull(launchIntentForPackage);
            // The process exits straight after launching, so
            // the activity comes up in a fresh process.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntentForPackage);
            System.exit(0);
            // System.exit does not return, so this throw runs only if the halt fails to happen.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    public static final TypedValue resolveTypedValue(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        TypedValue typedValue = new TypedValue();
        // Passing true for resolveRefs follows attribute references down to the final value.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue;
    }

    public static final int resolveThemeInt(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // Only the raw data word is returned, such as the packed ARGB int when the attribute holds
        // a color. The boolean result of resolveAttribute is ignored.
        return typedValue.data;
    }

    public static final void sendEmail(Context context, Object chooserTitle, Object subject, Object text, String... tos) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(chooserTitle, "chooserTitle");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(tos, "tos");
        // subject, text and chooserTitle may each be literal text or an Integer string resource
        // id. text may also be null, which puts a null body extra.
        CharSequence subjectText = toCharSequenceOrNull(context, subject);
        CharSequence bodyText = toCharSequenceOrNull(context, text);
        CharSequence titleText = toCharSequenceOrNull(context, chooserTitle);
        // SENDTO with a bare mailto URI narrows the chooser to email handlers, and the recipients
        // travel in the EMAIL extra as a String array.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", tos).putExtra("android.intent.extra.SUBJECT", subjectText).putExtra("android.intent.extra.TEXT", bodyText);
        context.startActivity(Intent.createChooser(intent, titleText));
    }

    /**
     * Converts null, text or an Integer string resource id into a String. The Integer case goes
     * through getString, so an unknown id makes getString throw Resources.NotFoundException.
     */
    public static final String toStringOrNull(Context context, Object value) {
        String text;
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (value == null) {
            text = null;
        } else if (value instanceof CharSequence) {
            text = value.toString();
        } else if (value instanceof String) {
            text = (String) value;
        } else if (value instanceof Integer) {
            text = context.getString(((Number) value).intValue());
        } else {
            // Any other type, such as a Long id, throws UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
        return text;
    }

    /**
     * Uses the same dispatch as toStringOrNull, but resource ids go through getText, which keeps
     * styled spans, and CharSequence values are returned as they are without toString.
     */
    public static final CharSequence toCharSequenceOrNull(Context context, Object value) {
        CharSequence charSequence;
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (value == null) {
            charSequence = null;
        } else if (value instanceof CharSequence) {
            charSequence = (CharSequence) value;
        } else if (value instanceof String) {
            charSequence = (CharSequence) value;
        } else if (value instanceof Integer) {
            charSequence = context.getText(((Number) value).intValue());
        } else {
            throw new UnsupportedOperationException();
        }
        return charSequence;
    }
}
