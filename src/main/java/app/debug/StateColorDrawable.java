/*
 * Keeps a GradientDrawable's fill and stroke colours in step with view state on every API level.
 * From API 21 a ColorStateList goes straight to the superclass. Below API 21 a stateful list is
 * stored and resolved against getState(). On each state change, onStateChange re-resolves both
 * stored lists and reapplies any colour that differs. isStateful reports true while a list is
 * held, so the framework keeps sending state changes.
 */
package app.debug;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

/**
 * Before API 21 GradientDrawable cannot take a ColorStateList, so the state colours
 * for fill and stroke are tracked and applied here by hand.
 */
public final class StateColorDrawable extends GradientDrawable {
    /**
     * Set only below API 21 and only for a stateful list; null means the fill is not tracked.
     */
    private ColorStateList fillColors;

    private ColorStateList strokeColors;

    /**
     * Last colour resolved from fillColors, compared in onStateChange to skip redundant updates.
     */
    private int fillColor;

    private int strokeColor;

    /**
     * Width and dash values last passed in; the int setStroke overloads update only the width.
     */
    private int strokeWidth;

    private float strokeDashWidth;

    private float strokeDashGap;

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean stateChanged = false;
        if (this.strokeColors != null) {
            int colorForState = this.strokeColors.getColorForState(stateSet, this.strokeColors.getDefaultColor());
            if (colorForState != this.strokeColor) {
                this.strokeColor = colorForState;
                // Reuses the width and dashes saved by setStroke, so only the colour changes.
                this.setStroke(this.strokeWidth, colorForState, this.strokeDashWidth, this.strokeDashGap);
                stateChanged = true;
            }
        }

        if (this.fillColors != null) {
            int colorForState = this.fillColors.getColorForState(stateSet, this.fillColors.getDefaultColor());
            if (colorForState != this.fillColor) {
                this.fillColor = colorForState;
                this.setColor(colorForState);
                stateChanged = true;
            }
        }

        // super.onStateChange is evaluated first, so it runs even when a colour here already
        // changed.
        return super.onStateChange(stateSet) || stateChanged;
    }

    @Override
    public boolean isStateful() {
        // The tracked lists are stateful, though the colours handed to super are not.
        return super.isStateful() || this.fillColors != null || this.strokeColors != null;
    }

    @Override
    public void setColor(ColorStateList colors) {
        // From API 21 the superclass tracks state itself, so fillColors is left untouched.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setColor(colors);
        } else {
            // A null list stops tracking and sets the fill to colour 0, which is fully
            // transparent.
            if (colors == null) {
                this.fillColors = null;
                super.setColor(0);
            } else  {
                if (colors.isStateful()) {
                    // The same stateful list is already tracked, so nothing is reapplied.
                    if (colors == this.fillColors) {
                        return;
                    }

                    this.fillColors = colors;
                    int[] state = this.getState();
                    this.fillColor = colors.getColorForState(state, this.fillColors.getDefaultColor());
                    // This is the int setColor, which goes to GradientDrawable because only the
                    // ColorStateList overload is overridden here.
                    this.setColor(this.fillColor);
                } else {
                    // A non-stateful list has a single colour, so it is applied once and not
                    // tracked.
                    this.fillColors = null;
                    super.setColor(colors.getDefaultColor());
                }
            }

        }
    }

    @Override
    public void setStroke(int width, int color) {
        this.strokeWidth = width;
        super.setStroke(width, color);
    }

    @Override
    public void setStroke(int width, int color, float dashWidth, float dashGap) {
        this.strokeWidth = width;
        super.setStroke(width, color, dashWidth, dashGap);
    }

    @Override
    public void setStroke(int width, ColorStateList colorStateList) {
        // Delegates with zero dash width and gap.
        this.setStroke(width, colorStateList, 0.0F, 0.0F);
    }

    @Override
    public void setStroke(int width, ColorStateList colorStateList, float dashWidth, float dashGap) {
        this.strokeWidth = width;
        this.strokeDashWidth = dashWidth;
        this.strokeDashGap = dashGap;
        // Width and dashes are saved before the branch so both API paths keep them for
        // onStateChange.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setStroke(width, colorStateList, dashWidth, dashGap);
        } else {
            if (colorStateList == null) {
                // A null list clears the stroke to colour 0.
                this.strokeColors = null;
                super.setStroke(width, 0, dashWidth, dashGap);
            } else if (colorStateList.isStateful()) {
                // The same stateful list keeps its colour; only the width and dashes are applied.
                if (colorStateList != this.strokeColors) {
                    this.strokeColors = colorStateList;
                    int[] state = this.getState();
                    this.strokeColor = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
                }
                this.setStroke(width, this.strokeColor, dashWidth, dashGap);
            } else {
                this.strokeColors = null;
                super.setStroke(width, colorStateList.getDefaultColor(), dashWidth, dashGap);
            }

        }
    }
}
