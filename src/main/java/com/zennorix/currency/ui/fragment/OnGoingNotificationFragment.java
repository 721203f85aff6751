/*
 * Lets the user pick two currencies and toggle the ongoing notification, with both choices stored
 * in preferences. onViewCreated restores the pair from the stored codes, shows it as "A vs B",
 * restores the switch and then wires the listeners. Tapping the text opens CurrencyVsActivity
 * through the launcher registered at construction. An OK result stores the new pair and refreshes
 * the text, which also re-shows the notification if the switch is on. Toggling the switch stores
 * the flag and shows or cancels the notification through the RatesController.
 */
package com.zennorix.currency.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zennorix.currency.R;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.activity.CurrencyVsActivity;
import com.zennorix.views.AdvancedTextView;

import app.ads.reward.AdViewUtilsKt;
import fragment.ext.BaseViewFragment;
import kotlin.Pair;
import billing.BillingUtils;
import storage.PreferencesHelper;
import app.rates.RatesController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class OnGoingNotificationFragment extends BaseViewFragment {
	public PreferencesHelper sharedPreferencesHelper;
	public BillingUtils billingUtils;
	public RatesController controller;
	private boolean isUpdating = false;
	
	private final ActivityResultLauncher<Intent> currencyVsLauncher;
	{
		// Registered in an instance initializer, while the fragment is being constructed, because
		// activity-result launchers must be registered before the fragment is created.
		currencyVsLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				(result) -> onCurrencyVsResult(this, result)
		);
	}
	
	private Currency currencyInfo0;
	private Currency currencyInfo1;
	
	private static final void openCurrencyVs(OnGoingNotificationFragment fragment, View view) {
		CurrencyVsActivity.Companion.launch(
				fragment.requireContext(),
				fragment.currencyVsLauncher,
				false,
				fragment.currencyInfo0,
				fragment.currencyInfo1
		);
	}
	
	private static final void onSwitchChanged(
			OnGoingNotificationFragment fragment,
			CompoundButton compoundButton,
			boolean isChecked
	) {
		// isUpdating drops any change event fired while a previous one is still being handled, so
		// one toggle stores and applies the state once.
		if (fragment.isUpdating) return;
		fragment.isUpdating = true;
		Context context = fragment.requireContext();
		fragment.getSharedPreferencesHelper().setOnGoingNotificationEnabled(isChecked);
		
		if (isChecked) {
			fragment.getController().showNotification(context);
		} else {
			fragment.getController().cancelNotification(context);
		}
		fragment.isUpdating = false;
	}
	
	private static final void onCurrencyVsResult(OnGoingNotificationFragment fragment, ActivityResult result) {
		// Any result other than OK, such as a cancel, leaves the pair and the stored codes as they
		// were.
		if (result.getResultCode() == Activity.RESULT_OK) {
			Pair<Currency, Currency> pair = CurrencyVsActivity.Companion.parseResult(result);
			fragment.setCurrencyPair(pair.getFirst(), pair.getSecond());
			fragment.updateText();
		}
	}
	
	private void setCurrencyPair(Currency c0, Currency c1) {
		this.currencyInfo0 = c0;
		this.currencyInfo1 = c1;
		// Storing the codes lets the next onViewCreated restore this pair.
		PreferencesHelper preferences = getSharedPreferencesHelper();
		preferences.setOnGoingCurrency0(c0.getCode());
		preferences.setOnGoingCurrency1(c1.getCode());
	}
	
	@SuppressLint("SetTextI18n")
	private void updateText() {
		AdvancedTextView vs = (AdvancedTextView) findCachedViewById(R.id.vs);
		StringBuilder text = new StringBuilder();
		text.append(currencyInfo0.getCode())
				.append(" vs ")
				.append(currencyInfo1.getCode());
		
		vs.setText(text.toString());
		
		SwitchMaterial sw = (SwitchMaterial) findCachedViewById(R.id.sw);
		// A shown notification is re-shown so it reflects the new pair; when the switch is off
		// nothing is posted.
		if (sw.isChecked()) {
			Context context = requireContext();
			getController().showNotification(context);
		}
	}
	
	public final BillingUtils getBillingUtils() {
		return billingUtils;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Currency.CurrencyLookup lookup = Currency.lookup;
		// requireNonNull throws NullPointerException when a stored code is not found by the
		// lookup.
		currencyInfo0 = Objects.requireNonNull(lookup.fromCode(getSharedPreferencesHelper().getOnGoingCurrency0()));
		currencyInfo1 = Objects.requireNonNull(lookup.fromCode(getSharedPreferencesHelper().getOnGoingCurrency1()));
		
		AdView adView = (AdView) findCachedViewById(R.id.ad_view);
		AdViewUtilsKt.loadAd(adView, getBillingUtils().isUpgraded());
		
		// The text is set first. The switch is then restored before its change listener is set, so
		// restoring it neither rewrites the preference nor shows or cancels the notification.
		updateText();
		
		
		((SwitchMaterial) findCachedViewById(R.id.sw)).setChecked(getSharedPreferencesHelper().isOnGoingNotificationEnabled());
		((AdvancedTextView) findCachedViewById(R.id.vs)).setOnClickListener(
			(v) -> openCurrencyVs(this, v)
		);
		((SwitchMaterial) findCachedViewById(R.id.sw)).setOnCheckedChangeListener(
				(compoundButton, isChecked) -> onSwitchChanged(this, compoundButton, isChecked)
		);
	}
	
	public final RatesController getController() {
		return controller;
	}
	
	public final PreferencesHelper getSharedPreferencesHelper() {
		return sharedPreferencesHelper;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViews();
	}
	
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	@Override
	public void clearViews() {
		viewCache.clear();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_on_going_notification;
	}
	
	/**
	 * Returns a cached view by id. A miss falls back to the fragment's view, and only non-null
	 * results are cached, so null comes back when no view exists or the id is absent.
	 */
	public View findCachedViewById(int i) {
		Map<Integer, View> map = viewCache;
		
		View view = map.get(i);
		if (view == null) {
			View v0 = getView();
			if (v0 != null) {
				view = v0.findViewById(i);
				if (view != null) {
					map.put(i, view);
				}
			}
		}
		return view;
	}
}
