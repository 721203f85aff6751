/*
 * Helpers that read a bitmap, color or dimension by resource id from a Context. Each $default
 * variant uses the application from AppContext when mask bit 1 is set, emulating a Kotlin default
 * argument, and otherwise uses the caller's context.
 */
package app.debug;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import fragment.ext.AppContext;
import kotlin.jvm.internal.Intrinsics;
import util.BitmapUtils;

public final class ResourcesKt {
    public static final Bitmap getBitmap(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Decoding is delegated to BitmapUtils with the given context's resources.
        return BitmapUtils.decodeBitmapResource(context, i);
    }

    public static /* synthetic */ Bitmap getBitmap$default(int i, Context context, int i1, Object obj) {
        // With bit 1 clear, the passed context is used as is, and a null one fails the not-null
        // check in getBitmap.
        return getBitmap(i, (i1 & 1) != 0 ? AppContext.Companion.getApplication() : context);
    }

    public static final int getColor(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // ContextCompat.getColor resolves the color against the context's theme on newer API
        // levels, so the application context and an activity context can give different results
        // for themed colors.
        return ContextCompat.getColor(context, i);
    }

    public static /* synthetic */ int getColor$default(int i, Context context, int i1, Object obj) {
        return getColor(i, (i1 & 1) != 0 ? AppContext.Companion.getApplication() : context);
    }

    public static final float getDimension(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns the raw size in pixels as a float, scaled by the display metrics, without
        // rounding.
        return context.getResources().getDimension(i);
    }

    public static /* synthetic */ float getDimension$default(int i, Context context, int i1, Object obj) {
        return getDimension(i, (i1 & 1) != 0 ? AppContext.Companion.getApplication() : context);
    }

    public static final int getDimensionPixelSize(int i, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Rounds to whole pixels and keeps any nonzero size at least one pixel.
        return context.getResources().getDimensionPixelSize(i);
    }

    /** Java form of the Kotlin dimenPx() extension with its default context. */
    public static int dimenPx$default(int i, Context context, int i1, Object obj) {
        // Passes the mask through unchanged, so bit 1 still selects the application context.
        return getDimensionPixelSize$default(i, context, i1, obj);
    }

    public static /* synthetic */ int getDimensionPixelSize$default(int i, Context context, int i1, Object obj) {
        return getDimensionPixelSize(i, (i1 & 1) != 0 ? AppContext.Companion.getApplication() : context);
    }
}
