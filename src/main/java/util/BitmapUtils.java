/*
 * Bitmap helpers. scaleToMaxDimen fits a bitmap so its longer side equals maxDimen and hands the
 * resize to scaleBitmap, which logs any failure and returns null. decodeBitmapResource loads an
 * image resource.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.debug.ConditionalLogKt;
import app.debug.DebugLog;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    @JvmStatic
    public static final Bitmap scaleToMaxDimen(Bitmap bitmap, int maxDimen) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        boolean square = true;
        // When logIf reports that maxDimen is not positive, the input bitmap comes back unscaled.
        if (ConditionalLogKt.logIf(maxDimen <= 0, "maxDimen <= 0")) {
            return bitmap;
        }
        float ratio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
        if (ratio != 1.0f) {
            square = false;
        }
        if (square) {
            return scaleBitmap(bitmap, maxDimen, maxDimen);
        }
        // The longer side is scaled to maxDimen, keeping the aspect ratio.
        if (ratio > 1.0f) {
            // If the bitmap is already at the target height, the same bitmap object is returned.
            if (bitmap.getHeight() == maxDimen) {
                return bitmap;
            }
            // Width shrinks by the ratio: 400x800 with maxDimen 200 gives ratio 2 and a 100x200
            // result, and the int cast truncates any fraction.
            int width = (int) (((float) maxDimen) / ratio);
            return scaleBitmap(bitmap, width, maxDimen);
        } else if (bitmap.getWidth() == maxDimen) {
            return bitmap;
        } else {
            // In the landscape case, 800x400 with maxDimen 200 gives ratio 0.5 and a 200x100
            // result.
            return scaleBitmap(bitmap, maxDimen, (int) (((float) maxDimen) * ratio));
        }
    }

    @JvmStatic
    public static final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Throwable th) {
            // Any throwable, including out-of-memory errors, is logged and becomes a null result
            // that callers have to handle.
            DebugLog.logException$default(th, null, 2, null);
            return null;
        }
    }

    @JvmStatic
    public static final Bitmap decodeBitmapResource(Context context, int resId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // BitmapFactory returns null if the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
