/*
 * Covers the home screen's converter: row amounts from the server's rates, entering an amount,
 * swapping the base, adding and removing currencies, saved rate pairs, sharing, the currency
 * limit, the error banner and the rate-app card. Screen is a set of static helpers that
 * ConversionsTest uses too. Its row helpers scroll a list to a position and idle the looper before
 * reading, since RecyclerView only binds rows it lays out. Expected numbers come from serverRate,
 * which reads the server's latest endpoint, and are formatted with fmt to match the rows'
 * two-decimal text.
 */
package com.zennorix.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zennorix.currency.StartTest.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputLayout;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.activity.CurrencyVsActivity;
import com.zennorix.currency.ui.activity.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import currency.repository.CurrencyRepository;
import formatting.NumberFormatting;

/** The converter screen: rows at the API's rates, amount, base, add/remove, pairs, share, limits, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MainScreenTest {

    /** Shared with ConversionsTest: the stub API, waiting, rows, dialogs. */
    static class Screen {

        /** The home screen with the converter showing two rows at loaded rates. */
        static HomeActivity home() {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Loaded means both rows exist and the second row's amount is not empty; amount gives
            // empty text while the row is unbound.
            waitFor(() -> rows(home, R.id.rv_conversion) == 2 && !amount(home, 1).isEmpty());
            return home;
        }

        static int rows(Activity a, int rv) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(rv)).getAdapter();
            // Zero before the adapter is set, so waits can call it from the start.
            return adapter == null ? 0 : adapter.getItemCount();
        }

        static View row(Activity a, int rv, int position) {
            RecyclerView list = a.findViewById(rv);
            list.scrollToPosition(position);
            shadowOf(getMainLooper()).idle();
            // Null when no holder is bound for that position, even after scrolling.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        static String text(View root, int id) {
            return ((TextView) root.findViewById(id)).getText().toString();
        }

        static String code(Activity a, int position) {
            return text(row(a, R.id.rv_conversion, position), R.id.tv_code);
        }

        static String amount(Activity a, int position) {
            View row = row(a, R.id.rv_conversion, position);
            return row == null ? "" : text(row, R.id.tv_amount);
        }

        /** Clicks after the kit's 400 ms double-click guard has passed. */
        static void click(View root, int id) {
            // 500 ms of looper time is more than the 400 ms guard, so the click is not dropped as
            // a double click.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            root.findViewById(id).performClick();
            shadowOf(getMainLooper()).idle();
        }

        /** Lets background work that should change nothing finish. */
        static void settle() {
            // About 500 ms in all: twenty rounds of idling the main looper and sleeping 25 ms.
            for (int i = 0; i < 20; i++) {
                shadowOf(getMainLooper()).idle();
                try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
        }

        static AlertDialog dialog() {
            return (AlertDialog) ShadowDialog.getLatestDialog();
        }

        static String message(AlertDialog d) {
            return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        }

        static void press(int button) {
            dialog().getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }

        static void choose(int position) {
            // Checks an item in the dialog's choice list, then confirms it with the positive
            // button.
            dialog().getListView().setItemChecked(position, true);
            press(DialogInterface.BUTTON_POSITIVE);
        }

        /** The rate the stub API serves today for a code (USD = 1). */
        static double serverRate(String code) throws Exception {
            try (InputStream in = new URL(StartTest.url() + "latest").openStream()) {
                // Reads data.rates of the latest answer. The rates are per USD, so a pair's rate
                // is one entry divided by another.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONObject("data").getJSONObject("rates").getDouble(code);
            }
        }

        static String fmt(double v) {
            return NumberFormatting.formatNumber(v, 2);
        }

        /** The text the last share chooser carried. */
        static String shared(Activity a) {
            Intent chooser = shadowOf(a).getNextStartedActivity();
            // The started activity is the share chooser, and the text lives in the intent it wraps
            // under EXTRA_INTENT.
            return String.valueOf(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getCharSequenceExtra(Intent.EXTRA_TEXT));
        }
    }

    @BeforeClass
    public static void up() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void down() {
        StartTest.stopServer();
    }

    @After
    public void noFill() {
        // Ad fill turned on by a test is turned off again after each one.
        MobileAds.setStandInFill(false);
    }

    /** Adds a currency as the user does: the first row's add button, the search, the hit. */
    private static void addThroughSearch(HomeActivity home, String code) {
        // On the first row btn_0 opens the add search; on other rows the same button removes, as
        // the removal test shows.
        Screen.click(Screen.row(home, R.id.rv_conversion, 0), R.id.btn_0);
        ((TextView) home.findViewById(R.id.et_search)).setText(code);
        // Advances a second of looper time so the delayed search runs. The wait then wants a
        // narrowed list whose first hit starts with the code.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_currencies) < 5
                && ((TextView) Screen.row(home, R.id.rv_currencies, 0)).getText().toString().startsWith(code));
        Screen.row(home, R.id.rv_currencies, 0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rowsShowTheServerRatesFollowTheAmountAndShare() throws Exception {
        HomeActivity home = Screen.home();
        double usd = Screen.serverRate("USD"), eur = Screen.serverRate("EUR");
        assertEquals("USD", Screen.code(home, 0));
        assertEquals("1", Screen.amount(home, 0));
        // The second row shows 1 USD in EUR, which is eur / usd from the server's per-USD rates.
        assertEquals(Screen.fmt(eur / usd), Screen.amount(home, 1));

        Screen.click(home.findViewById(R.id.tv_share), R.id.tv_share);
        // Each row is shared as its name, code and two-decimal amount, one row per line.
        assertEquals("US Dollar: USD1.00\nEuro: EUR" + Screen.fmt(eur / usd), Screen.shared(home));

        // A new amount typed on the EUR row: every row is converted from 10 EUR.
        Screen.click(Screen.row(home, R.id.rv_conversion, 1), R.id.tv_amount);
        ((TextInputLayout) Screen.dialog().findViewById(R.id.text_input_layout)).getEditText().setText("10");
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        StartTest.waitFor(() -> "10".equals(Screen.amount(home, 1)));
        // From 10 EUR, USD is usd / eur * 10; with EUR at 0.8 that is 12.5 before formatting.
        assertEquals(Screen.fmt(usd / eur * 10), Screen.amount(home, 0));
        assertEquals("EUR", Screen.code(home, 1));

        // Cancel leaves the amount alone.
        Screen.click(Screen.row(home, R.id.rv_conversion, 1), R.id.tv_amount);
        ((TextInputLayout) Screen.dialog().findViewById(R.id.text_input_layout)).getEditText().setText("3");
        Screen.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("10", Screen.amount(home, 1));
    }

    @Test
    public void swapMakesTheRowTheBase() throws Exception {
        HomeActivity home = Screen.home();
        String eurAmount = Screen.amount(home, 1);
        // btn_1 on the EUR row moves it to the top with its amount unchanged. USD is then
        // recomputed from that amount as usd / eur * amount.
        Screen.click(Screen.row(home, R.id.rv_conversion, 1), R.id.btn_1);
        StartTest.waitFor(() -> "EUR".equals(Screen.code(home, 0)));
        assertEquals("USD", Screen.code(home, 1));
        assertEquals(eurAmount, Screen.amount(home, 0));
        double usd = Screen.serverRate("USD"), eur = Screen.serverRate("EUR");
        assertEquals(Screen.fmt(usd / eur * Double.parseDouble(eurAmount)), Screen.amount(home, 1));
    }

    @Test
    public void currenciesAreAddedThroughTheSearchAndRemovedDownToTwo() {
        HomeActivity home = Screen.home();
        // Two rows: removal is refused before any confirmation.
        Screen.click(Screen.row(home, R.id.rv_conversion, 1), R.id.btn_0);
        assertEquals(home.getString(R.string.msg_unable_to_remove_currency), Screen.message(Screen.dialog()));
        assertEquals(2, Screen.rows(home, R.id.rv_conversion));

        addThroughSearch(home, "JPY");
        // The added currency is appended as the last row.
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_conversion) == 3);
        assertEquals("JPY", Screen.code(home, 2));
        // Clearing the search brings back every currency.
        ((TextView) home.findViewById(R.id.et_search)).setText("");
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_currencies) == Currency.values().length);

        Screen.click(Screen.row(home, R.id.rv_conversion, 2), R.id.btn_0);
        assertEquals(home.getString(R.string.msg_confirm_remove), Screen.message(Screen.dialog()));
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        // The count drops right after confirming, with no wait.
        assertEquals(2, Screen.rows(home, R.id.rv_conversion));

        // Leaving within the search delay drops the pending search.
        ((TextView) home.findViewById(R.id.et_search)).setText("GBP");
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.news_fragment);
        // Two seconds of looper time run anything the search posted after the screen was left.
        // There is no assertion, so the test passes unless that work throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The pair button, answered by the picker with GBP/JPY. */
    private static void addPair(HomeActivity home) {
        Screen.click(home.findViewById(R.id.btn_add_rate), R.id.btn_add_rate);
        // The pair button starts CurrencyVsActivity, which Robolectric only records. receiveResult
        // answers it with GBP and JPY under the picker's extra keys.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrencyVsActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_CURRENCY_0", Currency.GBP).putExtra("EXTRA_CURRENCY_1", Currency.JPY));
    }

    @Test
    public void pairsAreAddedThroughThePickerSharedAndRemoved() {
        HomeActivity home = Screen.home();
        // Lets pending loads finish first, so the count taken next is not changed by a load still
        // running.
        Screen.settle();
        int before = Screen.rows(home, R.id.rv_exchange_rates);
        addPair(home);
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_exchange_rates) == before + 1);
        // The same pair again is refused as a duplicate.
        addPair(home);
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(home.getString(R.string.msg_duplicate_found), Screen.message(Screen.dialog()));
        assertEquals(before + 1, Screen.rows(home, R.id.rv_exchange_rates));

        // The new pair is the last row, at index before, and its text begins with its one-GBP
        // rate.
        View row = Screen.row(home, R.id.rv_exchange_rates, before);
        String rateText = Screen.text(row, R.id.tv_rate);
        assertTrue(rateText, rateText.startsWith("1 GBP = "));
        // Option 0 of the row's action dialog shares exactly the row's rate text; option 1 removes
        // the row after confirmation.
        Screen.click(row, R.id.btn_action);
        Screen.choose(0);
        assertEquals(rateText, Screen.shared(home));

        Screen.click(row, R.id.btn_action);
        Screen.choose(1);
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_exchange_rates) == before);
    }

    @Test
    public void unpaidUserAtTheCurrencyLimitIsOfferedTheUpgrade() {
        MobileAds.setStandInFill(true);
        HomeActivity home = Screen.home();
        for (String code : new String[]{"GBP", "JPY", "CHF", "CAD"}) {
            addThroughSearch(home, code);
        }
        // Two starting rows plus four added make six, the most this user may have, so the next add
        // shows the limit dialog instead of the search.
        StartTest.waitFor(() -> Screen.rows(home, R.id.rv_conversion) == 6);

        Screen.click(Screen.row(home, R.id.rv_conversion, 0), R.id.btn_0);
        assertEquals(home.getString(R.string.msg_exceed_max_currencies_count), Screen.message(Screen.dialog()));
        // Confirming the limit dialog navigates to the upgrade screen.
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.upgrade_fragment,
                Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void ratesThatCannotBeHadShowTheErrorBanner() {
        // Points the API at a local port the test expects to fail, and finally restores the
        // server's URL for later tests.
        System.setProperty("currency.api.url", "http://127.0.0.1:9/");
        // As in a fresh process: no rates from an earlier test in this JVM.
        CurrencyRepository.Companion.getRatesLiveData().setValue(null);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            StartTest.waitFor(() -> home.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
            assertEquals(home.getString(R.string.msg_unable_to_fetch_latest_rates_0), Screen.text(home.getWindow().getDecorView(), R.id.tv_error));
            // With no rates there is nothing to share.
            Screen.settle();
            // Settling first lets any late load finish, so the share click is checked with no
            // rates at all.
            Screen.click(home.getWindow().getDecorView(), R.id.tv_share);
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            System.setProperty("currency.api.url", StartTest.url());
        }
    }

    @Test
    public void theRateCardFallsBackToTheStoreWhenNoReviewCanBeHad() {
        HomeActivity home = Screen.home();
        View card = home.findViewById(R.id.cv_rate_app);
        assertEquals(View.VISIBLE, card.getVisibility());
        Screen.click(card, R.id.btn_rate_app);
        // The review flow can't be had here: the store page is opened instead and the card goes.
        StartTest.waitFor(() -> card.getVisibility() == View.GONE);
        // The started intent's data is the store page for this app's package.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
