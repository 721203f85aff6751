/*
 * A Material button that reads four optional icon names and an icon scale from XML. Each non-empty
 * name becomes an IconDrawable tinted with the current text color and sized from the text size,
 * and the four are set as compound drawables. Measuring goes through an AspectRatioHelper that may
 * replace the measure specs. Every click listener is wrapped by ClickListeners before the
 * superclass stores it.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import app.iconfont.IconDrawable;
import util.ChecksKt;
import util.ClickListeners;
import view.util.AspectRatioHelper;

public final class AdvancedButton extends MaterialButton {
    /**
     * Pixel edge length for every icon, set only in the constructor, so later text size changes do
     * not resize icons made by setIcons.
     */
    private int iconSize;
    private final AspectRatioHelper sizeHelper;

    private float textScale;

    public AdvancedButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialButtonStyle);
    }

    public AdvancedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When neither the theme attribute nor the XML supplies a value, the MaterialComponents
        // button style resource is used as the fallback.
        TypedArray arr = context.obtainStyledAttributes(
                attrs,
                R.styleable.AdvancedButton,
                defStyleAttr,
                R.style.Widget_MaterialComponents_Button);
        sizeHelper = new AspectRatioHelper(this, arr, R.styleable.AdvancedButton_aspectRatio);
        final String leftIcon = arr.getString(R.styleable.AdvancedButton_iconLeft);
        final String rightIcon = arr.getString(R.styleable.AdvancedButton_iconRight);
        final String topIcon = arr.getString(R.styleable.AdvancedButton_iconTop);
        final String bottomIcon = arr.getString(R.styleable.AdvancedButton_iconBottom);
        textScale = arr.getFloat(R.styleable.AdvancedButton_iconScale, 1f);
        arr.recycle();

        // Example: a 14px text size with iconScale 1.5 gives (int) 21.0 = 21px icons; without the
        // attribute the scale is 1 and icons match the text size.
        iconSize = (int) (getTextSize() * textScale);
        // The setter takes left, top, right, bottom, so the locals are passed in that order rather
        // than the order they were read.
        setIcons(leftIcon, topIcon, rightIcon, bottomIcon);
    }

    @Nullable
    private Drawable createDrawable(String iconName) {
        // A null or empty name gives no drawable for that side. The color is the text color at the
        // moment of the call, so later color changes do not recolor existing icons.
        return ChecksKt.isNullOrEmpty(iconName) ? null
                : new IconDrawable(getContext(), iconName)
                .setColor(getCurrentTextColor())
                .setSizePx(iconSize);
    }

    @NotNull
    public AdvancedButton setIcons(String leftIcon, String topIcon, String rightIcon, String bottomIcon) {
        // A null for a side removes any drawable already there, so each call replaces all four
        // sides.
        setCompoundDrawables(
                createDrawable(leftIcon),
                createDrawable(topIcon),
                createDrawable(rightIcon),
                createDrawable(bottomIcon));
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null pair means no aspect ratio applies, and the original specs are kept.
        final kotlin.Pair<Integer, Integer> pair = sizeHelper.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
        if (pair != null) {
            widthMeasureSpec = pair.getFirst();
            heightMeasureSpec = pair.getSecond();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(ClickListeners.wrapClickListener(l));
    }
}
