/*
 * Shows a news list with a banner ad, keeping a loading dialog up while the view model fetches
 * news. onViewCreated binds a NewsAdapter to the recycler view, shows the dialog and observes news
 * for the view's lifetime. Each delivery goes to onNewsLoaded, which dismisses the dialog and
 * either fills the adapter or offers a retry. A retry shows the dialog again and asks the view
 * model to refresh, so the next delivery closes it. Views are looked up through a per-view cache
 * that is emptied when the view is destroyed.
 */
package com.zennorix.currency.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.zennorix.currency.R;
import com.zennorix.views.AlertDialogHelper;
import com.zennorix.views.advanced_recycler_view.AdvancedRecyclerView;

import app.ads.reward.AdViewUtilsKt;
import fragment.ext.BaseViewFragment;
import recycler.SpacingItemDecoration;
import billing.BillingUtils;
import app.debug.ResourcesKt;
import app.widget.viewmodel.CurrencyViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewsFragment extends BaseViewFragment {
	public BillingUtils billingUtils;
	public CurrencyViewModel currencyViewModel;
	private AlertDialog loadingDialog = null;
	
	private static final void onRetryClicked(NewsFragment fragment, DialogInterface dialog, int which) {
		// Only the neutral button retries; any other button just lets the dialog close.
		if (which != AlertDialog.BUTTON_NEUTRAL) return;
		
		fragment.showLoadingDialog();
		fragment.getCurrencyViewModel().refreshNews();
	}
	
	private static final void onNewsLoaded(
			NewsFragment fragment,
			NewsAdapter adapter,
			List newsList
	) {
		// A null or empty list means no news could be had (the repository falls back to its cache,
		// which is empty before the first fetch). The loading dialog is dismissed either way, then a
		// failure offers a retry and a success replaces the adapter's items.
		AlertDialog loadingDialog = fragment.loadingDialog;
		if (loadingDialog != null) loadingDialog.dismiss();
		if (newsList == null || newsList.isEmpty()) {
			AlertDialogHelper.INSTANCE.showMessageWithOptions(
					fragment.requireContext(),
					R.string.msg_unable_to_get_news,
					true,
					(dialog, which) -> onRetryClicked(fragment, dialog, which)
			).show();
			return;
		}
		adapter.setItems(newsList);
	}
	
	private void showLoadingDialog() {
		// Only the latest dialog is kept, so onNewsLoaded dismisses that one.
		this.loadingDialog = AlertDialogHelper.INSTANCE.showIconDialog(requireContext(), R.string.msg_loading, false);
	}
	
	public final BillingUtils getBillingUtils() {
		return billingUtils;
	}
	
	public final CurrencyViewModel getCurrencyViewModel() {
		return currencyViewModel;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		AdView adView = (AdView)findCachedViewById(R.id.ad_view);
		AdViewUtilsKt.loadAd(adView, getBillingUtils().isUpgraded());
		
		int spacing = ResourcesKt.dimenPx$default(R.dimen.spacing, null, 1, null);
		((AdvancedRecyclerView)findCachedViewById(R.id.rv)).addItemDecoration(new SpacingItemDecoration(spacing));
		
		NewsAdapter adapter = new NewsAdapter();
		((AdvancedRecyclerView)findCachedViewById(R.id.rv)).bindAdapter(adapter);
		
		// Shown before observing, so the first delivery has a dialog to dismiss.
		showLoadingDialog();
		getCurrencyViewModel().observeNews(getViewLifecycleOwner(), (newsList) -> onNewsLoaded(this, adapter, newsList));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Emptying the cache stops later lookups from returning views of the destroyed layout.
		clearViews();
	}
	
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	@Override
	public void clearViews() {
		viewCache.clear();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_news;
	}
	
	/**
	 * Returns a view by id and caches only non-null finds; it returns null when the fragment has
	 * no view or the id is absent.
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
