package com.zennorix.currency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zennorix.currency.ui.RateWidgetProvider;
import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.exchange.RateWidgetConfig;
import com.zennorix.currency.MainScreenTest.Screen;
import com.zennorix.currency.data.model.Currency;
import formatting.NumberFormatting;

/** The home-screen rate widget: drawn for its stored pair, or the default pair, at the API's rates. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartTest.stopServer();
    }

    /** "1 A = x B\n1 B = y A" from the server's own /latest answer (USD based). */
    private static String expected(String a, String b) throws Exception {
        String json;
        try (InputStream in = new URL(System.getProperty("currency.api.url") + "latest").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject rates = new JSONObject(json).getJSONObject("data").getJSONObject("rates");
        double ab = rates.getDouble(b) / rates.getDouble(a);
        return "1 " + a + " = " + NumberFormatting.formatNumber(ab, 5) + " " + b
                + "\n1 " + b + " = " + NumberFormatting.formatNumber(rates.getDouble(a) / rates.getDouble(b), 5) + " " + a;
    }

    private static ShadowAppWidgetManager widgets() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    private static String widgetText(int id) {
        return ((TextView) widgets().getViewFor(id).findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void anUnconfiguredWidgetShowsTheDefaultPair() throws Exception {
        int id = widgets().createWidget(RateWidgetProvider.class, R.layout.app_widget_rate);
        String expected = expected("USD", "EUR");
        StartTest.waitFor(() -> expected.equals(widgetText(id)));
    }

    @Test
    public void configuringAWidgetSavesItsPairAndRedrawsIt() throws Exception {
        int id = widgets().createWidget(RateWidgetProvider.class, R.layout.app_widget_rate);
        RateWidgetConfigActivity activity = Robolectric.buildActivity(RateWidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        StartTest.waitFor(() -> "USD vs EUR".equals(Screen.text(activity.getWindow().getDecorView(), R.id.tv_rate)));
        activity.findViewById(R.id.tv_rate).performClick();
        AlertsTest.Env.pickPair(activity, Currency.GBP, Currency.JPY);
        assertEquals("GBP vs JPY", Screen.text(activity.getWindow().getDecorView(), R.id.tv_rate));

        activity.findViewById(R.id.btn_save).performClick();
        String expected = expected("GBP", "JPY");
        StartTest.waitFor(() -> activity.isFinishing() && expected.equals(widgetText(id)));
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        AtomicReference<RateWidgetConfig> saved = new AtomicReference<>();
        activity.widgetConfigViewModel.getRateWidgetConfig(id, config -> { saved.set(config); return kotlin.Unit.INSTANCE; });
        StartTest.waitFor(() -> saved.get() != null);
        assertEquals(Currency.GBP, saved.get().getFromCurrency());
        assertEquals(Currency.JPY, saved.get().getToCurrency());
    }
}
