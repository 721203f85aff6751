/*
 * A vertical, horizontally centered layout for an empty state. It reads a text, a text appearance
 * and either an icon name or a drawable from XML, inflates a fixed layout, and pushes these values
 * into an image view and a text view reached through view-property delegates. Attributes are read
 * before inflation because initViews uses the fields they fill. The two delegates are keyed by the
 * KProperty entries in delegatedProperties.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import app.iconfont.IconDrawable;
import delegate.ViewPropertyDelegate;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import util.ChecksKt;
import util.ContextKt;
import util.TextAppearanceKt;

public class NoContentView extends AdvancedLinearLayout {

    @Nullable
    protected final Drawable getDrawable() {
        return drawable;
    }

    @Nullable
    protected final CharSequence getText() {
        return text;
    }

    /**
     * These setters only store the value. The views on screen are filled once in initViews, so
     * later calls do not change what is shown.
     */
    protected final void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
    }

    protected final void setText(@Nullable CharSequence text) {
        this.text = text;
    }

    private Drawable drawable;
    private CharSequence text;
    private int textAppearanceResId;

    /**
     * Raw delegate types, so the accessors below cast each returned value to the expected view
     * class.
     */
    private final ViewPropertyDelegate imageViewProperty = new ViewPropertyDelegate<AdvancedImageView>();
    private final ViewPropertyDelegate textViewProperty = new ViewPropertyDelegate<AdvancedTextView>();

    private AdvancedImageView getNcvImageView() {
        return (AdvancedImageView) imageViewProperty.getValue(this, delegatedProperties[0]);
    }

    private AdvancedTextView getNcvTextView() {
        return (AdvancedTextView) textViewProperty.getValue(this, delegatedProperties[1]);
    }

    public NoContentView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setChildrenSpacing(1);
        // Must run before initViews, which reads text, drawable and textAppearanceResId.
        readAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        // Adds the layout's views as children of this view.
        inflate(getContext(), R.layout.no_content_view, this);
        final int textAppearanceResId = this.textAppearanceResId;
        // 0 means no textAppearance attribute was given, so the text view keeps the style from the
        // layout.
        if (textAppearanceResId != 0) {
            TextAppearanceKt.applyTextAppearance(getNcvTextView(), textAppearanceResId);
        }
        getNcvTextView().setText(text);
        // With no drawable, the image view keeps whatever the layout gives it.
        if (drawable != null) getNcvImageView().setDrawableImage(drawable);
        // The default applies only when the left padding is zero. It then sets equal left and
        // right padding and resets top and bottom to 0.
        if (this.getPaddingLeft() == 0) {
            final int padding = getResources().getDimensionPixelSize(R.dimen.no_content_padding);
            setPadding(padding, 0, padding, 0);
        }
    }

    private void readAttributes(@NotNull Context context, AttributeSet attrs) {
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NoContentView);
        text = arr.getText(R.styleable.NoContentView_text);
        final String iconValue = arr.getString(R.styleable.NoContentView_icon);
        textAppearanceResId = arr.getResourceId(R.styleable.NoContentView_textAppearance, 0);
        // An icon name takes precedence, and the drawable attribute is read only without one. The
        // icon color falls back to the theme's noContentIconColor, and the size comes from a
        // dimension resource.
        drawable = ChecksKt.isNullOrEmpty(iconValue) ? arr.getDrawable(R.styleable.NoContentView_drawable)
                : new IconDrawable(
                context,
                iconValue)
                .setColor(
                        arr.getColor(
                                R.styleable.NoContentView_iconColor,
                                ContextKt.resolveThemeInt(context, R.attr.noContentIconColor)
                        )
                )
                .setSizeRes(R.dimen.no_content_icon_size);
        arr.recycle();
    }

    private void setNcvImageView(AdvancedImageView view) {
        this.imageViewProperty.setValue(this, delegatedProperties[0], view);
    }

    private void setNcvTextView(AdvancedTextView view) {
        this.textViewProperty.setValue(this, delegatedProperties[1], view);
    }

    /**
     * Order matters: index 0 is ncvImageView and index 1 is ncvTextView, matching the indices the
     * accessors pass to the delegates.
     */
    static final KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            NoContentView.class,
                            "ncvImageView",
                            "getNcvImageView()Lcom/zennorix/views/AdvancedImageView;",
                            0
                    )
            ),
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            NoContentView.class,
                            "ncvTextView",
                            "getNcvTextView()Lcom/zennorix/views/AdvancedTextView;",
                            0
                    )
            )
    };
}
