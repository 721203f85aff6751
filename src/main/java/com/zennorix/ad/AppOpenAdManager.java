/*
 * Loads one app-open ad at a time and shows it when the app process returns to the foreground. The
 * constructor registers the manager for activity lifecycle callbacks and as a process lifecycle
 * observer. The activity callbacks keep currentActivity pointing at the started or resumed
 * activity, unless it is paused or its class is ignored. ON_START then calls showAdIfAvailable.
 * That method shows the cached ad if it is fresh and no ad is showing, and otherwise starts a
 * load. After an ad is dismissed, the manager clears it and loads the next one. Attempts are
 * spaced at least minInterval apart.
 */
package com.zennorix.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.debug.DebugLog;

import java.util.Date;

import kotlin.collections.ArraysKt;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private final Application application;
    private final String adUnitId;
    /**
     * Matching is by exact class via contains/equals, so a subclass of an ignored activity is not
     * ignored.
     */
    private final Class<? extends Activity>[] ignoredActivities;

    private AppOpenAd appOpenAd;
    /**
     * Wall-clock milliseconds of the last successful load. It stays 0 until then, but appOpenAd is
     * also null in that state, so nothing is shown.
     */
    private long loadTime;
    private Activity currentActivity;
    /**
     * Starts at 0, so the first show attempt is never throttled.
     */
    private long lastRequestTime;
    private long minInterval;
    /**
     * Static, so it is shared by every instance. The full-screen callback sets it true on show and
     * false on dismiss.
     */
    private static boolean isShowingAd;

    public static final Companion companion = new Companion();

    public AppOpenAdManager(Application myApplication,
                            String unitId,
                            Class<? extends Activity>... ignoringActivities) {
        this.application = myApplication;
        this.adUnitId = unitId;
        this.ignoredActivities = ignoringActivities;
        // 60000 ms is one minute between show-or-load attempts.
        this.minInterval = 60000L;
        // Both registrations happen here, so constructing the manager is enough to start tracking
        // activities and foreground events.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * These static helpers give the anonymous callbacks below access to this instance's state.
     */
    public static final void requestLoad(AppOpenAdManager manager) {
        manager.loadAd();
    }

    public static final void setAppOpenAd(AppOpenAdManager manager, AppOpenAd ad) {
        manager.appOpenAd = ad;
    }

    public static final void setLoadTime(AppOpenAdManager manager, long loadTime) {
        manager.loadTime = loadTime;
    }

    public static final void setShowingAd(boolean showing) {
        isShowingAd = showing;
    }

    private final void loadAd() {
        // A fresh cached ad blocks reloading. A stale one stays in place until a new load succeeds
        // and replaces it.
        if (isAdAvailable()) return;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure is only logged and the old appOpenAd value is kept; the next attempt
                // comes from a later showAdIfAvailable.
                DebugLog.logError$default(loadAdError.getMessage(), new Object[0], null, 4, null);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                setAppOpenAd(AppOpenAdManager.this, ad);
                // Freshness in isAdFresh is measured from this timestamp.
                setLoadTime(AppOpenAdManager.this, new Date().getTime());
            }
        };
        AdRequest adRequest = buildAdRequest();
        AppOpenAd.load(this.application,
                this.adUnitId,
                adRequest,
                1,
                loadCallback
        );
    }

    private final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    private final boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh();
    }

    private final void updateCurrentActivity(Activity activity) {
        // An ignored activity sets currentActivity to null rather than leaving the previous
        // activity, so no ad is shown over it.
        currentActivity = ArraysKt.contains(ignoredActivities, activity.getClass()) ?
                null : activity;
    }

    private final boolean isAdFresh() {
        // 4 * 3600000 = 14,400,000 ms, which is four hours. An ad loaded at time t counts as fresh
        // at t+3h59m and stale at t+4h.
        return (new Date().getTime() - loadTime) < 4 * 3600000;
    }

    /**
     * Bound to the process lifecycle, so this fires when the app as a whole comes to the
     * foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onStart() {
        showAdIfAvailable();
    }

    public final void showAdIfAvailable() {
        Activity current = currentActivity;
        // Returning here does not update lastRequestTime, so the next attempt is not throttled.
        if (current == null) return;
        long currentTimeMillis = System.currentTimeMillis();
        // Example: the last attempt was at 10,000 and now is 50,000. The gap of 40,000 is below
        // 60,000, so the method returns.
        if (currentTimeMillis - lastRequestTime < minInterval) return;
        // The else branch also runs while another ad is showing, but loadAd then returns early if
        // a fresh ad is still cached.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The reference is cleared before reloading; otherwise isAdAvailable would
                    // stay true and loadAd would do nothing.
                    setAppOpenAd(AppOpenAdManager.this, null);
                    setShowingAd(false);
                    requestLoad(AppOpenAdManager.this);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    setShowingAd(true);
                }
            };
            AppOpenAd ad = appOpenAd;
            ad.setFullScreenContentCallback(contentCallback);
            ad.show(current);
        } else {
            loadAd();
        }
        // The timestamp is recorded for both the show branch and the load branch.
        lastRequestTime = currentTimeMillis;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Between pause and the next resume or start there is no activity to show over, so
        // showAdIfAvailable returns early.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public static final class Companion {

        private Companion() {

        }

    }
}
