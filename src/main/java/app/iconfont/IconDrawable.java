/*
 * Draws a single icon-font glyph as an Android Drawable, scaled to fit its bounds and centred in
 * them. The glyph comes from a name parsed by IconUtils or from a given FontAwesome.Icon, while
 * colour, tint, pivot and rotation live in an IconState. getConstantState hands that state out and
 * newDrawable wraps it in new drawables, so those drawables share it until mutate copies it.
 * setAlpha, setState and the colour filter act on the TextPaint; draw briefly applies the state
 * colour and tint filter over them and restores them afterwards.
 */
package app.iconfont;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import util.ChecksKt;
import util.ContextKt;

public class IconDrawable extends Drawable {

	private final Context context;
	private final FontAwesome.Icon icon;
	private TextPaint paint;
	private IconState state;
	/**
	 * Tint filter for the current state set, rebuilt when the tint list, tint mode or state
	 * changes; null when either tint part is null.
	 */
	private PorterDuffColorFilter tintFilter;
	private boolean autoMirrored;
	/**
	 * Base alpha from setAlpha, kept so setState can halve it while disabled and restore it when
	 * enabled.
	 */
	private int alpha;
	/**
	 * Edge length in pixels reported as both intrinsic width and height; stays -1, the Drawable
	 * value for no intrinsic size, until a setSize method runs.
	 */
	private int intrinsicSize;
	/**
	 * Set once mutate has given this drawable its own IconState, so later calls do not copy it
	 * again.
	 */
	private boolean mutated;

	public IconDrawable(Context context, String iconStr) {
		intrinsicSize = -1;
		alpha = 255;
		this.context = context;
		icon = IconUtils.parseIcon(iconStr);
		initPaint();
		state = new IconState(context, icon);
	}

	public IconDrawable(Context context, FontAwesome.Icon icon) {
		intrinsicSize = -1;
		alpha = 255;
		this.context = context;
		this.icon = icon;
		initPaint();
		state = new IconState(context, icon);
	}

	/**
	 * Used by IconState.newDrawable: the new drawable shares the given state rather than copying
	 * it, and its first tint filter is chosen for the default state set.
	 */
	public IconDrawable(IconState state) {
		intrinsicSize = -1;
		alpha = 255;
		this.state = state;
		tintFilter = createTintFilter(this.state.tintList, this.state.tintMode);
		context = this.state.context;
		icon = this.state.icon;
		initPaint();
	}

	/**
	 * A null or empty name returns null without calling parseIcon, so only non-empty names can
	 * reach its error logging.
	 */
	public static FontAwesome.Icon parseIconOrNull(String name) {
		return ChecksKt.isNullOrEmpty(name) ? null : IconUtils.parseIcon(name);
	}

	/**
	 * Mirrors only when auto-mirroring is on and the callback is a View whose resolved layout
	 * direction is right-to-left; an unresolved direction counts as left-to-right.
	 */
	@TargetApi(19)
	private boolean isRtl() {
		if (!isAutoMirrored())
			return false;
		Drawable.Callback callback = getCallback();
		if (callback instanceof View) {
			View view = (View) callback;
			return view.isLayoutDirectionResolved() && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		}
		return false;
	}

	public IconDrawable setSizeToDefault() {
		return setSizeDp(24);
	}

	public IconDrawable setColor(int color) {
		state.color = color;
		invalidateSelf();
		return this;
	}

	/**
	 * The id is resolved through ContextKt.resolveThemeInt with this drawable's context, and the
	 * result is used as the colour.
	 */
	public IconDrawable setColorResource(int colorId) {
		return setColor(ContextKt.resolveThemeInt(context, colorId));
	}

	@Override
	public void clearColorFilter() {
		// Clears only the paint's filter, so a tint filter still applies in draw.
		paint.setColorFilter(null);
	}

	@Override
	public void draw(Canvas canvas) {
		// An unknown icon name parses to null and draws nothing.
		if (icon == null)
			return;
		int paintAlpha = paint.getAlpha();
		ColorFilter colorFilter = paint.getColorFilter();
		// The paint is overridden only when the state colour has non-zero alpha or a filter
		// applies; otherwise it keeps its current colour, black at first.
		if ((state.color >>> 24) != 0 || colorFilter != null || tintFilter != null) {
			// A filter set through setColorFilter takes precedence over the tint filter.
			if (colorFilter == null)
				paint.setColorFilter(tintFilter);
			// For example, a colour alpha of 128 with a paint alpha of 127 after a disabled
			// setState gives 128*127/255 = 63.
			paint.setColor(state.color);
			// setColor replaces the paint alpha, so the alpha from setAlpha or setState is applied
			// on top of the colour's own.
			paint.setAlpha((state.color >>> 24) * paintAlpha / 255);
		}
		Rect bounds = getBounds();
		int height = bounds.height();
		Rect textBounds = new Rect();
		String text = String.valueOf(icon.glyph);
		// The text size starts at the bounds height and shrinks if the measured glyph is larger;
		// height 48 with a glyph 60 px wide gives 48*48/60 = 38.
		paint.setTextSize(height);
		paint.getTextBounds(text, 0, 1, textBounds);
		int textHeight = textBounds.height();
		int maxSize = Math.max(textHeight, textBounds.width());
		if (maxSize > height) {
			paint.setTextSize((int) ((double) height * height / maxSize));
			paint.getTextBounds(text, 0, 1, textBounds);
			textHeight = textBounds.height();
		}
		// Text bounds are relative to the baseline, so height 48, glyph height 40 and bottom 4 put
		// the baseline at top+40 and the glyph between top+4 and top+44.
		float halfDiff = (height - textHeight) / 2f;
		float baseLineY = bounds.top + halfDiff + textHeight - textBounds.bottom;
		Integer checkPoint = null;
		boolean rtl = isRtl();
		if (rtl) {
			// translate then scale(-1,1) maps x to left + right - x, flipping the glyph within its
			// bounds.
			checkPoint = canvas.save();
			canvas.translate(bounds.left + bounds.right, 0);
			canvas.scale(-1, 1);
		}
		// Rotation is drawn only while the animator runs; the flip and rotation share one save, so
		// a single restore undoes both.
		if (state.animator != null && state.animator.isRunning()) {
			if (checkPoint == null)
				checkPoint = canvas.save();
			int width = bounds.right - bounds.left;
			int innerHeight = bounds.bottom - bounds.top;
			// A relative pivot is a fraction of the bounds, so the default 0.5 on 48 px bounds
			// pivots 24 px from the left and top edges.
			float pivotX = state.pivotXRelative ? (width * state.pivotX) : state.pivotX;
			float pivotY = state.pivotYRelative ? (innerHeight * state.pivotY) : state.pivotY;
			canvas.rotate(state.rotation, pivotX + bounds.left, pivotY + bounds.top);
		}
		// The centre alignment set in initPaint makes this x the glyph's horizontal centre.
		canvas.drawText(text, bounds.exactCenterX(), baseLineY, paint);
		if (checkPoint != null)
			canvas.restoreToCount(checkPoint);
		// Puts back the caller's filter and alpha, because draw may have set the tint filter and
		// the colour's alpha on the paint.
		paint.setColorFilter(colorFilter);
		paint.setAlpha(paintAlpha);
	}

	/**
	 * Runs after icon is assigned, because setAutoMirrored turns mirroring on only for a
	 * mirrorable icon.
	 */
	void initPaint() {
		paint = new TextPaint();
		paint.setTypeface(FontAwesome.getTypeface(context));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setUnderlineText(false);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		setAutoMirrored(true);
	}

	public IconDrawable setSizeDp(int size) {
		return setSizePx(IconUtils.dpToPx(context, size));
	}

	@Override
	public int getAlpha() {
		return paint.getAlpha();
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | state.getChangingConfigurations();
	}

	@Override
	public ConstantState getConstantState() {
		// Returns the live state, so drawables built from it share colour, tint and rotation until
		// one of them calls mutate.
		return state;
	}

	@Override
	public int getIntrinsicHeight() {
		return intrinsicSize;
	}

	@Override
	public int getIntrinsicWidth() {
		return intrinsicSize;
	}

	public IconDrawable setSizePx(int size) {
		intrinsicSize = size;
		// The bounds become a square anchored at the origin.
		setBounds(0, 0, size, size);
		invalidateSelf();
		return this;
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public final boolean isAutoMirrored() {
		return autoMirrored;
	}

	@Override
	public boolean isStateful() {
		// setState halves the alpha when disabled, so every drawable follows the enabled state.
		return true;
	}

	PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode mode) {
		if (tint == null || mode == null)
			return null;
		// Picks the tint colour for the current state set, falling back to transparent when the
		// list has no colour for that set.
		int color = tint.getColorForState(getState(), Color.TRANSPARENT);
		return new PorterDuffColorFilter(color, mode);
	}

	@Override
	public Drawable mutate() {
		// The copy still shares the animator, tint list and context objects with the original
		// state.
		if (!mutated && super.mutate() == this) {
			state = new IconState(state);
			mutated = true;
		}
		return this;
	}

	@Override
	protected boolean onLevelChange(int level) {
		super.onLevelChange(level);
		// Level 9 gives 90 degrees, though the angle is drawn only while the animator runs.
		state.rotation = (level * 10);
		invalidateSelf();
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Returns true only when a tint exists, since the tint filter is the only thing here that
		// depends on the state set.
		if (this.state.tintList != null && this.state.tintMode != null) {
			tintFilter = createTintFilter(this.state.tintList, this.state.tintMode);
			return true;
		}
		return false;
	}

	public IconDrawable setSizeRes(int sizeId) {
		return setSizePx(context.getResources().getDimensionPixelSize(sizeId));
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	@Override
	public void setAutoMirrored(boolean autoMirrored) {
		// Only a mirrorable icon can change the flag; for any other icon it stays false and isRtl
		// always returns false.
		if (icon != null && icon.mirrorable && this.autoMirrored != autoMirrored) {
			this.autoMirrored = autoMirrored;
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public boolean setState(int[] stateSet) {
		int oldAlpha = paint.getAlpha();
		// A state set without state_enabled counts as disabled, so a base alpha of 255 becomes
		// 127.
		int newAlpha = IconUtils.hasEnabledState(stateSet) ? alpha : alpha / 2;
		paint.setAlpha(newAlpha);
		// Also reports a change when only the alpha moved, so the owner redraws.
		return (super.setState(stateSet) || oldAlpha != newAlpha);
	}

	@Override
	public void setTintList(ColorStateList tint) {
		state.tintList = tint;
		tintFilter = createTintFilter(tint, state.tintMode);
		invalidateSelf();
	}

	@Override
	public void setTintMode(PorterDuff.Mode tintMode) {
		state.tintMode = tintMode;
		tintFilter = createTintFilter(state.tintList, tintMode);
		invalidateSelf();
	}

	static final class IconState extends ConstantState {

		Context context;
		FontAwesome.Icon icon;
		float maxRotation = (float) 360;
		ConstantState constantState;
		ObjectAnimator animator;
		int changingConfigurations;
		int color;
		PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
		/**
		 * A pivot is a fraction of the bounds when its Relative flag is true, and otherwise a
		 * pixel offset from the bounds' top-left corner.
		 */
		float pivotX = 0.5f;
		boolean pivotXRelative = true;
		float pivotY = 0.5f;
		boolean pivotYRelative = true;
		float offset;
		float rotation = 0f;

		IconState(IconState original) {
			// A null original leaves every field at its default.
			if (original != null) {
				tintList = original.tintList;
				constantState = original.constantState;
				context = original.context;
				icon = original.icon;
				tintMode = original.tintMode;
				changingConfigurations = original.changingConfigurations;
				color = original.color;
				pivotXRelative = original.pivotXRelative;
				pivotX = original.pivotX;
				pivotYRelative = original.pivotYRelative;
				pivotY = original.pivotY;
				offset = original.offset;
				maxRotation = original.maxRotation;
				rotation = original.rotation;
				animator = original.animator;
			}
		}

		IconState(Context context, FontAwesome.Icon icon) {
			this.context = context;
			this.icon = icon;
		}

		ColorStateList tintList = null;

		@Override
		public int getChangingConfigurations() {
			// Adds the configurations of the wrapped constantState when there is one.
			return changingConfigurations | (constantState != null ? constantState.getChangingConfigurations() : 0);
		}

		@Override
		public Drawable newDrawable() {
			return new IconDrawable(this);
		}

		@Override
		public Drawable newDrawable(Resources res) {
			// The resources are ignored, and the state is shared just as in newDrawable().
			return new IconDrawable(this);
		}
	}
}
