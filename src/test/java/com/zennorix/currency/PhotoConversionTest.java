/*
 * Exercises the photo-conversion screen under Robolectric against the local rates server, which
 * StartTest starts once for this class. Each test launches the home activity through the splash
 * screen and can grant the camera permission first. It then opens the photo destination from the
 * drawer. The shown fragment is found through the nav host's child fragment manager. Private
 * members (cameraBindingStarted, conversion, onTextRecognized) are read or called by reflection,
 * so renaming them breaks these tests at run time, not at compile time.
 */
package com.zennorix.currency;

import static com.zennorix.currency.StartTest.idleUntil;
import static com.zennorix.currency.UpgradeAdsTest.message;
import static com.zennorix.currency.UpgradeAdsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.mlkit.vision.text.Text;
import com.zennorix.currency.data.model.Currency;
import com.zennorix.currency.ui.activity.HomeActivity;
import com.zennorix.currency.ui.fragment.PhotoConversionFragment;
import com.zennorix.currency.ui.view.GraphicOverlay;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.exchange.Conversion;
import currency.repository.CurrencyRepository;

/** Photo conversion: camera permission, the one-time hint, and the converted-value overlay. */
@RunWith(RobolectricTestRunner.class)
public class PhotoConversionTest {

    @BeforeClass
    public static void up() throws Exception {
        // The server binds a free port and publishes its address as the currency.api.url system
        // property before any activity exists, so the app built afterwards talks to it.
        StartTest.startServer();
    }

    @AfterClass
    public static void down() {
        StartTest.stopServer();
    }

    /**
     * The grant has to come before the activity is built so the fragment sees it on first display;
     * passing false leaves the permission ungranted, which the denial test needs in order to see a
     * request.
     */
    private static HomeActivity openPhoto(boolean granted) {
        if (granted) shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = StartTest.launchHome();
        open(home, R.id.photo_conversion_fragment);
        return home;
    }

    /**
     * Returns whatever fragment the nav host shows now; the cast throws ClassCastException if the
     * photo destination is not current.
     */
    private static PhotoConversionFragment fragment(HomeActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (PhotoConversionFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException here.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void theHintShowsUntilTheUserTurnsItOff() throws Exception {
        HomeActivity home = openPhoto(true);
        String hint = home.getString(R.string.msg_photo_conversion_hint);
        // message returns null when there is no dialog yet, so equals is called on the hint side;
        // idleUntil keeps polling for up to about 10 s.
        assertTrue(idleUntil(() -> hint.equals(message(ShadowDialog.getLatestDialog()))));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Per this test, the negative button is the choice that keeps the hint from returning on
        // later visits.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving and coming back re-runs the screen's start-up, and the fragment is looked up
        // afresh instead of reusing the old reference.
        open(home, R.id.main_fragment);
        open(home, R.id.photo_conversion_fragment);
        PhotoConversionFragment again = fragment(home);
        // Waiting for cameraBindingStarted makes sure the new fragment has got through its
        // start-up, so the same-dialog check below cannot pass just because it ran too early.
        assertTrue(idleUntil(() -> {
            try {
                return (Boolean) field(again, "cameraBindingStarted");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog instance means no new hint dialog was created on the second visit.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recognisedNumbersAreDrawnConvertedAtTheLatestRates() throws Exception {
        HomeActivity home = openPhoto(true);
        String hint = home.getString(R.string.msg_photo_conversion_hint);
        assertTrue(idleUntil(() -> hint.equals(message(ShadowDialog.getLatestDialog()))));
        PhotoConversionFragment photo = fragment(home);

        // One line with a decimal amount, one with no number and one with an integer; only the
        // first and last should produce panels, with amounts 12.5 and 3.
        Text.Line price = new Text.Line("Total 12.50", new Rect(10, 10, 120, 40));
        Text.Line none = new Text.Line("no amount", new Rect(10, 50, 120, 80));
        Text.Line count = new Text.Line("3 items", new Rect(10, 90, 120, 120));
        List<Text.Line> lines = List.of(price, none, count);
        Text text = new Text("", List.of(new Text.TextBlock("", new Rect(10, 10, 120, 120), lines)));
        // Calling the private callback directly feeds recognised text to the fragment without any
        // camera or recogniser.
        Method onTextRecognized = PhotoConversionFragment.class.getDeclaredMethod("onTextRecognized", Text.class);
        onTextRecognized.setAccessible(true);
        onTextRecognized.invoke(photo, text);

        List<String> drawn = new ArrayList<>();
        GraphicOverlay overlay = home.findViewById(R.id.graphicOverlay);
        // The anonymous Canvas records every drawText string in draw order; all other drawing goes
        // to the plain Canvas and is ignored.
        overlay.draw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.add(s);
            }
        });

        Map<String, Double> rates = CurrencyRepository.Companion.getRatesLiveData().getValue();
        List<Currency> currencies = ((Conversion) field(photo, "conversion")).getCurrencyInfos();
        assertNotNull(rates);
        // Two numeric lines, each drawing one string per currency: with 3 currencies, 6 strings
        // are expected.
        assertEquals(2 * currencies.size(), drawn.size());
        // Rates share a common reference, so dividing by the first currency's rate converts from
        // it. For example, 12.5 at base rate 2.0 into a target at rate 3.0 gives 12.5 * 3.0 / 2.0
        // = 18.75.
        double base = rates.get(currencies.get(0).getCode());
        List<Double> amounts = new ArrayList<>();
        // Each recognised line gets one panel: the amount in the base currency, then each target.
        for (int i = 0; i < drawn.size(); i += currencies.size()) {
            // Each string is "CODE amount". The first string of a panel is in the base currency,
            // so its number is the recognised amount itself.
            double amount = Double.parseDouble(drawn.get(i).split(" ")[1]);
            amounts.add(amount);
            for (int j = 0; j < currencies.size(); j++) {
                String[] parts = drawn.get(i + j).split(" ");
                Currency c = currencies.get(j);
                assertEquals(c.getCode(), parts[0]);
                double expected = amount * rates.get(c.getCode()) / base;
                // Commas are stripped as grouping separators. The tolerance is 0.01 plus 0.01% of
                // the value: for an expected 18750 it is 0.01 + 1.875.
                assertEquals(expected, Double.parseDouble(parts[1].replace(",", "")), 0.01 + expected * 1e-4);
            }
        }
        // Panel order follows the overlay's drawing order, not the input order, so the amounts are
        // sorted in natural order before they are compared.
        amounts.sort(null);
        assertEquals(List.of(3.0, 12.5), amounts);

        // Text recognised after the user has left has no view to draw on and is dropped.
        open(home, R.id.main_fragment);
        // There is no assertion: the call must only not throw once the photo screen has been left.
        onTextRecognized.invoke(photo, text);
    }

    @Test
    public void aDeniedPermissionShowsTheMessageAndIsNotAskedAgain() {
        HomeActivity home = openPhoto(false);
        ShadowActivity shadow = shadowOf(home);
        // The fragment asks for the permission asynchronously, so this polls until Robolectric has
        // recorded a request.
        assertTrue(idleUntil(() -> shadow.getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Robolectric shows no system permission screen, so the denial is delivered by hand with
        // the recorded request code.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.msg_camera_permission_denied), message(dialog));
        // The same request object means no second permission request was made after the denial.
        assertSame(request, shadow.getLastRequestedPermission());
    }
}
