/*
 * Provides the shared start-up helpers and the tests of the home screen's navigation. The static
 * server is started and stopped once per class, and the other test classes call the same pair from
 * their own class hooks. launchHome does what the launcher would: it builds the splash activity
 * and waits until it starts the next activity, then builds HomeActivity from that intent. The
 * tests read the result through the NavController and through the intents recorded by Robolectric.
 */
package com.zennorix.currency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zennorix.currency.ui.activity.AboutUsActivity;
import com.zennorix.currency.ui.activity.HomeActivity;
import com.zennorix.currency.ui.activity.SplashScreenActivity;
import com.zennorix.currency.ui.fragment.MainFragment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RatesApiServer;

/** Start-up: splash to home, the drawer's destinations, contact and share. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Static so that url() and stopServer reach the instance; a second startServer overwrites it
     * without stopping the first.
     */
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the data path is resolved against the working
        // directory.
        server = RatesApiServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("currency.api.url", url());
    }

    /** The running stub API's base URL. */
    static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Idles the main looper until the condition holds, failing after about 5 s. */
    static void waitFor(BooleanSupplier condition) {
        // The condition is checked before any idling, so one that already holds returns at once;
        // the last assertion re-checks after 200 rounds with 25 ms pauses.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    static boolean idleUntil(BooleanSupplier condition) {
        // Idles before the first check, so posted main-thread work always runs. It returns false
        // instead of failing, so callers choose whether to assert. The sleep gives background
        // threads, such as network and image loading, time to post results.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return false;
    }

    /** Launches the splash screen as the launcher does and builds the activity it starts. */
    static HomeActivity launchHome() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out, since locals captured by a
        // lambda must be effectively final; getNextStartedActivity also removes the intent it
        // returns.
        assertTrue("splash never left", idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume; the idle afterwards runs work
        // the activity posted, such as its first navigation.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static NavController nav(HomeActivity home) {
        return Navigation.findNavController(home, R.id.nav_host_fragment);
    }

    @Test
    public void launchReachesHomeWithTheConverter() {
        HomeActivity home = launchHome();
        assertEquals(R.id.main_fragment, nav(home).getCurrentDestination().getId());
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof MainFragment);
        // Resumed and shown together mean the converter is actually on screen, not just attached.
        assertTrue(shown.isResumed() && shown.requireView().isShown());
    }

    @Test
    public void drawerItemsOpenTheirDestinations() {
        HomeActivity home = launchHome();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // Each id serves as both a drawer item id and a destination id. main_fragment comes last,
        // so the loop also checks the way back home. The message names the resource, so a failure
        // shows which destination went wrong.
        int[] destinations = {R.id.history_fragment, R.id.fluctuation_fragment, R.id.alerts_fragment,
                R.id.news_fragment, R.id.photo_conversion_fragment, R.id.on_going_notification_fragment,
                R.id.settings_fragment, R.id.upgrade_fragment, R.id.main_fragment};
        for (int id : destinations) {
            menu.performIdentifierAction(id, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home.getResources().getResourceEntryName(id), id, nav(home).getCurrentDestination().getId());
        }
        // About opens a separate activity rather than a nav destination, so it is checked through
        // the started intent.
        menu.performIdentifierAction(R.id.about_us_activity, 0);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void contactAndShareFireTheirIntents() {
        HomeActivity home = launchHome();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        menu.performIdentifierAction(R.id.item_contact_us, 0);
        // The started intent carries the real one in EXTRA_INTENT, so the action and extras are
        // read from that inner intent.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        menu.performIdentifierAction(R.id.item_share_app, 0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_name)));
    }
}
