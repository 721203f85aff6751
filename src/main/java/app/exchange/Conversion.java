/*
 * Turns an amount into text lines, one per currency, using a table of rates keyed by currency
 * code. The first entry of currencyInfos is the base: its code selects the base rate, and each
 * later currency's convert method gets the rates, that base rate and the amount. formatConversions
 * prints the converted amounts, and describeRates prints the value of one base unit.
 */
package app.exchange;

import com.zennorix.currency.data.model.Currency;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import entity.BaseEntity;
import formatting.NumberFormatting;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Conversion extends BaseEntity {

    /**
     * Index 0 is the base currency. Both formatting methods read it unguarded, so an empty list
     * throws IndexOutOfBoundsException.
     */
    private final ArrayList<Currency> currencyInfos;

    /**
     * converts the currencies
     * @param money monetary value
     * @param rates key-value pairs, currency-currency rate
     * @return a string of conversions
     */
    public final String formatConversions(double money, Map<String /*Currency code*/, Double> rates) {
        Currency base = this.currencyInfos.get(0);
        Double baseRate = rates.get(base.getCode());

        // The base line shows the amount unconverted. Example: with currencies [A, B, C], the
        // output has three lines, A first and then B and C converted from it.
        String result = base.getCode() + " " + NumberFormatting.formatNumberDefault(money, 0, 1, null);
        int len = this.currencyInfos.size();
        for (int i = 1; i < len; i++) {
            Currency target = this.currencyInfos.get(i);
            // The base-rate check sits inside the loop, so a one-currency list returns the base
            // line even when the rates map lacks the base code.
            Intrinsics.checkNotNull(baseRate);
            double converted = target.convert(rates, baseRate, money);
            result += "\n" + target.getCode() + " " + NumberFormatting.formatNumberDefault(converted, 0, 1, null);
        }
        return result;
    }

    public final String describeRates(Map<String /*Currency code*/, Double> rates) {
        Currency base = this.currencyInfos.get(0);
        Double baseRate = rates.get(base.getCode());

        // The base line is fixed text for one unit rather than a computed conversion.
        String result = base.getDisplayName() + ": " + base.getCode() + "1.00";
        int len = this.currencyInfos.size();
        for (int i = 1; i < len; i++) {
            Currency target = this.currencyInfos.get(i);
            Intrinsics.checkNotNull(baseRate);
            // Uses an amount of 1.0, so each line shows what one unit of the base buys in the
            // target.
            double converted = target.convert(rates, baseRate, 1.0);
            result += "\n" + target.getDisplayName() + ": " + target.getCode() + NumberFormatting.formatNumberDefault(converted, 0, 1, null);
        }
        return result;
    }

    public Conversion() {
        // Defaults to a two-currency list: the lookup's default base followed by its default
        // target.
        this(CollectionsKt.arrayListOf(new Currency[] { Currency.lookup.getDefaultBase(), Currency.lookup.getDefaultTarget() }));
    }

    public Conversion(ArrayList<Currency> currencyInfos) {
        super();

        // Stores the caller's list itself, so later changes to that list, or to the list from
        // getCurrencyInfos, change what gets formatted.
        this.currencyInfos = currencyInfos;
    }

    public final ArrayList<Currency> getCurrencyInfos() {
        return this.currencyInfos;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Conversion)) {
            return false;
        } else {
            Conversion other = (Conversion) object;
            // Intrinsics.areEqual is null-safe, so two instances are equal when their lists hold
            // equal currencies in the same order.
            if (!Intrinsics.areEqual(this.currencyInfos, other.currencyInfos)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        return this.currencyInfos.hashCode();
    }

    public String toString() {
        return "Conversion(currencyInfos=" + this.currencyInfos + ')';
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Conversion.Companion((DefaultConstructorMarker) null);
    }

}
