/*
 * An AppCompat image button that builds a BackgroundTint from background color, stroke and corner
 * attributes, an AspectRatioHelper for measuring, and an optional IconDrawable image from an icon
 * name, size and color. The tint is refreshed on each drawable state change, and the ratio helper
 * may replace the measure specs. setImage swaps in another icon that uses the stored size and
 * color. Click listeners are wrapped by ClickListeners.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import app.iconfont.IconDrawable;
import app.iconfont.FontAwesome;
import util.ClickListeners;
import view.util.AspectRatioHelper;
import view.util.BackgroundTint;

public final class AdvancedImageButton extends AppCompatImageButton {

    /**
     * Background tint whose refreshState runs on each drawable state change, so the background
     * follows the view's state.
     */
    private final BackgroundTint viewBackground;
    private final AspectRatioHelper viewAspectRatio;

    private String fontAwesomeIconValue;
    private int fontAwesomeIconSize;
    private int fontAwesomeIconColor;

    public AdvancedImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public AdvancedImageButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing defStyleAttr lets the theme's image button style supply these attributes; the
        // default style resource is 0.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AdvancedImageButton, defStyleAttr, 0);

        viewBackground = new BackgroundTint.Builder2(
                this,
                arr,
                R.styleable.AdvancedImageButton_bgColor,
                R.styleable.AdvancedImageButton_bgStrokeColor,
                R.styleable.AdvancedImageButton_bgStrokeWidth,
                R.styleable.AdvancedImageButton_bgCornerRadius)
                .withAutoColor(R.styleable.AdvancedImageButton_bgAutoColor)
                .build();
        viewAspectRatio = new AspectRatioHelper(this, arr, R.styleable.AdvancedImageButton_aspectRatio);

        fontAwesomeIconValue = arr.getString(R.styleable.AdvancedImageButton_iconValue);
        // Defaults to 19 raw pixels, not scaled by density, when iconSize is not set.
        fontAwesomeIconSize = arr.getDimensionPixelSize(R.styleable.AdvancedImageButton_iconSize, 19);
        fontAwesomeIconColor = arr.getColor(R.styleable.AdvancedImageButton_iconColor, Color.WHITE);

        arr.recycle();

        // Only a null name is skipped; an empty string still builds an IconDrawable.
        if (fontAwesomeIconValue != null) {
            setImageDrawable(new IconDrawable(context, fontAwesomeIconValue)
                    .setColor(fontAwesomeIconColor)
                    .setSizePx(fontAwesomeIconSize)
            );
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the superclass so the tint sees the already updated drawable state.
        viewBackground.refreshState();
    }

    public int getFontAwesomeIconColor() {
        return fontAwesomeIconColor;
    }

    public int getFontAwesomeIconSize() {
        return fontAwesomeIconSize;
    }

    public String getFontAwesomeIconValue() {
        return fontAwesomeIconValue;
    }

    public AspectRatioHelper getViewAspectRatio() {
        return viewAspectRatio;
    }

    public BackgroundTint getViewBackground() {
        return viewBackground;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null pair means no ratio applies, so the specs pass through unchanged.
        final kotlin.Pair<Integer, Integer> p = viewAspectRatio.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
        if (p != null) {
            widthMeasureSpec = p.getFirst();
            heightMeasureSpec = p.getSecond();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Uses the size and color read from XML, or 19px and white by default. The stored icon name is
     * not updated, so getFontAwesomeIconValue still returns the XML value.
     */
    public void setImage(@NotNull FontAwesome.Icon iconValue) {
        setImageDrawable(new IconDrawable(getContext(), iconValue)
                .setColor(fontAwesomeIconColor)
                .setSizePx(fontAwesomeIconSize));
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(ClickListeners.wrapClickListener(l));
    }

}
