package app.iconfont;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import util.ChecksKt;

import app.debug.DebugLog;

class IconUtils {

	/**
	 * A bare name is wrapped, so "star" becomes "{fa-star}" and "fa-star" becomes "{fa-star}"; text
	 * already containing "{fa" is returned unchanged.
	 */
	static String wrapName(String name) {
		if (name.startsWith("fa-"))
			return "{" + name + "}";
		return name.indexOf("{fa") == -1 ? String.format("{fa-%s}", name) : name;
	}

	static int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP; 24dp at density 2.0 gives 48px, truncated toward
		// zero.
		return (int) TypedValue.applyDimension(1, dp, displayMetrics);
	}

	public static FontAwesome.Icon parseIcon(String text) {
		try {
			if (ChecksKt.isNullOrEmpty(text))
				throw new IllegalArgumentException("Font Awesome text is null or empty.");
			text = wrapName(text);
			int start = text.indexOf("{fa");
			if (start == -1)
				throw new IllegalArgumentException("Font Awesome text in wrong format.");
			// the icon name is the text between "{" and the next "}", with dashes as underscores
			int end = text.substring(start).indexOf("}") + start;
			// For example, "{fa-arrow-left}" looks up fa_arrow_left.
			return FontAwesome.Icon.valueOf(text.substring(start + 1, end).replaceAll("-", "_"));
		} catch (Throwable t) {
			DebugLog.logErrorWithException(t, "text", new Object[] {text}, DebugLog.LogLevel.USEFUL_ONLY);
			return null;
		}
	}

	/**
	 * True only when state_enabled is in the set; an empty set counts as disabled.
	 */
	static boolean hasEnabledState(int[] state) {
		for (int s : state)
			if (s == android.R.attr.state_enabled)
				return true;
		return false;
	}
}
