/*
 * Opens the history, fluctuation and news screens from the home screen's drawer and checks them
 * against what a local rates server serves. It fetches the same JSON with get to compute the
 * expected values. The server's port is bound once per class, and restartServer rebinds that same
 * port so the URL in the system property stays valid after a test stops it. waitFor polls by
 * advancing the looper clock and sleeping, then asserts the condition. dialogsBefore lets
 * noDialogShowing ignore dialogs the home screen showed before the destination was picked.
 */
package com.zennorix.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zennorix.currency.data.TimeRange;
import com.zennorix.currency.ui.activity.HomeActivity;
import com.zennorix.currency.ui.fragment.FluctuationFragment;
import com.zennorix.currency.ui.fragment.HistoryFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import stubs.server.RatesApiServer;

/** History chart, fluctuations and news screens, opened from the drawer against the stub API. */
@RunWith(RobolectricTestRunner.class)
public class HistoryNewsTest {
    private static HttpServer server;
    private static int port;
    /** Dialogs shown before the screen under test opened (the home screen's own). */
    private static int dialogsBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RatesApiServer.start(0, Paths.get("stubs/server/data"));
        port = server.getAddress().getPort();
        // Set once for the class, before any activity is built, so every screen in these tests
        // calls this server.
        System.setProperty("currency.api.url", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void restartServer() throws Exception {
        server = RatesApiServer.start(port, Paths.get("stubs/server/data"));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper by 20 ms and sleeping 20 ms of real
        // time for background threads. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the home screen and picks the destination in its drawer; returns the fragment shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(int destination) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // Counted before the drawer action, so only dialogs from the chosen screen are checked
        // later.
        dialogsBefore = ShadowDialog.getShownDialogs().size();
        drawer.getMenu().performIdentifierAction(destination, 0);
        shadowOf(getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The NavHost's primary navigation fragment is the destination just navigated to. The cast
        // is unchecked, so the caller's type must match that destination.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static AlertDialog shownDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean noDialogShowing() {
        // Skips the dialogs shown before open and passes only if none of the rest is still
        // showing.
        return ShadowDialog.getShownDialogs().stream().skip(dialogsBefore).noneMatch(d -> d.isShowing());
    }

    private static ILineDataSet chartSet(HistoryFragment f) {
        LineChart chart = f.requireView().findViewById(R.id.chart);
        // Null until the chart has data, so waits can poll it before the first load completes.
        return chart.getData() == null ? null : chart.getData().getDataSetByIndex(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void periodClickChartsTheServersDailyRatesOfThePair() throws Exception {
        // Ad fill is on only while the screen loads, and finally turns it off even if the wait
        // fails, so later tests get no fill.
        MobileAds.setStandInFill(true);
        HistoryFragment f;
        try {
            f = open(R.id.history_fragment);
            waitFor(() -> chartSet(f) != null && noDialogShowing());
        } finally {
            MobileAds.setStandInFill(false);
        }
        // The user is not premium, so the banner loads and its container shows.
        assertEquals(View.VISIBLE, ((View) f.requireView().findViewById(R.id.ad_view).getParent()).getVisibility());
        View period = f.requireView().findViewById(R.id.tv_1m);
        period.performClick();
        // Only one period is active at a time: selecting one month leaves one week inactive.
        assertTrue(period.isActivated());
        assertTrue(!f.requireView().findViewById(R.id.tv_1w).isActivated());

        Pair<String, String> range = TimeRange.ONE_MONTH.getDateRange();
        // The expected values are fetched for the same range with base USD. Each day's EUR rate is
        // compared, as a float, with the chart entry at the same index in key order.
        JSONObject days = new JSONObject(get("timeseries?start_date=" + range.getFirst()
                + "&end_date=" + range.getSecond() + "&base=USD")).getJSONObject("rates");
        waitFor(() -> chartSet(f).getEntryCount() == days.length() && noDialogShowing());
        Iterator<String> keys = days.keys();
        for (int i = 0; keys.hasNext(); i++) {
            assertEquals((float) days.getJSONObject(keys.next()).getDouble("EUR"), chartSet(f).getEntryForIndex(i).getY(), 1e-6f);
        }
    }

    @Test
    public void swapReversesThePair() throws Exception {
        HistoryFragment f = open(R.id.history_fragment);
        waitFor(() -> chartSet(f) != null && noDialogShowing());
        // The last point of USD→EUR. After the swap, the last EUR→USD point times it should be 1
        // within 1e-4, since each is the other's reciprocal.
        float usdEur = chartSet(f).getEntryForIndex(chartSet(f).getEntryCount() - 1).getY();
        f.requireView().findViewById(R.id.swap).performClick();
        assertEquals("EUR", text(f.requireView(), R.id.currency0));
        assertEquals("USD", text(f.requireView(), R.id.currency1));
        waitFor(() -> noDialogShowing()
                && Math.abs(chartSet(f).getEntryForIndex(chartSet(f).getEntryCount() - 1).getY() * usdEur - 1) < 1e-4);
        assertEquals("EUR", f.currencyViewModel.getCurrencyPair().getFirst().getCode());
    }

    @Test
    public void overlappingLoadsLeaveNoLoadingDialogAndFailuresShowTheErrorDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HistoryFragment f = open(R.id.history_fragment);
        waitFor(() -> chartSet(f) != null && noDialogShowing());
        // The failure comes first: an answer still on its way from overlapping loads could replace it.
        server.stop(0);
        try {
            f.requireView().findViewById(R.id.tv_6m).performClick();
            waitFor(() -> shownDialog().isShowing() && message(shownDialog()).equals(app.getString(R.string.msg_unable_to_fetch_data_0)));
        } finally {
            restartServer();
        }
        // With the server back, an empty graph result is answered with the second error message,
        // not the fetch-failure one.
        shownDialog().dismiss();
        f.currencyViewModel.getGraphLiveData().setValue(new java.util.HashMap<>());
        assertEquals(app.getString(R.string.msg_unable_to_fetch_data_1), message(shownDialog()));
        shownDialog().dismiss();

        // Two loads at once: each shows a loading dialog before either answers.
        f.requireView().findViewById(R.id.tv_1m).performClick();
        f.requireView().findViewById(R.id.tv_3m).performClick();
        // Passing means every loading dialog from both loads was dismissed.
        waitFor(() -> noDialogShowing());
    }

    @Test
    public void fluctuationsListOneRowPerCurrencyWithTheServersChange() throws Exception {
        FluctuationFragment f = open(R.id.fluctuation_fragment);
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        Pair<String, String> range = TimeRange.ONE_MONTH.getDateRange();
        JSONObject rates = new JSONObject(get("fluctuation?start_date=" + range.getFirst()
                + "&end_date=" + range.getSecond() + "&base=USD")).getJSONObject("rates");
        // Waits until the adapter has one row per currency in the server's answer and at least one
        // row is laid out.
        waitFor(() -> rv.getAdapter().getItemCount() == rates.length() && rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        // The first visible row's code is the key into the server's rates, so the check does not
        // depend on row order.
        JSONObject first = rates.getJSONObject(text(row, R.id.tv_code));
        // The change text begins with the server's change formatted to six decimals, followed by a
        // parenthesised part.
        assertTrue(text(row, R.id.tv_change).startsWith(formatting.NumberFormatting.formatNumber(first.getDouble("change"), 6) + " ("));
    }

    @Test
    public void newsListsTheServersItemsAndTheLinkOpensTheArticle() throws Exception {
        Fragment f = open(R.id.news_fragment);
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        JSONArray news = new JSONArray(get("news"));
        waitFor(() -> rv.getAdapter().getItemCount() == news.length() && rv.getChildCount() > 1 && noDialogShowing());
        // The datetime comes in seconds and is multiplied by 1000 for Date; the English locale
        // fixes the month and AM/PM words.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
        for (int i = 0; i < 2; i++) {
            View row = rv.getChildAt(i);
            assertEquals(news.getJSONObject(i).getString("headline"), text(row, R.id.newsHeadline));
            assertEquals(format.format(new Date(news.getJSONObject(i).getLong("datetime") * 1000)), text(row, R.id.newsDate));
        }
        rv.getChildAt(1).findViewById(R.id.newsLinkButton).performClick();
        // The article opens as an ACTION_VIEW intent whose data is the item's url, recorded on the
        // application's shadow.
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(news.getJSONObject(1).getString("url"), opened.getDataString());
    }

    @Test
    public void newsRetryLoadsOnceTheServerIsBack() throws Exception {
        // The server is stopped before the screen opens, so the first news load fails;
        // restartServer in finally brings it back even if the wait fails.
        server.stop(0);
        Fragment f;
        try {
            f = open(R.id.news_fragment);
            waitFor(() -> shownDialog() != null && shownDialog().isShowing()
                    && message(shownDialog()).equals(f.getString(R.string.msg_unable_to_get_news)));
        } finally {
            restartServer();
        }
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The neutral button retries the load, and the list then fills with the server's full item
        // count.
        shownDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(new JSONArray(get("news")).length(), rv.getAdapter().getItemCount());
    }
}
