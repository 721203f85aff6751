/*
 * Reports whether a click comes within 400 ms of the last click that was let through, using the
 * monotonic elapsedRealtime clock.
 */
package view.util;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClickThrottle {

    /**
     * Null until the first click is let through.
     */
    private Long lastClickTime;

    static {
        new Companion(null);
    }

    public final boolean isRapidClick() {
        long nowTime = SystemClock.elapsedRealtime();
        if (lastClickTime != null) {
            long lastClickTime = this.lastClickTime.longValue();
            // Clicks rejected here do not update the time: after a click at 1000, clicks at 1300
            // and 1450 are rejected and accepted in turn, because 1450 is 450 ms after 1000.
            if (nowTime - lastClickTime < 400) {
                return true;
            }
        }
        lastClickTime = Long.valueOf(nowTime);
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
