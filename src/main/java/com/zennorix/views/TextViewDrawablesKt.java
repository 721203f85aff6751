/*
 * Static helpers that load drawable resources and set them as a text view's compound drawables,
 * each sized to a square the height of one text line.
 */
package com.zennorix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

public final class TextViewDrawablesKt {

    /**
     * Resource id 0 leaves that side empty. The parameters are named start and end, but
     * setCompoundDrawables places them as left and right even in right-to-left layouts.
     */
    public static void setCompoundDrawablesWithIcons(@NotNull TextView textView, int startRes, int topRes, int endRes, int bottomRes) {
        textView.setCompoundDrawables(
                resolveDrawable(textView, startRes),
                resolveDrawable(textView, topRes),
                resolveDrawable(textView, endRes),
                resolveDrawable(textView, bottomRes)
        );
    }

    // Loads the drawable and sizes it to the text view's line height; 0 means no drawable.
    private static final Drawable resolveDrawable(TextView textView, int resId) {
        Drawable result;
        if (resId != 0) {
            Context ctx = textView.getContext();
            Drawable drawable = ContextCompat.getDrawable(ctx, resId);
            if (drawable != null) {
                // Example: a 20px line height gives bounds 0,0,20,20. Explicit bounds are needed
                // because setCompoundDrawables uses each drawable's own bounds.
                int size = textView.getLineHeight();
                drawable.setBounds(0, 0, size, size);
                result = drawable;
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }
}
