/*
 * Checks the plain currency rules with hand-worked numbers: lookup by code, conversion through a
 * USD-based rate map, the two-way rate text, and the date span of each time range.
 */
package com.zennorix.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.exchange.ExchangeRate;
import com.zennorix.currency.data.TimeRange;
import com.zennorix.currency.data.model.Currency;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First-commit rules the other jobs rest on, with results worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRulesTest {

    /**
     * Rates per one USD: USD is 1, so any pair converts by dividing one entry by another.
     */
    private static Map<String, Double> rates() {
        Map<String, Double> rates = new HashMap<>();
        rates.put("USD", 1.0);
        rates.put("EUR", 0.8);
        rates.put("JPY", 150.0);
        return rates;
    }

    @Test
    public void lookupMatchesTheApiCodeNotTheConstantName() {
        assertSame(Currency.ONE_INCH, Currency.lookup.fromCode("1INCH"));
        assertNull(Currency.lookup.fromCode("ONE_INCH"));
        assertSame(Currency.USD, Currency.lookup.getDefaultBase());
        assertSame(Currency.EUR, Currency.lookup.getDefaultTarget());
    }

    @Test
    public void convertGoesThroughTheSharedBase() {
        // 10 EUR in JPY: 150 / 0.8 * 10 = 1875
        assertEquals(1875.0, Currency.JPY.convert(rates(), 0.8, 10.0), 1e-9);
        // USD from 10 EUR is 1 / 0.8 * 10 = 12.5; the second argument is the rate of the currency
        // being converted from.
        assertEquals(12.5, Currency.USD.convert(rates(), 0.8, 10.0), 1e-9);
    }

    @Test
    public void describeGivesBothDirections() {
        // Forward, 150 / 0.8 = 187.5. Reverse, 0.8 / 150 = 0.005333…, shown as 0.00533.
        assertEquals("1 EUR = 187.5 JPY\n1 JPY = 0.00533 EUR",
                new ExchangeRate(Currency.EUR, Currency.JPY).describe(rates()));
    }

    @Test
    public void dateRangeEndsTodayAndStartsAPeriodBack() {
        LocalDate today = LocalDate.now();
        Pair<String, String> week = TimeRange.ONE_WEEK.getDateRange();
        assertEquals(today.toString(), week.getSecond());
        // The week starts six days back, so it covers seven days counting today; months and years
        // step back by calendar units.
        assertEquals(today.minusDays(6).toString(), week.getFirst());
        assertEquals(today.minusMonths(3).toString(), TimeRange.THREE_MONTHS.getDateRange().getFirst());
        assertEquals(today.minusYears(2).toString(), TimeRange.TWO_YEARS.getDateRange().getFirst());
    }
}
