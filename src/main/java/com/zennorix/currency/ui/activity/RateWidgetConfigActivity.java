/*
 * Configuration screen for one rate widget. initViews loads the ad banner and reads the widget id
 * from the launching intent. It then asks the view model for that widget's saved pair, falling
 * back to the default pair. Tapping the rate label opens CurrencyVsActivity through the result
 * launcher, and an OK result replaces the pair. Saving stores the pair; only after the store
 * callback does the controller redraw this widget and the activity finish with the id as its
 * result. currencyInfo0 and currencyInfo1 are the shared state: only setCurrencyInfos sets them,
 * and the picker and save read them, throwing if no pair was set yet.
 */
package com.zennorix.currency.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.AdView;
import com.zennorix.currency.R;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.RateWidgetProvider;
import com.zennorix.views.AdvancedButton;
import com.zennorix.views.AdvancedTextView;

import app.ads.reward.AdViewUtilsKt;

import fragment.ext.BaseActivity;

import billing.BillingUtils;

import util.ShareKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.exchange.RateWidgetConfig;

import app.rates.RatesController;

import app.widget.viewmodel.WidgetConfigViewModel;

public final class RateWidgetConfigActivity extends BaseActivity {
	public WidgetConfigViewModel widgetConfigViewModel;

	public RatesController controller;

	public BillingUtils billingUtils;

	/**
	 * Registered in the constructor because AndroidX requires result launchers to be registered
	 * before the activity is started.
	 */
	private final ActivityResultLauncher<Intent> resultLauncher;

	/**
	 * Zero until initViews, and still zero when the intent carries no id; zero is the platform's
	 * invalid widget id.
	 */
	private int appWidgetId;

	/**
	 * The from currency, shown first in the label; currencyInfo1 is the to currency.
	 */
	private Currency currencyInfo0;

	private Currency currencyInfo1;

	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_rate_widget_config;
	}

	/**
	 * Static accessors let the local callback classes reach private state.
	 */
	public static final int getAppWidgetId(RateWidgetConfigActivity activity) {
		return activity.appWidgetId;
	}

	public static final void applyCurrencyInfos(RateWidgetConfigActivity activity, Currency currency0, Currency currency1) {
		activity.setCurrencyInfos(currency0, currency1);
	}

	/**
	 * Passes the current pair so the picker opens on it.
	 */
	private static final void onCurrencyPickerClicked(RateWidgetConfigActivity activity, View view) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		ActivityResultLauncher<Intent> launcher = activity.resultLauncher;
		Currency currency0 = activity.currencyInfo0;
		if (currency0 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("currencyInfo0");
		}
		Currency currency1 = activity.currencyInfo1;
		if (currency1 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("currencyInfo1");
		}
		CurrencyVsActivity.Companion.launch(activity, launcher, false, currency0, currency1);
	}

	private static final void onSaveClicked(RateWidgetConfigActivity activity, View view) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		activity.saveWidget();
	}

	/**
	 * Saves the pair, then asks the controller to redraw this widget. The activity finishes only
	 * in the save callback.
	 */
	private final void saveWidget() {
		// Fetched here so the redraw callback below can capture it.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(this)");
		// Receives configs keyed by widget id plus rates from the controller and hands them to the
		// provider, which skips drawing when rates are null.
		final class WidgetUpdateCallback extends Lambda implements Function2 {
			public final void onConfigsLoaded(Map<Integer, RateWidgetConfig> configs, Map<String, Double> rates) {
				Intrinsics.checkNotNullParameter(configs, "configs");
				RateWidgetProvider.Companion.updateWidgets(RateWidgetConfigActivity.this, appWidgetManager, configs, rates);
			}

			@Override
			public Object invoke(Object configs, Object rates) {
				onConfigsLoaded((Map) configs, (Map) rates);
				return Unit.INSTANCE;
			}

			WidgetUpdateCallback() {
				super(2);
			}
		}
		WidgetConfigViewModel viewModel = getWidgetConfigViewModel();
		int widgetId = appWidgetId;
		Currency currency0 = currencyInfo0;
		if (currency0 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("currencyInfo0");
		}
		Currency currency1 = currencyInfo1;
		if (currency1 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("currencyInfo1");
		}
		final class SaveCallback extends Lambda implements Function0 {
			public final void onSaved() {
				// Redrawn once the pair is stored; the array holds only this widget's id.
				getController().refreshWidgets(RateWidgetConfigActivity.this, new int[]{appWidgetId}, new WidgetUpdateCallback());
				// Widget hosts expect the configuration result to carry the widget id under this
				// key.
				Intent intent = new Intent()
						.putExtra("appWidgetId", RateWidgetConfigActivity.getAppWidgetId(RateWidgetConfigActivity.this));
				Intrinsics.checkNotNullExpressionValue(intent, "Intent().putExtra(AppWid\u2026PPWIDGET_ID, appWidgetId)");
				ShareKt.finishWithResult(RateWidgetConfigActivity.this, intent);
			}

			@Override
			public Object invoke() {
				onSaved();
				return Unit.INSTANCE;
			}

			SaveCallback() {
				super(0);
			}
		}
		// The config is built from the widget id and the pair as they stand now; picks made after
		// this call do not change what is stored.
		viewModel.saveRateWidgetConfig(new RateWidgetConfig(widgetId, currency0, currency1), new SaveCallback());
	}

	/**
	 * Any result other than OK, such as backing out of the picker, leaves the current pair
	 * unchanged.
	 */
	private static final void onCurrencyPicked(RateWidgetConfigActivity activity, ActivityResult result) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intrinsics.checkNotNullExpressionValue(result, "it");
			Pair<Currency, Currency> pair = CurrencyVsActivity.Companion.parseResult(result);
			activity.setCurrencyInfos(pair.component1(), pair.component2());
		}
	}

	@SuppressLint("SetTextI18n")
	private final void setCurrencyInfos(Currency currency0, Currency currency1) {
		currencyInfo0 = currency0;
		currencyInfo1 = currency1;
		AdvancedTextView tv_rate = (AdvancedTextView) findCachedView(R.id.tv_rate);
		tv_rate.setText(currency0.getCode() + " vs " + currency1.getCode());
	}

	@Override
	protected void initViews() {
		AdView ad_view = (AdView) findCachedView(R.id.ad_view);
		Intrinsics.checkNotNullExpressionValue(ad_view, "ad_view");
		// The banner load is told whether the user is premium.
		AdViewUtilsKt.loadAd(ad_view, getBillingUtils().isPremium());
		Intent intent = this.getIntent();
		// Falls back to 0 when there is no intent, no extras or no id extra.
		int widgetId = ((intent != null) && (intent.getExtras() != null)) ? intent.getExtras().getInt("appWidgetId", 0) : 0;
		// Runs with the saved config for this widget, or null if there is none; the button label
		// shows whether saving will create or update the widget.
		final class ConfigLoadedCallback extends Lambda implements Function1 {
			public final void onConfigLoaded(RateWidgetConfig config) {
				if (config == null) {
					// No saved configuration yet: start from the default pair.
					RateWidgetConfigActivity.applyCurrencyInfos(RateWidgetConfigActivity.this, Currency.lookup.getDefaultBase(), Currency.lookup.getDefaultTarget());
					((AdvancedButton) RateWidgetConfigActivity.this.findCachedView(R.id.btn_save))
							.setText(R.string.title_create_widget);
				} else {
					// A saved config restores its from and to currencies in that order.
					RateWidgetConfigActivity.applyCurrencyInfos(RateWidgetConfigActivity.this, config.getFromCurrency(), config.getToCurrency());
					((AdvancedButton) RateWidgetConfigActivity.this.findCachedView(R.id.btn_save))
							.setText(R.string.title_save);
				}
			}

			@Override
			public Object invoke(Object config) {
				onConfigLoaded((RateWidgetConfig) config);
				return Unit.INSTANCE;
			}

			ConfigLoadedCallback() {
				super(1);
			}
		}
		getWidgetConfigViewModel().getRateWidgetConfig(widgetId, new ConfigLoadedCallback());
		appWidgetId = widgetId;
		RateWidgetConfigActivity activity = this;
		((AdvancedTextView) findCachedView(R.id.tv_rate)).setOnClickListener((View v) -> onCurrencyPickerClicked(activity, v));
		((AdvancedButton) findCachedView(R.id.btn_save)).setOnClickListener((View v) -> onSaveClicked(activity, v));
	}

	public RateWidgetConfigActivity() {
		RateWidgetConfigActivity activity = this;
		// The callback captures this instance and is delivered only after the picker returns.
		ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> onCurrencyPicked(activity, result));
		// Throws if registration returned null.
		Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u20260, currencyInfo1)\n\t\t}\n\n\t}");
		this.resultLauncher = launcher;
	}

	/**
	 * Each getter returns the injected field or throws if injection never set it.
	 */
	public final BillingUtils getBillingUtils() {
		BillingUtils utils = this.billingUtils;
		if (utils != null) {
			return utils;
		}
		Intrinsics.throwUninitializedPropertyAccessException("billingUtils");
		return null;
	}

	public final RatesController getController() {
		RatesController current = this.controller;
		if (current != null) {
			return current;
		}
		Intrinsics.throwUninitializedPropertyAccessException("controller");
		return null;
	}

	public final WidgetConfigViewModel getWidgetConfigViewModel() {
		WidgetConfigViewModel viewModel = this.widgetConfigViewModel;
		if (viewModel != null) {
			return viewModel;
		}
		Intrinsics.throwUninitializedPropertyAccessException("widgetConfigViewModel");
		return null;
	}

	/**
	 * Caches only views that exist, so a missing id triggers a fresh findViewById on every call.
	 */
	public View findCachedView(int id) {
		Map<Integer, View> map = viewCache;
		View view = map.get(id);
		if (view == null) {
			view = findViewById(id);
			if (view != null) {
				map.put(id, view);
			}
		}
		return view;
	}
}
