/*
 * Main screen that hosts the navigation graph inside a drawer layout. onCreate runs in a fixed
 * order. First the controller is initialised with this activity and the toolbar becomes the action
 * bar. Then the nav controller is taken from the nav host fragment, and the toolbar and navigation
 * view are both bound to it through one app bar configuration. After that, the contact and share
 * menu items get their own click handlers instead of navigating. The stored nav controller later
 * serves up-navigation, and findCachedView memoises the view lookups used at every step.
 */
package com.zennorix.currency.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationViewKt;
import androidx.navigation.ui.ToolbarKt;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.zennorix.currency.R;

import java.util.LinkedHashMap;
import java.util.Map;

import fragment.ext.BaseActivity;

import helper.IntentHelper;

import kotlin.jvm.internal.Intrinsics;

import app.rates.RatesController;

public final class HomeActivity extends BaseActivity {
	/**
	 * Injected; read through getController, which throws if it was never set.
	 */
	public RatesController controller;

	private AppBarConfiguration appBarConfiguration;

	/**
	 * Null until the end of onCreate; onSupportNavigateUp throws if called before that.
	 */
	private NavController navController;

	/**
	 * Holds only views that were found, so a missing id is looked up again on each call.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	/**
	 * Returning true consumes the click, so the navigation view does not try to navigate for this
	 * item.
	 */
	private static final boolean onContactUsSelected(HomeActivity activity, MenuItem item) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		IntentHelper.INSTANCE.sendEmail(activity, R.string.app_name, "support@mail.example");
		return true;
	}

	private static final boolean onShareAppSelected(HomeActivity activity, MenuItem item) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		IntentHelper.INSTANCE.shareApp(activity, R.string.app_name);
		return true;
	}

	@Override
	public boolean onSupportNavigateUp() {
		NavController nav = navController;
		if (nav == null) {
			Intrinsics.throwUninitializedPropertyAccessException("navController");
		}
		// The nav controller pops first; the default up handling runs only when it has nowhere to
		// go.
		return nav.navigateUp() || super.onSupportNavigateUp();
	}

	public final RatesController getController() {
		RatesController current = this.controller;
		if (current != null) {
			return current;
		}
		Intrinsics.throwUninitializedPropertyAccessException("controller");
		// Never reached: the call above always throws.
		return null;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Initialised before any of the view setup below.
		getController().init(this);
		int toolbarId = R.id.toolbar;
		setSupportActionBar((MaterialToolbar) findCachedView(toolbarId));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
		// Throws if the layout has no nav host fragment.
		Intrinsics.checkNotNull(fragment);
		NavController nav = FragmentKt.findNavController(fragment);
		NavGraph graph = nav.getGraph();
		DrawerLayout layout = (DrawerLayout) findCachedView(R.id.drawer_layout);
		// Navigating up from a top-level destination is not handled further.
		AlwaysFalseSupplier fallback = AlwaysFalseSupplier.INSTANCE;
		appBarConfiguration = new AppBarConfiguration.Builder(graph).setOpenableLayout(layout)
				.setFallbackOnNavigateUpListener(fallback::invoke).build();
		MaterialToolbar toolbar = (MaterialToolbar) findCachedView(toolbarId);
		Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
		AppBarConfiguration configuration = appBarConfiguration;
		if (configuration == null) {
			Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
		}
		ToolbarKt.setupWithNavController(toolbar, nav, configuration);
		int navigationViewId = R.id.navigation_view;
		NavigationView view = (NavigationView) findCachedView(navigationViewId);
		Intrinsics.checkNotNullExpressionValue(view, "navigation_view");
		NavigationViewKt.setupWithNavController(view, nav);
		navController = nav;
		NavigationView navigationView = (NavigationView) findCachedView(navigationViewId);
		// A null tint list shows the menu icons in their own colours.
		navigationView.setItemIconTintList(null);
		HomeActivity activity = this;
		// Set after the navigation binding; returning true from these listeners keeps the two
		// items from reaching it.
		navigationView.getMenu().findItem(R.id.item_contact_us)
				.setOnMenuItemClickListener(item -> onContactUsSelected(activity, item));
		navigationView.getMenu().findItem(R.id.item_share_app)
				.setOnMenuItemClickListener(item -> onShareAppSelected(activity, item));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected void initViews() {}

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
