/*
 * Drives the alerts screen of a Robolectric-built HomeActivity against the test server that
 * StartTest starts once per class. Each test opens the screen through Env and reads live rates. It
 * then clicks the fab, the row buttons and the dialogs, answering the pair picker with a faked
 * activity result. Results are checked on the visible rows, on a fresh read of stored alerts and
 * in the shadow NotificationManager. The main looper is idled after clicks so that posted work and
 * navigation run before the next step.
 */
package com.zennorix.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zennorix.currency.StartTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver;
import com.zennorix.currency.MainScreenTest.Screen;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.activity.HomeActivity;
import com.zennorix.currency.ui.fragment.AlertsFragment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.exchange.Alert;
import currency.repository.CurrencyRepository;
import formatting.NumberFormatting;

/** Rate alerts: the alerts screen (add, edit, remove, refused rates) and the alert notifications. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /** Shared by the alerts, background and widget tests: screens, rates, the pair picker, notifications, stored alerts. */
    static class Env {
        /**
         * Builds and resumes a fresh HomeActivity, selects the drawer item with the given id, and
         * idles so that navigation finishes. The cast is unchecked, so the caller must ask for the
         * fragment type that destination shows.
         */
        @SuppressWarnings("unchecked")
        static <T extends Fragment> T open(int destination) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(destination, 0);
            shadowOf(getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // The nav host's primary navigation fragment is the screen that navigation just
            // showed.
            return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
        }

        static Map<String, Double> rates() {
            // Waits until the repository's rates LiveData holds a value, so callers never get null
            // from a fetch still running.
            waitFor(() -> CurrencyRepository.Companion.getRatesLiveData().getValue() != null);
            return CurrencyRepository.Companion.getRatesLiveData().getValue();
        }

        /** Answers the pair picker the activity has just opened with the given pair. */
        static void pickPair(Activity activity, Currency c0, Currency c1) {
            // The picker must already have been started for a result; this takes the intent of
            // that request.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Delivers RESULT_OK with the two currencies as extras, the way the picker would, and
            // idles so the activity handles the result.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                    new Intent().putExtra("EXTRA_CURRENCY_0", c0).putExtra("EXTRA_CURRENCY_1", c1));
            shadowOf(getMainLooper()).idle();
        }

        static Notification notification(int id) {
            Application app = ApplicationProvider.getApplicationContext();
            // Returns null when no notification with that id is showing.
            return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(id);
        }

        /** The alerts stored now, read through a fresh query. */
        static List<Alert> stored(AlertsFragment f) {
            // The empty forever-observer makes the LiveData active so it can deliver a value
            // before the wait ends.
            LiveData<List<Alert>> live = f.currencyViewModel.getAlerts();
            live.observeForever(list -> { });
            waitFor(() -> live.getValue() != null);
            return live.getValue();
        }
    }

    /**
     * One server serves every test in the class, and StartTest starts and stops it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /**
     * The Alert with target 0 is built only to call currentRateIn on the given map.
     */
    private static double usdEur(Map<String, Double> rates) {
        return new Alert(Currency.USD, Currency.EUR, 0, true).currentRateIn(rates);
    }

    /** Fab, pair picker, then the rate dialog with the given input; returns the rate dialog. */
    private static AlertDialog addAlert(AlertsFragment f, String rate) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)); // the fab drops clicks within 400 ms of the last
        f.requireView().findViewById(R.id.fab).performClick();
        shadowOf(getMainLooper()).idle();
        // The fab opened the pair picker for a result, and answering it with USD and EUR opens the
        // rate dialog.
        Env.pickPair(f.requireActivity(), Currency.USD, Currency.EUR);
        AlertDialog rateDialog = Screen.dialog();
        ((TextInputLayout) rateDialog.findViewById(R.id.alert_dialog_text_input_layout)).getEditText().setText(rate);
        // An empty rate, or one equal to the current rate, leaves a message dialog instead of
        // saving.
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return rateDialog;
    }

    /**
     * Opens the first row's action menu and picks an item: 0 changes the pair, 1 edits the rate
     * and 2 removes the alert.
     */
    private static void rowAction(RecyclerView rv, int action) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)); // the same for the row's button
        rv.getChildAt(0).findViewById(R.id.actionButton).performClick();
        shadowOf(getMainLooper()).idle();
        Screen.choose(action);
    }

    @Test
    public void addEditAndRemoveAnAlert() {
        AlertsFragment f = Env.open(R.id.alerts_fragment);
        // The targets below are set relative to whatever USD → EUR the server gives now.
        double current = usdEur(Env.rates());
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        // Ten percent above the current rate, for example 0.9 × 1.1 = 0.99; a target above the
        // rate gives the higher-mode trigger text.
        String target = NumberFormatting.formatNumber(current * 1.1, 6);
        addAlert(f, target);
        StartTest.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("USD → EUR", Screen.text(rv.getChildAt(0), R.id.conversionText));
        // The string resource wraps the rate in <b> tags, while the row shows styled text, so the
        // tags are stripped before comparing.
        assertEquals(f.getString(R.string.format_alert_trigger_higher, target).replace("<b>", "").replace("</b>", ""),
                Screen.text(rv.getChildAt(0), R.id.triggerText));

        // Edit the rate: the alert stays, with the new target (below the current rate: lower mode).
        rowAction(rv, 1);
        String lower = NumberFormatting.formatNumber(current * 0.9, 6);
        AlertDialog rateDialog = Screen.dialog();
        // The edit dialog opens pre-filled with the stored target.
        assertEquals(target, ((TextInputLayout) rateDialog.findViewById(R.id.alert_dialog_text_input_layout)).getEditText().getText().toString());
        ((TextInputLayout) rateDialog.findViewById(R.id.alert_dialog_text_input_layout)).getEditText().setText(lower);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the row's trigger text ends with the new target, which shows the edit
        // reached the list.
        StartTest.waitFor(() -> rv.getChildCount() == 1 && Screen.text(rv.getChildAt(0), R.id.triggerText).endsWith(lower));
        List<Alert> stored = Env.stored(f);
        assertEquals(1, stored.size());
        // Compared within 1e-5 because the stored rate was parsed from the formatted text.
        assertEquals(current * 0.9, stored.get(0).getTargetRate(), 1e-5);
        // A target below the current rate switches the alert to lower mode.
        assertTrue(!stored.get(0).isHigherMode());

        // A new pair whose rate dialog is cancelled leaves the row on the stored pair.
        rowAction(rv, 0);
        Env.pickPair(f.requireActivity(), Currency.GBP, Currency.CHF);
        Screen.dialog().cancel();
        // Rebinds the rows so that the check reads the stored pair rather than a view left over
        // from the cancelled pick.
        rv.getAdapter().notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        assertEquals("USD → EUR", Screen.text(rv.getChildAt(0), R.id.conversionText));

        // Remove: confirm, the row goes and the empty view shows.
        rowAction(rv, 2);
        Screen.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.waitFor(() -> f.requireView().findViewById(R.id.no_content_view).getVisibility() == View.VISIBLE);
        // The fresh read shows the alert has also left storage, not only the list.
        assertTrue(Env.stored(f).isEmpty());
    }

    @Test
    public void anEmptyRateOrTheCurrentRateIsRefused() {
        AlertsFragment f = Env.open(R.id.alerts_fragment);
        double current = usdEur(Env.rates());
        // Both refused inputs stop before saving: a message dialog shows and the final check finds
        // nothing stored.
        addAlert(f, "");
        assertEquals(f.getString(R.string.msg_provide_target_rate),
                ((TextView) Screen.dialog().findViewById(android.R.id.message)).getText().toString());

        // The current rate itself is refused, with a different message from the empty case.
        addAlert(f, NumberFormatting.formatNumber(current, 6));
        assertEquals(f.getString(R.string.msg_provide_different_rate),
                ((TextView) Screen.dialog().findViewById(android.R.id.message)).getText().toString());
        // Lets pending work finish first, so that a late save would show up in the stored list.
        Screen.settle();
        assertTrue(Env.stored(f).isEmpty());
    }

    @Test
    public void anUnpaidUserWithFourAlertsGetsTheUpgradeDialogInsteadOfANewAlert() {
        // Switched on for this test only; the finally block switches it off so later tests run
        // without it.
        MobileAds.setStandInFill(true);
        try {
            AlertsFragment f = Env.open(R.id.alerts_fragment);
            // Four alerts with targets 1 to 4 go straight in through the view model, not through
            // the screen.
            for (int i = 1; i <= 4; i++) f.currencyViewModel.createOrUpdateNewAlert(new Alert(Currency.USD, Currency.EUR, i, true));
            RecyclerView rv = f.requireView().findViewById(R.id.rv);
            StartTest.waitFor(() -> rv.getAdapter().getItemCount() == 4);
            f.requireView().findViewById(R.id.fab).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(f.getString(R.string.msg_upgrade_to_add_alert_record),
                    ((TextView) Screen.dialog().findViewById(android.R.id.message)).getText().toString());
            // No pair picker was started, so the limit stops the flow before an alert is begun.
            assertNull(shadowOf(f.requireActivity()).getNextStartedActivityForResult());
        } finally {
            MobileAds.setStandInFill(false);
        }
    }

    @Test
    public void aRefreshPostsTheNotificationOfEachCrossedAlertOnly() {
        AlertsFragment f = Env.open(R.id.alerts_fragment);
        Map<String, Double> rates = Env.rates();
        double current = usdEur(rates);
        // One target is at half the current rate and one at double, both in higher mode.
        f.currencyViewModel.createOrUpdateNewAlert(new Alert(Currency.USD, Currency.EUR, current * 0.5, true));
        f.currencyViewModel.createOrUpdateNewAlert(new Alert(Currency.USD, Currency.EUR, current * 2, true));
        RecyclerView rv = f.requireView().findViewById(R.id.rv);
        StartTest.waitFor(() -> rv.getChildCount() == 2);
        List<Alert> alerts = Env.stored(f);
        // Query order isn't relied on: the alert whose target is below the current rate is the
        // crossed one.
        Alert crossed = alerts.get(0).getTargetRate() < current ? alerts.get(0) : alerts.get(1);
        Alert notCrossed = crossed == alerts.get(0) ? alerts.get(1) : alerts.get(0);

        Application app = ApplicationProvider.getApplicationContext();
        // Sends the refresh action straight to the alarm receiver, the way the alarm would.
        app.sendBroadcast(new Intent(app, RatesRetrievalAlarmReceiver.class).setAction("ACTION_REFRESH_RATES"));
        // Each alert's notification is posted under that alert's id.
        StartTest.waitFor(() -> Env.notification(crossed.getId()) != null);
        Notification n = Env.notification(crossed.getId());
        assertEquals(app.getString(R.string.title_alert), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text names the pair and gives the current rate formatted with NumberFormatting at 6.
        assertEquals(app.getString(R.string.format_alert_notification, "USD", "EUR",
                        NumberFormatting.formatNumber(crossed.currentRateIn(rates), 6)),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Screen.settle();
        // After settling, the alert whose target is double the rate still has no notification.
        assertNull(Env.notification(notCrossed.getId()));
    }
}
