/*
 * Turns one measured side of a view into exact width and height MeasureSpecs that keep a
 * width-to-height ratio read from a styled attribute. A ratio of 0 or below turns the helper off,
 * and then the caller gets null and keeps its own measurement.
 */
package view.util;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import util.ChecksKt;

public final class AspectRatioHelper {

    private final View view;
    private final int attrRes;
    private float ratio;

    public AspectRatioHelper(View view, TypedArray typedArray, int attrRes) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        this.view = view;
        this.attrRes = attrRes;
        // The ratio is read once; a missing attribute gives 0, which makes every later measure
        // call return null.
        this.ratio = typedArray.hasValue(attrRes) ? typedArray.getFloat(attrRes, 0.0f) : 0.0f;
    }

    public final Pair<Integer, Integer> measureWithRatio(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio <= 0.0f) {
            return null;
        }
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        if (ChecksKt.isInvalidLayoutParams(lp) || this.ratio <= 0.0f) {
            return null;
        }

        int resultWidth, resultHeight;
        // Height is tested first, so when both sides are WRAP_CONTENT the width drives the result.
        // With ratio 1.5 and width 300 the height is 200; the int cast truncates, so a width of
        // 100 gives 66.
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            resultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            resultHeight = (int) (resultWidth / this.ratio);
        } else if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            resultHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            resultWidth = (int) (resultHeight * this.ratio);
        } else {
            // Neither side is WRAP_CONTENT, so there is no free side to derive.
            return null;
        }

        return new Pair<>(
                View.MeasureSpec.makeMeasureSpec(resultWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(resultHeight, View.MeasureSpec.EXACTLY)
        );
    }
}
