/*
 * A linear layout that shows a title and a value as two AdvancedTextView children, each optionally
 * themed by its own style resource. Attributes give the title text, an optional title icon set
 * through TitleIconApplier, the title's weight, and a default value shown whenever the value is
 * null or empty. The enabled state is passed to the value view at construction and on each
 * setEnabled call.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import util.ChecksKt;

public class InfoWidget extends LinearLayout {

    private final AdvancedTextView titleView;
    private final AdvancedTextView valueView;

    private CharSequence defaultValue;

    public InfoWidget(Context context, AttributeSet attrs) {
        this(context, attrs, /*defStyleAttr=*/0);
    }

    public InfoWidget(Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);

        // LinearLayout's constructor has already applied android:orientation from XML, which
        // defaults to horizontal.
        final boolean isHorizontal = getOrientation() == HORIZONTAL;

        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InfoWidget, defStyleAttr, 0);

        final int titleStyleResId = arr.getResourceId(R.styleable.InfoWidget_titleStyle, 0);
        final int valueStyleResId = arr.getResourceId(R.styleable.InfoWidget_valueStyle, 0);
        final String titleStr = arr.getString(R.styleable.InfoWidget_title);
        // Horizontal layouts default the title to weight 1, so it shares the width equally with
        // the value's weight 1. Vertical layouts give it 0, so only the value takes extra height.
        final float titleWeight = arr.getFloat(R.styleable.InfoWidget_titleWeight, isHorizontal ? 1f : 0f);
        defaultValue = arr.getText(R.styleable.InfoWidget_defaultValue);
        final int titleIconColor = arr.getColor(R.styleable.InfoWidget_titleIconColor, Color.TRANSPARENT);
        final String titleIconStr = arr.getString(R.styleable.InfoWidget_titleIcon);

        arr.recycle();

        // Themed children use no default style attribute so the wrapper's theme applies.
        titleView = titleStyleResId == 0
                ? new AdvancedTextView(context, null, android.R.attr.textViewStyle, 0)
                : new AdvancedTextView(new ContextThemeWrapper(context, titleStyleResId), null, 0, 0);

        valueView = valueStyleResId == 0
                ? new AdvancedTextView(context, null, android.R.attr.textViewStyle, 0)
                : new AdvancedTextView(new ContextThemeWrapper(context, valueStyleResId), null, 0, 0);

        titleView.setText(titleStr);
        valueView.setEnabled(isEnabled());

        // The applier takes the icon name and sets it as the title's left drawable. Its color is
        // titleIconColor, or the title's text color when that is transparent.
        ChecksKt.runIfNotEmpty(titleIconStr, new TitleIconApplier(titleIconColor, this, context));

        // Shows defaultValue, which may be null, until a real value is set.
        setValueText(null);

        // The title is added first, so it sits left of or above the value.
        addChild(isHorizontal, this,titleView, titleWeight);
        addChild(isHorizontal, this, valueView, 1f);
    }

    private static void addChild(boolean isHorizontal,
                                 InfoWidget parent,
                                 View view,
                                 float weight) {
        // Horizontal children get width 0 so that weight alone divides the width; vertical
        // children fill the width and wrap their height.
        parent.addView(view, isHorizontal
                ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight));
    }

    @NotNull
    public final InfoWidget setValueText(@Nullable CharSequence valueText) {
        // Example: null or "" shows defaultValue, while "5" shows 5.
        valueView.setText(ChecksKt.isNullOrEmpty(valueText) ? defaultValue : valueText);
        return this;
    }

    public final AdvancedTextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the displayed text, which is the default value when no value was set. A null default
     * leaves the view's text empty, giving "".
     */
    public final String getValue() {
        return valueView.getText().toString();
    }

    public final AdvancedTextView getValueView() {
        return valueView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the value view's enabled state in step with the widget; the title view is left as
        // it is.
        valueView.setEnabled(enabled);
    }
}
