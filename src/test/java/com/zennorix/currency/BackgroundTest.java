/*
 * Tests the ongoing notification, the refresh interval and the boot and alarm broadcasts against
 * the shared test server. The AlarmManager shadow shows what was scheduled, and a
 * PreferencesHelper over the app's own prefs file shows what was stored. Notification id 0 is the
 * ongoing notification. Only an enabled notification arms the repeating alarm, so each test checks
 * the alarm with the setting both off and on.
 */
package com.zennorix.currency;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zennorix.currency.MainScreenTest.Screen;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.fragment.OnGoingNotificationFragment;
import com.zennorix.currency.ui.fragment.SettingsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.exchange.ExchangeRate;
import storage.PreferencesHelper;

/** The ongoing notification, the refresh interval, and the refresh alarm's receiver. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * One hour in ms, which is the default refresh interval.
     */
    private static final long HOUR = 60L * 60L * 1000L;

    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    private static ShadowAlarmManager alarms() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static PreferencesHelper prefs() {
        Application app = ApplicationProvider.getApplicationContext();
        // Opens the file the app uses, named after the package, so the test reads and writes the
        // app's own settings.
        return new PreferencesHelper(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE));
    }

    private static String[] lines(Notification n) {
        return new String[]{n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()};
    }

    @Test
    public void theSwitchPostsTheOngoingNotificationOfThePickedPairAndArmsTheAlarm() {
        OnGoingNotificationFragment f = AlertsTest.Env.open(R.id.on_going_notification_fragment);
        // Tapping the pair label opens the pair picker, which is answered next with GBP and JPY.
        f.requireView().findViewById(R.id.vs).performClick();
        AlertsTest.Env.pickPair(f.requireActivity(), Currency.GBP, Currency.JPY);
        assertEquals("GBP vs JPY", Screen.text(f.requireView(), R.id.vs));

        SwitchMaterial sw = f.requireView().findViewById(R.id.sw);
        sw.setChecked(true);
        StartTest.waitFor(() -> AlertsTest.Env.notification(0) != null);
        // The expected title and text are the two lines of ExchangeRate.describe on the same
        // rates.
        String[] expected = new ExchangeRate(Currency.GBP, Currency.JPY).describe(AlertsTest.Env.rates()).split("\n");
        assertEquals(expected[0], lines(AlertsTest.Env.notification(0))[0]);
        assertEquals(expected[1], lines(AlertsTest.Env.notification(0))[1]);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm wakes the device and repeats hourly, since no interval has been chosen yet.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(HOUR, alarm.getIntervalMs());

        sw.setChecked(false);
        Screen.settle();
        assertNull(AlertsTest.Env.notification(0));
        // Turning the switch off removes the notification, clears the alarm and stores the setting
        // as off.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(!prefs().isOnGoingNotificationEnabled());
    }

    @Test
    public void aChosenIntervalIsStoredAndReschedulesTheAlarmWhenRefreshIsNeeded() {
        SettingsFragment f = AlertsTest.Env.open(R.id.settings_fragment);
        f.requireView().findViewById(R.id.updateInterval).performClick();
        Screen.choose(4); // 6 hours
        Screen.settle();
        // The interval is stored even while the notification is off, but no alarm is armed then.
        assertEquals(6 * HOUR, prefs().updateInterval());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        prefs().setOnGoingNotificationEnabled(true);
        f.requireView().findViewById(R.id.updateInterval).performClick();
        // The dialog reopens with the stored choice checked.
        assertEquals(4, Screen.dialog().getListView().getCheckedItemPosition());
        Screen.choose(5); // 1 day
        // With the notification on, a new choice re-arms the alarm at the new period.
        StartTest.waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        assertEquals(24 * HOUR, prefs().updateInterval());
        assertEquals(24 * HOUR, alarms().peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void theAlarmBroadcastRefreshesTheRatesAndBootRearmsTheAlarm() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A boot with the notification off arms nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screen.settle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        prefs().setOnGoingNotificationEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartTest.waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        // A boot with the notification on also fetches the rates and posts the notification right
        // away.
        StartTest.waitFor(() -> prefs().getLastRatesUpdate() > 0 && AlertsTest.Env.notification(0) != null);

        // The alarm fires: its broadcast fetches the rates again and reposts the notification.
        prefs().setLastRatesUpdate(0);
        ((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Fires the alarm's PendingIntent directly. The reset timestamp and the cleared
        // notifications can only come back through this broadcast.
        alarms().peekNextScheduledAlarm().operation.send();
        StartTest.waitFor(() -> prefs().getLastRatesUpdate() > 0 && AlertsTest.Env.notification(0) != null);
    }
}
