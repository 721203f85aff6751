/*
 * Covers the upgrade screen's purchase check, banner visibility and the rewarded-ad gate, using
 * StartTest's server once for this class. MobileAds.setStandInFill controls whether ads fill; it
 * is switched on where a test needs ads and reset after every test. setPremium stores a purchase
 * status before the app launches. open and message also serve PhotoConversionTest, which drives
 * its screen through them.
 */
package com.zennorix.currency;

import static com.zennorix.currency.StartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.zennorix.currency.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.reward.RewardedAdController;
import billing.Billing;
import kotlin.Unit;

/** Upgrade screen, the purchase check, banners and the rewarded-ad gate. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAdsTest {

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
        // The flag is set through a static call, so it outlives the test that set it; resetting it
        // here keeps every test starting from no fill.
        MobileAds.setStandInFill(false);
    }

    /**
     * The id is used as a drawer item id, and the idle lets the resulting navigation finish before
     * the caller looks at views.
     */
    static void open(HomeActivity home, int destination) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(destination, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when there is no dialog or it has no message view, so callers can compare with
     * expected.equals(...) while they wait.
     */
    static String message(Dialog dialog) {
        TextView tv = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    /** The premium state as Billing stores it once Play reports the purchase acknowledged. */
    static void setPremium() {
        Application app = ApplicationProvider.getApplicationContext();
        // The premium test calls this before launchHome, so the status is already stored when the
        // app starts.
        new Billing(app, "premium").recordStatus("premium", 4);
    }

    @Test
    public void withoutAStoreTheUpgradeScreenSaysSoAndLeaves() {
        HomeActivity home = StartTest.launchHome();
        open(home, R.id.upgrade_fragment);
        String expected = home.getString(R.string.msg_unable_to_retrieve_purchase_info);
        // With no store to reach, the purchase lookup ends in this dialog, while the button still
        // reads Upgrade and stays enabled.
        assertTrue(idleUntil(() -> expected.equals(message(ShadowDialog.getLatestDialog()))));
        Button btn = home.findViewById(R.id.btn);
        assertEquals(home.getString(R.string.title_upgrade), btn.getText().toString());
        assertTrue(btn.isEnabled());

        // Dismissing the dialog is what takes the user back to the main destination.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_fragment, StartTest.nav(home).getCurrentDestination().getId());
    }

    @Test
    public void premiumReadsUpgradedAndSkipsBanners() {
        setPremium();
        MobileAds.setStandInFill(true);
        HomeActivity home = StartTest.launchHome();
        open(home, R.id.upgrade_fragment);
        Button btn = home.findViewById(R.id.btn);
        assertEquals(home.getString(R.string.title_upgraded), btn.getText().toString());
        assertFalse(btn.isEnabled());

        open(home, R.id.photo_conversion_fragment);
        View adView = home.findViewById(R.id.adView);
        // The banner's parent container is what gets hidden, not the ad view itself.
        assertEquals(View.GONE, ((View) adView.getParent()).getVisibility());
    }

    /**
     * Each answer the controller reports is added to the list in call order, so tests can assert
     * exactly what was reported and how often. The string resource is the text shown in the offer
     * dialog.
     */
    private static RewardedAdController gate(HomeActivity home, List<Integer> answers) {
        return new RewardedAdController(home, "unit", false, () -> true,
                R.string.msg_upgrade_to_add_alert_record, answer -> {
                    answers.add(answer);
                    return Unit.INSTANCE;
                });
    }

    @Test
    public void atTheLimitAnUnpaidUserWatchesTheAdAndIsLetThrough() {
        MobileAds.setStandInFill(true);
        HomeActivity home = StartTest.launchHome();
        open(home, R.id.photo_conversion_fragment);
        // Unpaid: the banner loads and its container shows.
        assertEquals(View.VISIBLE, ((View) home.findViewById(R.id.adView).getParent()).getVisibility());
        List<Integer> answers = new ArrayList<>();
        RewardedAdController controller = gate(home, answers);
        // Lets the controller's start-up work finish before the ad is requested.
        shadowOf(Looper.getMainLooper()).idle();

        controller.showAd();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.msg_upgrade_to_add_alert_record), message(offer));
        // Here, pressing the neutral button leads to the ad and its reward, which shows up as the
        // single answer 1.
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), answers);
        // The reward was earned, so no "no reward yet" retry dialog follows the ad.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void atTheLimitWithNoAdAtHandTheActionGoesThrough() {
        HomeActivity home = StartTest.launchHome();
        List<Integer> answers = new ArrayList<>();
        RewardedAdController controller = gate(home, answers);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog before = ShadowDialog.getLatestDialog();
        controller.showAd();
        // With no fill, showAd reports 1 before any idling, so the answer is delivered
        // synchronously and the action goes ahead.
        assertEquals(List.of(1), answers);
        // No new dialog means the user was not offered or shown anything.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
