/*
 * Describes a currency pair in both directions from a rate table keyed by currency code. describe
 * converts one unit from the first currency to the second and back, using each side's rate from
 * the table as the base rate for the other side's convert. A static array of preset pairs, built
 * once when the class loads, is reachable through both the Companion and the static presets
 * method.
 */
package app.exchange;

import com.zennorix.currency.data.model.Currency;

import java.util.Map;

import formatting.NumberFormatting;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExchangeRate {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Holds nine pairs, with the first built from the lookup's default base and target.
     */
    private static final ExchangeRate[] presets;

    private final Currency from;
    private final Currency to;
    public final Currency getFrom() {
        return this.from;
    }
    public final Currency getTo() {
        return to;
    }

    /**
     * Throws from checkNotNull when the rates map has no entry for the source currency's code,
     * before any conversion runs.
     */
    private final double convertAmount(Map<String, Double> rates, Currency from, Currency to) {
        Double baseRate = rates.get(from.getCode());
        Intrinsics.checkNotNull(baseRate);

        return to.convert(rates, baseRate, 1.0);
    }

    public final String describe(Map<String, Double> rates) {
        // Both directions are computed independently from the same table, so neither line is
        // derived by inverting the other.
        double currency0ToCurrency1 = this.convertAmount(rates, this.from, this.to);
        double currency1ToCurrency0 = this.convertAmount(rates, this.to, this.from);
        // Example output shape: "1 USD = x JPY" on the first line and "1 JPY = y USD" on the
        // second, each number formatted with the argument 5.
        return "1 " + this.from.getCode() + " = " + NumberFormatting.formatNumber(currency0ToCurrency1, 5) + " "
                +  this.to.getCode() + "\n1 " + this.to.getCode() + " = "
                + NumberFormatting.formatNumber(currency1ToCurrency0, 5) + " " + this.from.getCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof ExchangeRate)) {
                return false;
            } else {
                ExchangeRate that = (ExchangeRate)other;
                // Currencies are compared by identity (==) rather than by equals, and hashCode
                // below combines both sides in order, so A to B and B to A are different pairs.
                if (this.from != that.from) {
                    return false;
                } else {
                    return this.to == that.to;
                }
            }
        }
    }

    public int hashCode() {
        return this.from.hashCode() * 31 + this.to.hashCode();
    }

    public ExchangeRate(Currency currencyInfo0, Currency currencyInfo1) {
        super();

        this.from = currencyInfo0;
        this.to = currencyInfo1;
    }


    public String toString() {
        return "ExchangeRate(currencyInfo0=" + this.from + ", currencyInfo1=" + this.to + ')';
    }

    /** Static form of Companion.getPresets() for Kotlin callers. */
    public static ExchangeRate[] presets() {
        // Returns the shared array itself, so writes to its elements change the presets for every
        // caller.
        return presets;
    }

    public static final class Companion {
        public final ExchangeRate[] getPresets() {
            return ExchangeRate.presets;
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        Currency.CurrencyLookup lookup = Currency.lookup;
        presets = new ExchangeRate[] { new ExchangeRate(lookup.getDefaultBase(), lookup.getDefaultTarget()), new ExchangeRate(Currency.USD, Currency.JPY), new ExchangeRate(Currency.GBP, Currency.USD), new ExchangeRate(Currency.EUR, Currency.GBP), new ExchangeRate(Currency.USD, Currency.CAD), new ExchangeRate(Currency.EUR, Currency.JPY), new ExchangeRate(Currency.USD, Currency.CHF), new ExchangeRate(Currency.EUR, Currency.CHF), new ExchangeRate(Currency.NZD, Currency.USD) };
    }



}
