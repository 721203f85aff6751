package com.zennorix.currency.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the rates have loaded and lets the splash screen move on.
 */
final class RatesLoadedCallback extends Lambda implements Function0 {
	final SplashScreenActivity activity;

	// Marks the splash screen as ready and moves on to the next screen.
	public final void onRatesLoaded() {
		// The flag must be set first, or startNextActivity returns without navigating.
		SplashScreenActivity.setReadyToNavigate(activity, true);
		activity.startNextActivity();
	}

	@Override
	public Object invoke() {
		onRatesLoaded();
		return Unit.INSTANCE;
	}

	RatesLoadedCallback(SplashScreenActivity activity) {
		super(0);
		this.activity = activity;
	}
}
