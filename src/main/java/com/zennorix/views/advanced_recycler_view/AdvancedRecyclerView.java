package com.zennorix.views.advanced_recycler_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import view.util.AspectRatioHelper;
import view.util.BackgroundTint;

import com.zennorix.currency.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Convenience RecyclerView with optional {@link BackgroundTint} and aspect ratio support.
 */
public final class AdvancedRecyclerView
		extends RecyclerView {

	private BackgroundTint viewBackground;
	private AspectRatioHelper viewAspectRatio;

	public AdvancedRecyclerView(
			Context context,
			AttributeSet attrs,
			@SuppressLint("PrivateResource") int defStyleAttr
	) {

		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");

		initAttributes(attrs, defStyleAttr);

	}

	public AdvancedRecyclerView(Context context, AttributeSet attrs) {

		// The theme attribute advancedRecyclerViewStyle acts as the default style, so a theme can
		// style every instance declared in XML.
		this(context, attrs, R.attr.advancedRecyclerViewStyle);

	}

	private void initAttributes(AttributeSet attrs, int defStyleAttr) {

		// The default style resource is 0, so values come only from the XML attributes and then
		// from the style named by defStyleAttr.
		TypedArray array = getContext()
				.getTheme()
				.obtainStyledAttributes(
						attrs,
						R.styleable.AdvancedRecyclerView,
						defStyleAttr,
						0
				);
		Intrinsics.checkNotNullExpressionValue(
				array,
				"context.theme.obtainStyl\u2026lerView, defStyleAttr, 0)"
		);

		// Background tint / themed background setup
		BackgroundTint.Builder2 bgBuilder = new BackgroundTint.Builder2(
				this,
				array,
				R.styleable.AdvancedRecyclerView_backgroundColor,
				R.styleable.AdvancedRecyclerView_backgroundStrokeColor,
				R.styleable.AdvancedRecyclerView_backgroundStrokeWidth,
				R.styleable.AdvancedRecyclerView_backgroundCornerRadius
		);
		bgBuilder.withAutoColorFlag(
				R.styleable.AdvancedRecyclerView_autoColor,
				R.styleable.AdvancedRecyclerView_autoColorFactor
		);
		viewBackground = bgBuilder.build();

		// Aspect ratio helper
		viewAspectRatio = new AspectRatioHelper(
				this,
				array,
				R.styleable.AdvancedRecyclerView_aspectRatio
		);

		// Both helpers have read what they need by now. The array must not be used after it is
		// recycled.
		array.recycle();

	}

	@Override
	protected void drawableStateChanged() {

		super.drawableStateChanged();

		// Ensure background tint is updated when state changes.
		viewBackground.refreshState();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// If an aspect ratio is configured, let it adjust the size specs.
		kotlin.Pair<Integer, Integer> matchedSpecs = viewAspectRatio.measureWithRatio(
				widthMeasureSpec,
				heightMeasureSpec
		);

		// Null means no ratio is configured, and the parent's specs are measured unchanged.
		if(matchedSpecs != null) {
			widthMeasureSpec = matchedSpecs.getFirst();
			heightMeasureSpec = matchedSpecs.getSecond();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Set the adapter, fixed size flag and layout manager.
	 *
	 * @param adapter       RecyclerView adapter.
	 * @param hasFixedSize  whether the content size should not affect layout.
	 * @param layoutManager the LayoutManager to use.
	 *
	 * @return this RecyclerView for chaining.
	 */
	public AdvancedRecyclerView bindAdapter(RecyclerView.Adapter<?> adapter) {
		return bindAdapter(adapter, true);
	}

	/** Binds the adapter with a DefaultLayoutManager. */
	public AdvancedRecyclerView bindAdapter(RecyclerView.Adapter<?> adapter, boolean hasFixedSize) {
		return bindAdapter(adapter, hasFixedSize, new DefaultLayoutManager(getContext()));
	}

	public AdvancedRecyclerView bindAdapter(RecyclerView.Adapter<?> adapter, boolean hasFixedSize, RecyclerView.LayoutManager layoutManager) {

		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");

		setLayoutManager(layoutManager);

		setHasFixedSize(hasFixedSize);

		setAdapter(adapter);

		return this;

	}

}
