/*
 * Draws the home-screen rate widgets. Each widget shows the text its RateWidgetConfig builds from
 * a rate map, and tapping it opens RateWidgetConfigActivity for that widget's id. A system update
 * arrives through onUpdate, which asks the controller to refresh the given ids. The controller
 * calls back with configs keyed by widget id plus rates, and these go to Companion.updateWidgets.
 * Other callers pass a plain list to the static updateWidgets, which fetches AppWidgetManager
 * itself. Both paths end in updateWidget, which builds one RemoteViews per id. A null rate map
 * skips all drawing, so the widgets keep what they last showed.
 */
package com.zennorix.currency.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.zennorix.currency.R;
import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.exchange.RateWidgetConfig;
import app.rates.RatesController;
import dagger.android.AndroidInjection;
import kotlin.Unit;

public final class RateWidgetProvider extends AppWidgetProvider {
	/**
	 * Single shared instance; every drawing helper is reached through it.
	 */
	public static final Companion Companion = new Companion(null);

	/** Static form of Companion.updateWidgetList for Kotlin callers (RatesController). */
	public static void updateWidgets(Context context, List<RateWidgetConfig> configs, Map<String, Double> rates) {
		Companion.updateWidgetList(context, configs, rates);
	}

	/**
	 * Set only by the injection in onUpdate, so it is null on a fresh instance until that call.
	 */
	public RatesController controller;

	/** A system update request redraws the widgets through the controller, as the config screen does. */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Must run before the controller is used on the next line.
		AndroidInjection.inject(this, context);
		controller.refreshWidgets(context, appWidgetIds, (configs, rates) -> {
			Companion.updateWidgets(context, appWidgetManager, configs, rates);
			return Unit.INSTANCE;
		});
	}

	public static final class Companion {
		private Companion() {}

		private final void updateWidget(Context context, AppWidgetManager appWidgetManager, int id, String text) {
			RemoteViews rv = new RemoteViews(context.getPackageName(),
					R.layout.app_widget_rate);
			rv.setTextViewText(R.id.tv, text);
			// NEW_TASK with CLEAR_TASK clears any task the config activity already has, so a tap
			// always opens a fresh config screen.
			Intent intent = new Intent(context, RateWidgetConfigActivity.class)
					.putExtra("appWidgetId", id)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, RateWidg\u2026FLAG_ACTIVITY_CLEAR_TASK)");
			// The widget id is the request code so each widget keeps its own pending intent and extras.
			rv.setOnClickPendingIntent(
					R.id.root,
					PendingIntent.getActivity(context, id, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
			appWidgetManager.updateAppWidget(id, rv);
		}

		/**
		 * Draws one widget per map entry, taking the id from the key; an empty map draws nothing.
		 */
		public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, Map<Integer, RateWidgetConfig> configs, Map<String, Double> rates) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
			Intrinsics.checkNotNullParameter(configs, "configs");
			if (rates == null) return;
			for (Map.Entry<Integer, RateWidgetConfig> e : configs.entrySet()) {
				int id = e.getKey().intValue();
				String text = e.getValue().describeRate(rates);
				updateWidget(context, appWidgetManager, id, text);
			}
		}

		/**
		 * In the list form the id comes from each config, e.g. a config with widget id 7 redraws
		 * widget 7 only.
		 */
		public final void updateWidgetList(Context context, List<RateWidgetConfig> configs, Map<String, Double> rates) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(configs, "configs");
			if (rates == null) return;
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(context)");
			for (RateWidgetConfig c : configs) {
				Companion.updateWidget(context, appWidgetManager, c.getWidgetId(), c.describeRate(rates));
			}
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
