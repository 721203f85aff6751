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

/**
 * Chooses the currency pair and on/off state of the ongoing notification.
 */
public final class OnGoingNotificationFragment extends BaseViewFragment {
	public PreferencesHelper sharedPreferencesHelper;
	public BillingUtils billingUtils;
	public RatesController controller;
	private boolean isUpdating = false;
	
	private final ActivityResultLauncher<Intent> currencyVsLauncher;
	{
		// Activity-result launchers must be registered before the fragment is created, hence the
		// instance initializer.
		ActivityResultLauncher<Intent> launcher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				(result) -> onCurrencyVsResult(this, result)
		);
		currencyVsLauncher = launcher;
	}
	
	private Currency currencyInfo0;
	private Currency currencyInfo1;
	
	private static final void openCurrencyVs(OnGoingNotificationFragment this$0, View view) {
		CurrencyVsActivity.Companion.launch(
				this$0.requireContext(),
				this$0.currencyVsLauncher,
				false,
				this$0.currencyInfo0,
				this$0.currencyInfo1
		);
	}
	
	private static final void onSwitchChanged(
			OnGoingNotificationFragment this$0,
			CompoundButton compoundButton,
			boolean z
	) {
		// Re-entrant calls are dropped while the preference and notification are being updated.
		if (this$0.isUpdating) return;
		this$0.isUpdating = true;
		Context context = this$0.requireContext();
		this$0.getSharedPreferencesHelper().setOnGoingNotificationEnabled(z);
		
		if (z) {
			this$0.getController().showNotification(context);
		} else {
			this$0.getController().cancelNotification(context);
		}
		this$0.isUpdating = false;
	}
	
	private static final void onCurrencyVsResult(OnGoingNotificationFragment this$0, ActivityResult it) {
		// Cancelled or other results leave the current pair untouched.
		if (it.getResultCode() == Activity.RESULT_OK) {
			Pair<Currency, Currency> pair = CurrencyVsActivity.Companion.parseResult(it);
			this$0.setCurrencyPair(pair.getFirst(), pair.getSecond());
			this$0.updateText();
		}
	}
	
	/**
	 * Both codes are persisted, so the next onViewCreated restores this pair.
	 */
	private void setCurrencyPair(Currency c0, Currency c1) {
		this.currencyInfo0 = c0;
		this.currencyInfo1 = c1;
		PreferencesHelper sharedPreferencesHelper2 = getSharedPreferencesHelper();
		sharedPreferencesHelper2.setOnGoingCurrency0(c0.getCode());
		sharedPreferencesHelper2.setOnGoingCurrency1(c1.getCode());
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
		boolean sw_active = sw.isChecked();
		// The notification is reposted only while the switch is on, so it shows the new pair. When
		// the switch is off, nothing is posted.
		if (sw_active) {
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
		// This throws if a stored code no longer resolves to a Currency.
		currencyInfo0 = Objects.requireNonNull(lookup.fromCode(getSharedPreferencesHelper().getOnGoingCurrency0()));
		currencyInfo1 = Objects.requireNonNull(lookup.fromCode(getSharedPreferencesHelper().getOnGoingCurrency1()));
		
		AdView view2 = (AdView) findCachedViewById(R.id.ad_view);
		AdViewUtilsKt.loadAd(view2, getBillingUtils().isUpgraded());
		
		// The switch state is restored and listeners attached after this, so setChecked from
		// preferences fires no onSwitchChanged.
		updateText();
		
		
		((SwitchMaterial) findCachedViewById(R.id.sw)).setChecked(getSharedPreferencesHelper().isOnGoingNotificationEnabled());
		((AdvancedTextView) findCachedViewById(R.id.vs)).setOnClickListener(
			(view2x) -> openCurrencyVs(this, view2x)
		);
		((SwitchMaterial) findCachedViewById(R.id.sw)).setOnCheckedChangeListener(
				(compoundButton, z) -> onSwitchChanged(this, compoundButton, z)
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
