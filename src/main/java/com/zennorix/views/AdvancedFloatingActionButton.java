/*
 * A Material floating action button that reads an icon name and color from XML and shows the named
 * icon as its image through IconDrawable. Every click listener is wrapped through ClickListeners.
 */
package com.zennorix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.Nullable;

import com.zennorix.currency.R;
import app.iconfont.IconDrawable;
import util.ChecksKt;
import util.ClickListeners;

public final class AdvancedFloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    private int iconColor;

    public AdvancedFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.floatingActionButtonStyle);
    }

    public AdvancedFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // No default style attribute is passed, so these values come only from the XML attributes
        // and the theme.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedFloatingActionButton);

        final String iconValue = a.getString(R.styleable.AdvancedFloatingActionButton_iconValue);
        // Defaults to white when no iconColor attribute is given.
        iconColor = a.getColor(R.styleable.AdvancedFloatingActionButton_iconColor, Color.WHITE);
        a.recycle();

        // With no icon name, the image the superclass may have set from XML stays in place.
        if (!ChecksKt.isNullOrEmpty(iconValue) ) {
            setImageDrawable(new IconDrawable(context, iconValue).setColor(iconColor));
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(ClickListeners.wrapClickListener(l));
    }
}
