package com.zennorix.currency.controller.receivers;

import android.content.Context;
import android.content.Intent;

import dagger.android.DaggerBroadcastReceiver;

import kotlin.UninitializedPropertyAccessException;

import app.rates.RatesController;

/**
 * A broadcast receiver that handles the rates refresh alarm and device boot.
 */
public final class RatesRetrievalAlarmReceiver extends DaggerBroadcastReceiver {

    public RatesController controller;

    public RatesRetrievalAlarmReceiver() {

    }

    /**
     * The controller must be assigned before any broadcast arrives, or handling it throws.
     */
    public final RatesController getController() {
        RatesController existing = controller;
        if (existing != null) return existing;
        throw new UninitializedPropertyAccessException("lateinit property controller has not been initialized");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This method is called when the BroadcastReceiver is receiving an Intent broadcast.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) return;
        switch (action) {
            // The action must match, character for character, the string carried by the alarm's
            // intent. Any other action falls through and does nothing.
            case "ACTION_REFRESH_RATES" -> getController().refreshRates(context);
            case Intent.ACTION_BOOT_COMPLETED -> getController()
                    .startPeriodicRatesRefreshIfNeeded(context);
        }
    }
}
