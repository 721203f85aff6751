/*
 * Drives the saved-conversions list and the currency-pair picker through Robolectric, against the
 * rates server that StartTest starts once for the class. openSaved is the shared entry point. It
 * saves a second converter from the home screen and captures the request the home screen sends for
 * the list. It then builds ConversionsActivity from that same intent, so a result can later be fed
 * back to that home screen. The picker tests capture the launch intent through a recording
 * launcher instead of a real activity start, and read the picker's result back through
 * CurrencyVsActivity's own parseResult.
 */
package com.zennorix.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorix.currency.MainScreenTest.Screen;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.activity.ConversionsActivity;
import com.zennorix.currency.ui.activity.CurrencyVsActivity;
import com.zennorix.currency.ui.activity.HomeActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import catalog.CurrencyCatalog;
import kotlin.Pair;

/** Saved conversions (list, set default, remove) and the currency-pair picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ConversionsTest {

    /**
     * Started once for the whole class and stopped after the last test, so every test shares the
     * one server.
     */
    @BeforeClass
    public static void up() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void down() {
        StartTest.stopServer();
    }

    /**
     * The intent the home screen last started for the saved list, set by openSaved and used later
     * to send a result back to that same home screen. It is static and overwritten on each call,
     * so only the most recent request is kept.
     */
    private static Intent request;

    /** Saves a second converter from the main screen and opens the saved list from it. */
    private static ConversionsActivity openSaved(HomeActivity home) {
        // Saving confirms through a dialog, and the new converter becomes the home screen's
        // current one, which the wait sees as AED in the second row.
        Screen.click(home.findViewById(R.id.tv_save_converter), R.id.tv_save_converter);
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        StartTest.waitFor(() -> "AED".equals(Screen.code(home, 1)));
        Screen.click(home.findViewById(R.id.tv_conversions), R.id.tv_conversions);
        // The intent is kept so the test can answer it with receiveResult. The list activity is
        // built from it because Robolectric records the start but does not launch the activity.
        request = shadowOf(home).getNextStartedActivityForResult().intent;
        ConversionsActivity saved = Robolectric.buildActivity(ConversionsActivity.class, request).setup().get();
        // The list loads asynchronously; its two rows are the original USD/EUR converter and the
        // one just saved.
        StartTest.waitFor(() -> Screen.rows(saved, R.id.rv) == 2);
        return saved;
    }

    private static View savedRow(Activity a, int position) {
        return Screen.row(a, R.id.rv, position);
    }

    @Test
    public void savedListShowsTheConvertersAndSetDefaultMakesOneCurrent() {
        HomeActivity home = Screen.home();
        ConversionsActivity saved = openSaved(home);
        assertEquals("USD → EUR", Screen.text(savedRow(saved, 0), R.id.tv));
        assertEquals("USD → AED", Screen.text(savedRow(saved, 1), R.id.tv));
        // The newly saved converter is the default: its marker shows and its action button is
        // hidden, so only the other row can be acted on.
        assertEquals(View.VISIBLE, savedRow(saved, 1).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, savedRow(saved, 1).findViewById(R.id.btn).getVisibility());

        // Option 0 of the row's action dialog makes that converter the default, and the marker
        // then moves to row 0.
        Screen.click(savedRow(saved, 0), R.id.btn);
        Screen.choose(0);
        assertEquals(View.VISIBLE, savedRow(saved, 0).findViewById(R.id.tv_default).getVisibility());
        // Leaving the list reports RESULT_OK, which the home screen answers below by showing the
        // new default's EUR row.
        saved.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());

        // Back on the converter, the chosen one is shown.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        StartTest.waitFor(() -> "EUR".equals(Screen.code(home, 1)));
    }

    @Test
    public void removeAsksThenDeletes() {
        ConversionsActivity saved = openSaved(Screen.home());
        // Option 1 is remove. The row stays until the confirmation's positive button is pressed,
        // so the count is still 2 while the dialog asks.
        Screen.click(savedRow(saved, 0), R.id.btn);
        Screen.choose(1);
        assertEquals(saved.getString(R.string.msg_confirm_remove), Screen.message(Screen.dialog()));
        assertEquals(2, Screen.rows(saved, R.id.rv));
        Screen.press(DialogInterface.BUTTON_POSITIVE);
        // Only the saved USD → AED converter remains, now at position 0.
        StartTest.waitFor(() -> Screen.rows(saved, R.id.rv) == 1);
        assertEquals("USD → AED", Screen.text(savedRow(saved, 0), R.id.tv));
    }

    /** Clicks the row of a currency in one of the picker's lists. */
    private static void pick(CurrencyVsActivity picker, int rv, Currency currency, List<Currency> list) {
        // The index in the given list is used directly as the adapter position, so the list must
        // be in the adapter's order.
        int position = list.indexOf(currency);
        ((RecyclerView) picker.findViewById(rv)).scrollToPosition(position);
        Screen.row(picker, rv, position).performClick();
        // Idling runs the click handling, so the header text can be read right after.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pickerStartsFromTheCallersPairAndReturnsTheChosenOne() {
        Intent[] sent = new Intent[1];
        // A recording launcher: launch only stores the intent, so no activity is started and the
        // test builds the picker from that intent itself.
        ActivityResultLauncher<Intent> launcher = new ActivityResultLauncher<Intent>() {
            @Override public void launch(Intent input, ActivityOptionsCompat options) { sent[0] = input; }
            @Override public void unregister() { }
            @Override public ActivityResultContract<Intent, ?> getContract() { return null; }
        };
        // Passing true with GBP/JPY opens the picker on that pair with its lists limited to
        // limitedCurrencies, as the row count below shows.
        CurrencyVsActivity.Companion.launch(Robolectric.setupActivity(Activity.class), launcher, true, Currency.GBP, Currency.JPY);
        CurrencyVsActivity picker = Robolectric.buildActivity(CurrencyVsActivity.class, sent[0]).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("GBP vs JPY", Screen.text(picker.getWindow().getDecorView(), R.id.tv));
        List<Currency> limited = CurrencyCatalog.INSTANCE.limitedCurrencies();
        assertEquals(limited.size(), Screen.rows(picker, R.id.rv_0));

        // rv_1 is the second currency's list, so picking CHF there replaces JPY and keeps GBP.
        pick(picker, R.id.rv_1, Currency.CHF, limited);
        assertEquals("GBP vs CHF", Screen.text(picker.getWindow().getDecorView(), R.id.tv));
        // The confirm button finishes the picker with a result, which parseResult turns back into
        // the chosen pair.
        Screen.click(picker.getWindow().getDecorView(), R.id.btn);
        assertTrue(picker.isFinishing());
        Pair<Currency, Currency> pair = CurrencyVsActivity.Companion.parseResult(
                new ActivityResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent()));
        assertEquals(new Pair<>(Currency.GBP, Currency.CHF), pair);
    }

    @Test
    public void choosingTheSameCurrencyTwiceIsRefused() {
        // Opened as the converter opens it: no extras, so the default pair and every currency.
        CurrencyVsActivity picker = Robolectric.buildActivity(CurrencyVsActivity.class,
                new Intent(Robolectric.setupActivity(Activity.class), CurrencyVsActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("USD vs EUR", Screen.text(picker.getWindow().getDecorView(), R.id.tv));
        // Without the flag, the first list holds every Currency value rather than the limited set.
        assertEquals(Currency.values().length, Screen.rows(picker, R.id.rv_0));

        // Picking EUR as the first currency makes both sides EUR, so confirming shows the
        // equal-currencies error and the picker stays open.
        pick(picker, R.id.rv_0, Currency.EUR, List.of(Currency.values()));
        Screen.click(picker.getWindow().getDecorView(), R.id.btn);
        assertEquals(picker.getString(R.string.msg_error_currencies_equal), Screen.message(Screen.dialog()));
        assertFalse(picker.isFinishing());
    }
}
