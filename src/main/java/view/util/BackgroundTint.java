package view.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;

import app.debug.StateColorDrawable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies background color, corner radius, and strokes to a view.
 *
 * <p>Supports dynamic tint states and stroke configurations.</p>
 *
 * @param target The view to apply this drawable to.
 * @param backgroundTint Optional tint for background color.
 * @param backgroundColor Optional color for the pressed, disabled and selected states.
 * @param strokeTint Optional stroke tint.
 * @param strokeWidth Stroke thickness in pixels.
 * @param cornerRadius Corner radius in pixels.
 */
public final class BackgroundTint {

    private final View target;
    private ColorStateList backgroundTint;
    private Integer backgroundColor;
    private ColorStateList strokeTint;
    private Integer strokeWidth;
    private Float cornerRadius;
    public static final ColorHelper helper = new ColorHelper(null);

    /**
     * The background is applied at once here. The fields keep the values it was built from.
     */
    public BackgroundTint(View view, ColorStateList backgroundTint, Integer backgroundColor, ColorStateList strokeTint, Integer strokeWidth, Float cornerRadius) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.target = view;
        this.backgroundTint = backgroundTint;
        this.backgroundColor = backgroundColor;
        this.strokeTint = strokeTint;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        helper.applyBackground(view, backgroundTint, backgroundColor, cornerRadius, strokeWidth, strokeTint);
    }

    /**
     * Refreshes the state of the tinted background. Only has an effect below API 21.
     */
    public final void refreshState() {
        // On API 21 and above this returns immediately. Below that, it acts only when the
        // background is a StateColorDrawable, and it redraws only when that drawable reports a
        // state change.
        if (Build.VERSION.SDK_INT >= 21) return;
        Drawable background = this.target.getBackground();
        StateColorDrawable drawable = background instanceof StateColorDrawable ? (StateColorDrawable) background : null;
        if (drawable == null) return;
        int[] state = this.target.getDrawableState();
        Intrinsics.checkNotNullExpressionValue(state, "view.drawableState");
        if (drawable.onStateChange(state)) {
            this.target.invalidate();
        }
    }

    /**
     * Builder for constructing a {@link BackgroundTint} instance from styled attributes.
     *
     * @param view The target view
     * @param attributes TypedArray for resolving attributes
     * @param backgroundTintRes Optional background tint attr
     * @param strokeTintRes Optional stroke tint attr
     * @param strokeWidthRes Optional stroke width attr
     * @param cornerRadiusRes Optional corner radius attr
     */
    public static final class Builder2 {
        private ColorStateList backgroundTint;
        private Integer backgroundColor;
        private ColorStateList strokeTint;
        private Integer strokeWidth;
        private Float cornerRadius;
        private final View view;
        private final TypedArray attributes;
        private boolean autoColor;

        /**
         * Initializes builder with all attribute resources.
         *
         * @param view The view to apply the background to
         * @param typedArray Attributes source
         * @param backgroundTintRes Background tint attr
         * @param strokeTintRes Stroke tint attr
         * @param strokeWidthRes Stroke width attr
         * @param cornerRadiusRes Corner radius attr
         */
        public Builder2(View view, TypedArray typedArray,
                        Integer backgroundTintRes,
                        Integer strokeTintRes,
                        Integer strokeWidthRes,
                        Integer cornerRadiusRes) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(typedArray, "typedArray");
            this.view = view;
            this.attributes = typedArray;
            // All attributes are read here, so the TypedArray must not be recycled yet. The same
            // holds for the withAutoColor calls. A null res id leaves that value null.
            this.strokeTint = strokeTintRes != null ? typedArray.getColorStateList(strokeTintRes.intValue()) : null;
            this.backgroundTint = backgroundTintRes != null ? typedArray.getColorStateList(backgroundTintRes.intValue()) : null;
            // getDimensionPixelSize rounds to whole pixels. An absent attribute gives 0, not null.
            this.strokeWidth = strokeWidthRes != null ? Integer.valueOf(typedArray.getDimensionPixelSize(strokeWidthRes.intValue(), 0)) : null;
            this.cornerRadius = cornerRadiusRes != null ? Float.valueOf(typedArray.getDimension(cornerRadiusRes.intValue(), 0.0f)) : null;
        }

        /**
         * Constructor with default arguments; each bit set in {@code mask} replaces the matching
         * stroke tint, stroke width or corner radius attr with null.
         */
        public Builder2(View view, TypedArray typedArray,
                        Integer backgroundTintRes,
                        Integer strokeTintRes,
                        Integer strokeWidthRes,
                        Integer cornerRadiusRes,
                        int mask,
                        DefaultConstructorMarker marker) {
            // Bit 8 clears strokeTintRes, 0x10 clears strokeWidthRes and 0x20 clears
            // cornerRadiusRes. Other bits change nothing here.
            this(view, typedArray, backgroundTintRes,
                    (mask & 8) != 0 ? null : strokeTintRes,
                    (mask & 0x10) != 0 ? null : strokeWidthRes,
                    (mask & 0x20) != 0 ? null : cornerRadiusRes);
        }

        /**
         * Enables auto color mode and reads the state color from the given attribute if present.
         *
         * @param colorAttr Optional backgroundColor override
         * @return Builder2
         */
        public final Builder2 withAutoColor(int colorAttr) {
            this.autoColor = true;
            if (this.attributes.hasValue(colorAttr)) {
                // The color read here is passed on whether or not auto color stays on. It also
                // stops build() from deriving one.
                this.backgroundColor = this.attributes.getColor(colorAttr, 0);
            }
            return this;
        }

        /**
         * Checks if a specific attribute flag enables auto color.
         *
         * @param colorAttr Optional backgroundColor override
         * @param autoColorAttr Flag to enable auto color
         * @return Builder2
         */
        public final Builder2 withAutoColorFlag(int colorAttr, int autoColorAttr) {
            // Unlike withAutoColor, this turns auto color off when the flag attribute is false or
            // absent.
            this.autoColor = this.attributes.getBoolean(autoColorAttr, false);
            if (this.attributes.hasValue(colorAttr)) {
                this.backgroundColor = this.attributes.getColor(colorAttr, 0);
            }
            return this;
        }

        /**
         * Builds a new BackgroundTint instance using the current builder configuration.
         *
         * @return A configured instance of {@link BackgroundTint}
         */
        public final BackgroundTint build() {
            if (this.autoColor && this.backgroundColor == null) {
                // Derived from the view's current solid background. A background that is not a
                // ColorDrawable yields 0, which shiftBrightness maps to its fallback.
                this.backgroundColor = helper.shiftBrightness(helper.getBackgroundColor(this.view));
            }
            return new BackgroundTint(this.view, this.backgroundTint, this.backgroundColor, this.strokeTint, this.strokeWidth, this.cornerRadius);
        }
    }

    /**
     * Utility object providing background and color state helpers.
     *
     * Used for applying styled backgrounds with tint states, corners, and strokes.
     */
    public static final class ColorHelper {
        private ColorHelper() {
        }

        public ColorHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Adjusts the brightness of the given color slightly shifting it up or down.
         * Useful when generating a "pressed" state or an automatic overlay tint.
         *
         * @param baseColor The original color int.
         * @return A modified color with slightly increased or decreased brightness.
         */
        public final int shiftBrightness(int baseColor) {
            final int fallbackColor = 0xFF888888;
            // getBackgroundColor returns 0 when there is no solid background, so 0 gets a fixed
            // fallback color.
            if (baseColor == 0) return fallbackColor;
            float[] hsv = new float[3];
            float shiftPercent = 0.4f;
            int alpha = Color.alpha(baseColor);
            int shiftedColor;
            final int fullAlpha = 0xFF;
            final float shiftValue = 0.8f;
            // Opaque colors change brightness. Translucent ones keep their RGB and scale alpha to
            // 40%, so alpha 128 becomes 51.
            if (alpha == fullAlpha) {
                Color.colorToHSV(baseColor, hsv);
                float value = hsv[2];
                hsv[2] = value * shiftValue;
                // Dark colors get lighter and light ones darker, by 0.4 in HSV value: 0.3 becomes
                // 0.7 and 0.9 becomes 0.5. The result always stays between 0.1 and 0.9.
                if (value < 0.5) {
                    hsv[2] = value + shiftPercent;
                } else {
                    hsv[2] = value - shiftPercent;
                }
                shiftedColor = Color.HSVToColor(hsv);
            } else {
                shiftedColor = Color.argb((int) (alpha * shiftPercent), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            }
            return shiftedColor;
        }

        /**
         * Builds a ColorStateList for both pressed states and default.
         *
         * @param baseColor Default tint color.
         * @param pressedColor Tint color for pressed states.
         * @return ColorStateList: pressed/disabled/selected to pressedColor, default to baseColor
         */
        public final ColorStateList createTintList(int baseColor, int pressedColor) {

            // ColorStateList uses the first matching row. Pressed therefore beats disabled and
            // selected, and the empty row must stay last as the default. -state_enabled matches
            // the disabled state.
            int[][] states = new int[][]{
                    {android.R.attr.state_pressed},
                    {-android.R.attr.state_enabled},
                    {android.R.attr.state_selected},
                    {}                               // Sisanya tetap warna dasar
            };

            int[] colors = new int[]{
                    pressedColor,
                    pressedColor,
                    pressedColor,
                    baseColor
            };

            return new ColorStateList(states, colors);
        }

        /**
         * Retrieves the background color of the provided view if it is a solid color.
         *
         * @param view Target view to extract background from.
         * @return The solid background color, or 0 if not a color-based drawable.
         */
        public final int getBackgroundColor(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            Drawable drawable = view.getBackground();
            ColorDrawable colorDrawable = drawable instanceof ColorDrawable ? (ColorDrawable) drawable : null;
            return colorDrawable == null ? 0 : colorDrawable.getColor();
        }

        /**
         * Applies a custom background drawable (with optional stroke and corner radius) to a view.
         *
         * @param view Target view.
         * @param backgroundTint Tint for the background fill.
         * @param backgroundColor Optional color for the pressed, disabled and selected states.
         * @param cornerRadius Corner radius for rounded corners.
         * @param strokeWidth Width of the stroke border.
         * @param strokeTint Color tint for the stroke border.
         */
        public final void applyBackground(View view,
                                          ColorStateList backgroundTint,
                                          Integer backgroundColor,
                                          Float cornerRadius,
                                          Integer strokeWidth,
                                          ColorStateList strokeTint) {
            Intrinsics.checkNotNullParameter(view, "view");
            // noStroke is 1 only when the stroke is explicitly 0 wide with no tint, meaning no stroke.
            int noStroke = strokeWidth != null && strokeWidth.intValue() == 0 && strokeTint == null ? 1 : 0;
            // With nothing to draw, the current background is left untouched. A null cornerRadius
            // does not equal 0, so it does not take this exit.
            if (Intrinsics.areEqual(cornerRadius, 0.0f) && noStroke != 0 && backgroundTint == null && backgroundColor == null) return;
            StateColorDrawable bgDrawable = new StateColorDrawable();
            Drawable currentBackground = view.getBackground();
            // Copies the view's platform tint onto the new drawable, so replacing the background
            // keeps that tint.
            if (Build.VERSION.SDK_INT >= 21) {
                bgDrawable.setTintList(view.getBackgroundTintList());
                bgDrawable.setTintMode(view.getBackgroundTintMode());
            }
            if (cornerRadius != null) {
                bgDrawable.setCornerRadius(cornerRadius.floatValue());
            }
            // A non-null strokeWidth other than 0 requires strokeTint, or checkNotNull throws. A
            // width of 0 with a tint still sets a zero-width stroke.
            if (noStroke == 0 && strokeWidth != null) {
                int strokeW = strokeWidth.intValue();
                Intrinsics.checkNotNull(strokeTint);
                bgDrawable.setStroke(strokeW, strokeTint);
            }
            // backgroundColor becomes the pressed, disabled and selected color. The base color
            // comes from a stateless tint's default, else the current solid background, else 0. A
            // stateful tint is kept as given.
            if (backgroundColor != null) {
                if (backgroundTint != null) {
                    if (!backgroundTint.isStateful()) {
                        backgroundTint = createTintList(backgroundTint.getDefaultColor(), backgroundColor);
                    }
                } else if (currentBackground != null && (currentBackground instanceof ColorDrawable)) {
                    backgroundTint = createTintList(((ColorDrawable) currentBackground).getColor(), backgroundColor);
                }
                if (backgroundTint == null) {
                    backgroundTint = createTintList(0, backgroundColor);
                }
            }
            // Without backgroundColor, the fill is the tint, else the current solid color, else
            // transparent 0, so the old color survives the swap.
            if (backgroundTint == null) {
                if (currentBackground != null && (currentBackground instanceof ColorDrawable)) {
                    backgroundTint = ColorStateList.valueOf(((ColorDrawable) currentBackground).getColor());
                } else {
                    backgroundTint = ColorStateList.valueOf(0);
                }
            }
            bgDrawable.setColor(backgroundTint);
            Drawable finalDrawable = bgDrawable;
            // Other drawables stay visible on top of the new shape in a LayerDrawable. A
            // ColorDrawable is dropped because its color is already in the tint. A
            // StateColorDrawable is replaced, so repeated calls don't nest layers.
            if (currentBackground != null && !(currentBackground instanceof ColorDrawable) && !(currentBackground instanceof StateColorDrawable)) {
                finalDrawable = new LayerDrawable(new Drawable[]{bgDrawable, currentBackground});
            }
            view.setBackground(finalDrawable);
        }
    }
}
