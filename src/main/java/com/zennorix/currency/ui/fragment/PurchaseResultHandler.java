/*
 * Reacts to purchase outcomes for one SKU with dialogs built on the stored context. A pending
 * payment gets an informational dialog, and a completed purchase gets a success dialog whose
 * dismissal restarts the app.
 */
package com.zennorix.currency.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;
import com.zennorix.currency.R;
import com.zennorix.views.AlertDialogHelper;

import billing.Billing;
import util.ContextKt;

public final class PurchaseResultHandler extends Billing.PurchaseListener {
	/**
	 * Used for every dialog, so it must stay valid until the callbacks fire.
	 */
	final Context context;
	
	PurchaseResultHandler(SkuDetails details, Context context) {
		super(details);
		this.context = context;
	}
	
	private static final void onSuccessDismissed(Context $context, DialogInterface it) {
		// Dismissing the success dialog, by any means, restarts the app.
		ContextKt.restartApp($context);
	}
	
	@Override
	public void onPurchasePending() {
		AlertDialogHelper.INSTANCE.showDialogWithTitle(
				context,
				R.string.title_payment_pending,
				R.string.msg_payment_pending,
				null
		).show();
	}
	
	@Override
	public void onPurchased() {
		AlertDialog.Builder dialog = AlertDialogHelper.INSTANCE.showDialogWithTitle(
				context,
				R.string.title_success,
				R.string.msg_payment_successful,
				null
		).setOnDismissListener(
				(it) -> onSuccessDismissed(context, it)
		);
		
		dialog.show();
	}
	
	/**
	 * Failed (cancelled included) and ready results show nothing here.
	 */
	@Override
	public void onPurchaseFailed() {
	}
	
	@Override
	public void onPurchaseReady(SkuDetails skuDetails) {
	}
}
