/*
 * Shows the upgrade offer and starts the purchase. onViewCreated sets the button from the current
 * upgrade state and observes SKU details. A delivery with details stores them and shows the price,
 * while null shows an error whose dismissal leaves the screen. A button tap starts the purchase
 * only after details have arrived, and PurchaseResultHandler handles the result.
 */
package com.zennorix.currency.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;
import com.zennorix.currency.R;
import com.zennorix.views.AdvancedButton;
import com.zennorix.views.AdvancedTextView;
import com.zennorix.views.AlertDialogHelper;

import fragment.ext.BaseViewFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import billing.BillingUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UpgradeFragment extends BaseViewFragment {
	public BillingUtils billingUtils;
	
	public final BillingUtils getBillingUtils() {
		return billingUtils;
	}
	
	private SkuDetails skuDetails = null;
	
	private static final void onUpgradeClicked(UpgradeFragment fragment, View view) {
		fragment.launchPurchase();
	}
	
	private final void launchPurchase() {
		final SkuDetails skuDetails2 = this.skuDetails;
		// Taps before details arrive, or after a failed fetch, do nothing.
		if (skuDetails2 == null) return;
		Context context = requireContext();
		
		getBillingUtils().purchase(
				requireActivity(),
				new PurchaseResultHandler(skuDetails2, context)
		);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		AdvancedButton btn = (AdvancedButton) findCachedViewById(R.id.btn);
		boolean upgraded = getBillingUtils().isUpgraded();
		btn.setText(upgraded ? R.string.title_upgraded : R.string.title_upgrade);
		// Already upgraded users see a disabled button, so no second purchase can start from here.
		btn.setEnabled(!upgraded);
		
		btn.setOnClickListener((view2x) -> onUpgradeClicked(UpgradeFragment.this, view2x));
		
		getBillingUtils().observeSkuDetails(
				getViewLifecycleOwner(),
				(Function1<SkuDetails, Unit>) (details) -> {
					onDetailsReceived(details);
					// The callback has a Kotlin function type, so it must return Unit.
					return Unit.INSTANCE;
				}
		);
	}
	
	private static final void onFailureDismissed(UpgradeFragment fragment, DialogInterface dialog) {
		// Acts as a back press, leaving the screen.
		fragment.requireActivity().onBackPressed();
	}
	
	private final void onDetailsReceived(SkuDetails skuDetails) {
		if (skuDetails == null) {
			// No click handler is passed; dismissing the dialog triggers the back navigation.
			AlertDialog.Builder dialog = AlertDialogHelper.INSTANCE.showMessageWithOptions(
					requireContext(),
					R.string.msg_unable_to_retrieve_purchase_info,
					false,
					null
			).setOnDismissListener((dialog2) -> {
				onFailureDismissed(UpgradeFragment.this, dialog2);
			});
			
			dialog.show();
		} else {
			// Stored for launchPurchase; the price fills the msg_upgrade text.
			this.skuDetails = skuDetails;
			((AdvancedTextView) findCachedViewById(R.id.tv)).setText(getString(R.string.msg_upgrade, skuDetails.getPrice()));
		}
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
		return R.layout.fragment_upgrade;
	}
	
	/**
	 * Cached lookup by id. It returns null when no view exists or the id is absent, and nulls are
	 * never cached.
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
