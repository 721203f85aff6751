/*
 * A one-argument Kotlin function object that takes an icon name, builds an IconDrawable from it,
 * and sets that as the left compound drawable of an InfoWidget's title view. The color and context
 * are captured at construction, while the text size and fallback color are read from the title
 * view when it runs.
 */
package com.zennorix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

import app.iconfont.IconDrawable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TitleIconApplier extends Lambda implements Function1 {
    final int color;
    final InfoWidget widget;
    final Context context;

    TitleIconApplier(int color, InfoWidget widget, Context context) {
        // Arity 1 tells the Lambda base class that this function takes one argument.
        super(1);
        this.color = color;
        this.widget = widget;
        this.context = context;
    }

    public final void applyTitleIcon(@NotNull String iconValue) {
        int configuredColor = this.color;
        // Falls back to the title's text color when no icon color is configured.
        int finalTitleIconColor = configuredColor == Color.TRANSPARENT ? this.widget.getTitleView().getCurrentTextColor() : configuredColor;
        Drawable icon = (new IconDrawable(context, iconValue))
                .setColor(finalTitleIconColor)
                .setSizePx((int)this.widget.getTitleView().getTextSize());
        // Replaces all four compound drawables, so any top, right or bottom drawable is cleared.
        this.widget.getTitleView().setCompoundDrawables(icon, null, null, null);
    }

    @Override
    public Object invoke(Object value) {
        // Casts the argument to String, so a non-String argument throws ClassCastException.
        this.applyTitleIcon((String)value);
        return Unit.INSTANCE;
    }
}
