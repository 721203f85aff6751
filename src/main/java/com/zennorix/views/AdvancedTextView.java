/*
 * A Material text view with a background tint that is refreshed on state changes, aspect-ratio
 * measuring, up to four compound icons built from icon names, and underline or strike-through
 * flags read from XML. Icons use the configured iconColor, which defaults to the text color at
 * construction, and are sized to the text size. Helper setters turn HTML, ints or any object into
 * text. Click listeners are wrapped through ClickListeners.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import app.iconfont.IconDrawable;
import androidx.core.text.HtmlCompat;
import util.ChecksKt;
import util.ClickListeners;
import util.ContextKt;
import view.util.AspectRatioHelper;
import view.util.BackgroundTint;

import java.util.Objects;

public class AdvancedTextView extends com.google.android.material.textview.MaterialTextView {

    private final BackgroundTint viewBackground;
    private final AspectRatioHelper viewAspectRatio;

    private int iconColor;

    public AdvancedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle, 0);
    }

    public AdvancedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Style attribute and style resource are both 0 here, so only XML attributes and the theme
        // feed these values, not the defStyleAttr given to super.
        final TypedArray arr = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AdvancedTextView, /*defStyleAttr=*/0, /*defStyleRes=*/0);

        // The builder reads both the bgAutoColor and autoColorEnabled indices from this array, so
        // it must run before the recycle at the end.
        viewBackground = new BackgroundTint.Builder2(
                this,
                arr,
                R.styleable.AdvancedTextView_bgColor,
                R.styleable.AdvancedTextView_bgStrokeColor,
                R.styleable.AdvancedTextView_bgStrokeWidth,
                R.styleable.AdvancedTextView_bgCornerRadius
        ).withAutoColorFlag(R.styleable.AdvancedTextView_bgAutoColor, R.styleable.AdvancedTextView_autoColorEnabled).build();
        viewAspectRatio = new AspectRatioHelper(this, arr, R.styleable.AdvancedTextView_aspectRatio);

        // Falls back to the text color at this point in construction; a later setTextColor call
        // does not recolor the icons.
        iconColor = arr.getColor(R.styleable.AdvancedTextView_iconColor, getCurrentTextColor());

        final String iconLeft = arr.getString(R.styleable.AdvancedTextView_iconLeft);
        final String iconTop = arr.getString(R.styleable.AdvancedTextView_iconTop);
        final String iconRight = arr.getString(R.styleable.AdvancedTextView_iconRight);
        final String iconBottom = arr.getString(R.styleable.AdvancedTextView_iconBottom);

        if (arr.getBoolean(R.styleable.AdvancedTextView_underline, false)) {
            underline();
        }

        if (arr.getBoolean(R.styleable.AdvancedTextView_strikeThrough, false)) {
            strikeThrough();
        }

        setIcons(iconLeft, iconTop, iconRight, iconBottom);

        arr.recycle();
    }

    /**
     * The order is left, top, right, bottom. A null or empty name leaves that side empty and
     * clears any drawable it had.
     */
    public final void setIcons(String left, String top, String right, String bottom) {
        setCompoundDrawables(
                createDrawable(left),
                createDrawable(top),
                createDrawable(right),
                createDrawable(bottom));
    }

    @Nullable
    private Drawable createDrawable(String iconName) {
        // The size is the text size truncated by the cast. Example: 16.5px text gives 16px icons.
        return ChecksKt.isNullOrEmpty(iconName) ? null
                : new IconDrawable(getContext(), iconName)
                .setColor(iconColor)
                .setSizePx((int) getTextSize());
    }

    /**
     * If toStringOrNull returns null, requireNonNull throws NullPointerException and the text is
     * left unchanged. Legacy mode separates block elements with blank lines.
     */
    public final void setHtmlText(@NotNull Object stringOrRes) {
        setText(
                HtmlCompat.fromHtml(
                        Objects.requireNonNull(ContextKt.toStringOrNull(getContext(), stringOrRes)),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        );
    }

    public final void setIntText(int num) {
        setText(String.valueOf(num));
    }

    /**
     * Null clears the text and anything else shows its toString. The inner call has static type
     * String, so it goes to TextView's setText(CharSequence) instead of recursing into this
     * overload.
     */
    public final void setText(Object text) {
        setText(text == null ? null : text.toString());
    }

    /**
     * OR-ing keeps the existing paint flags, so a second call has no further effect. Returns this
     * for chaining.
     */
    public final AdvancedTextView strikeThrough() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /**
     * Adds the underline flag the same way as strikeThrough, keeping the other flags and returning
     * this.
     */
    public final AdvancedTextView underline() {
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return this;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Refreshes the tint after the superclass has applied the new state. The superclass
        // constructor can get here before viewBackground is set.
        if (viewBackground != null) {
            viewBackground.refreshState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null pair means no aspect ratio applies, and the original specs are kept.
        final kotlin.Pair<Integer, Integer> p = viewAspectRatio.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
        if (p != null) {
            widthMeasureSpec = p.getFirst();
            heightMeasureSpec = p.getSecond();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(ClickListeners.wrapClickListener(l));
    }
}
