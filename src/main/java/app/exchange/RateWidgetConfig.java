/*
 * Ties a widget id to a from and to currency pair and formats that pair's rates through
 * ExchangeRate. The id is fixed at construction, while copyFrom replaces both currencies.
 */
package app.exchange;

import java.util.Map;

import com.zennorix.currency.data.model.Currency;

import entity.BaseEntity;

/**
 * Configuration class for a rate widget
 */
public final class RateWidgetConfig extends BaseEntity {

    private final int widgetId;
    private Currency fromCurrency;
    private Currency toCurrency;

    public final Currency getFromCurrency() {
        return fromCurrency;
    }

    public final Currency getToCurrency() {
        return this.toCurrency;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    public final String describeRate(Map<String, Double> rates) {
        // Builds a fresh ExchangeRate on each call, so the text always reflects the currencies
        // held at that moment.
        return new ExchangeRate(fromCurrency, toCurrency).describe(rates);
    }
    /**
     * Copies only the two currencies; this widget keeps its own id.
     */
    public final void copyFrom(RateWidgetConfig config) {
        this.fromCurrency = config.fromCurrency;
        this.toCurrency = config.toCurrency;
    }

    public RateWidgetConfig(int widgetId, Currency currencyInfo0, Currency currencyInfo1) {
        super();
        this.widgetId = widgetId;
        this.fromCurrency = currencyInfo0;
        this.toCurrency = currencyInfo1;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RateWidgetConfig)) {
            return false;
        } else {
            RateWidgetConfig that = (RateWidgetConfig)other;
            if (this.widgetId != that.widgetId) {
                return false;
            } else if (this.fromCurrency != that.fromCurrency) {
                return false;
            } else {
                return this.toCurrency == that.toCurrency;
            }
        }
    }

    public int hashCode() {
        int result = this.widgetId;
        result = result * 31 + this.fromCurrency.hashCode();
        return result * 31 + this.toCurrency.hashCode();
    }

    public String toString() {
        return "RateWidgetConfig(widgetId=" + this.widgetId + ", currencyInfo0=" + this.fromCurrency + ", currencyInfo1=" + this.toCurrency + ')';
    }
}
