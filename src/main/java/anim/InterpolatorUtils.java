/*
 * Shared easing curves and interpolation helpers. Five interpolator instances are held as static
 * constants so callers reuse them instead of allocating new ones. lerpInRange turns a time into a
 * 0 to 1 fraction and passes it to lerp.
 */
package anim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class InterpolatorUtils {

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator easeInterpolator = new FastOutSlowInInterpolator();

    public static final TimeInterpolator accelerateInterpolator = new FastOutLinearInInterpolator();

    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    // Interpolation functions

    public static float lerpInRange(float a, float b, float startTime, float endTime,
            float time) {
        // Times outside the window clamp to the endpoints. For example, lerpInRange(0, 10, 2, 4,
        // 3) gives t = 0.5 and returns 5.
        if (time < startTime) {
            return a;
        } else if (time > endTime) {
            return b;
        }
        float t = (time - startTime) / (endTime - startTime);
        return lerp(a, b, t);
    }

    public static int lerpInt(int a, int b, float f) {
        // Only the offset is rounded, so lerpInt(0, 3, 0.5f) gives 0 + round(1.5) = 2.
        return a + Math.round(f * (b - a));
    }

    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }
}
