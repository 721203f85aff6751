/*
 * Maps each selectable refresh interval to its length in milliseconds and a label string, and
 * turns a stored millisecond value back into an interval.
 */
package com.zennorix.currency.ui.fragment;

import com.zennorix.currency.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

enum RefreshInterval {
	FIFTHEEN_MINUTES(
			15L * 60L * 1000L,
			R.string.interval_15_minutes
	),
	THIRTY_MINUTES(
			30L * 60L * 1000L,
			R.string.interval_30_minutes
	),
	ONE_HOUR(
			60L * 60L * 1000L,
			R.string.interval_1_hour
	),
	TWO_HOURS(
			120L * 60L * 1000L,
			R.string.interval_2_hours
	),
	SIX_HOURS(
			360L * 60L * 1000L,
			R.string.interval_6_hours
	),
	ONE_DAY(
			1440L * 60L * 1000L,
			R.string.interval_1_day
	),
	/**
	 * Minutes times 60 times 1000: 10080 minutes gives 604,800,000 ms.
	 */
	ONE_WEEK(
			10080L * 60L * 1000L,
			R.string.interval_1_week
	);
	
	public static final Companion Companion = new Companion(null);
	
	private final long millis;
	
	private final int labelRes;
	
	RefreshInterval(long millis, int labelRes) {
		this.millis = millis;
		this.labelRes = labelRes;
	}
	
	public final long getMillis() {
		return millis;
	}
	
	public final int getLabelRes() {
		return labelRes;
	}

	/** Static form of Companion.fromMillis for Kotlin callers. */
	public static RefreshInterval fromValue(long millis) {
		return Companion.fromMillis(millis);
	}
	
	public static final class Companion {
		private Companion() {
		
		}
		
		// Unknown values fall back to one hour
		public final RefreshInterval fromMillis(long millis) {
			// Exact match only: 3,600,000 gives ONE_HOUR, while 3,600,001 matches nothing and also
			// falls back to ONE_HOUR.
			for (RefreshInterval item : values()) {
				if (item.getMillis() == millis) return item;
			}
			return ONE_HOUR;
		}
		
		public Companion(DefaultConstructorMarker marker) {
			// The marker is ignored; the static Companion field is built through this constructor.
			this();
		}
	}
}
