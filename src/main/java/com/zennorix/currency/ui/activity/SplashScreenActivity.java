/*
 * Splash screen that sets up billing, then loads currency rates, and only then moves on to
 * HomeActivity. startLoading starts the chain. Once billing reports ready, the rates load, and
 * their callback sets readyToNavigate and calls startNextActivity. startNextActivity does nothing
 * while the flag is false, so any call to it before the rates have loaded is ignored.
 */
package com.zennorix.currency.ui.activity;

import android.content.Intent;

import com.zennorix.currency.R;

import billing.BillingUtils;

import common.BaseSplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.widget.viewmodel.CurrencyViewModel;

public final class SplashScreenActivity extends BaseSplashActivity {
	public BillingUtils billingUtils;

	public CurrencyViewModel currencyViewModel;

	private final int themeColorResId = R.color.red_0;

	/**
	 * False until the rates have loaded; nothing sets it back.
	 */
	private boolean readyToNavigate;

	public SplashScreenActivity() {
	}

	/**
	 * Static setter so the rates callback can flip the private flag.
	 */
	public static final void setReadyToNavigate(SplashScreenActivity activity, boolean ready) {
		activity.readyToNavigate = ready;
	}

	@Override
	protected int getBackgroundColorRes() {
		return themeColorResId;
	}

	@Override
	protected Intent getNextIntent() {
		return new Intent(this, HomeActivity.class);
	}

	@Override
	protected void startNextActivity() {
		// Navigation waits for the rates even if the base class calls this first.
		if (readyToNavigate) {
			super.startNextActivity();
		}
	}

	@Override
	protected void startLoading() {
		// Billing is set up first, then the rates are loaded before leaving the splash screen.
		final class BillingCheckCallback extends Lambda implements Function0 {
			public final void onBillingReady() {
				SplashScreenActivity.this.getCurrencyViewModel().loadRates(new RatesLoadedCallback(SplashScreenActivity.this));
			}

			@Override
			public Object invoke() {
				onBillingReady();
				return Unit.INSTANCE;
			}

			BillingCheckCallback() {
				super(0);
			}
		}
		getBillingUtils().initialize(this, new BillingCheckCallback());
	}

	/**
	 * Like getCurrencyViewModel, throws when injection has not set the field.
	 */
	public final BillingUtils getBillingUtils() {
		BillingUtils utils = this.billingUtils;
		if (utils == null) {
			Intrinsics.throwUninitializedPropertyAccessException("billingUtils");
		}

		return utils;
	}

	public final CurrencyViewModel getCurrencyViewModel() {
		CurrencyViewModel viewModel = this.currencyViewModel;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("currencyViewModel");
		}

		return viewModel;
	}
}
