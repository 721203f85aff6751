/*
 * Holds a rate's start value, end value, change and percentage change, tagged with a currency
 * name. Jackson builds instances through the annotated four-argument constructor from the JSON
 * fields start_rate, end_rate, change and change_pct, leaving the name empty. Callers can then set
 * the name through the single mutable field.
 */
package app.exchange;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import kotlin.jvm.internal.Intrinsics;

public final class Fluctuation {
    private final double startRate;
    private final double endRate;
    private final double change;
    private final double changePercentage;
    /**
     * This is the only mutable field, and it feeds equals and hashCode, so renaming an instance
     * held in a hash-based collection changes its hash while it is stored.
     */
    private String currencyName;

    public Fluctuation(String currencyName, double startRate, double endRate, double change, double changePercentage) {
        super();
        this.currencyName = currencyName;
        this.startRate = startRate;
        this.endRate = endRate;
        this.change = change;
        this.changePercentage = changePercentage;
    }

    public final double getChange() {
        return this.change;
    }

    public final double getChangePercentage() {
        return changePercentage;
    }

    public final String getCurrencyName() {
        return currencyName;
    }

    public final double getEndRate() {
        return this.endRate;
    }

    public final double getStartRate() {
        return this.startRate;
    }

    public final void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
    @JsonCreator
    public Fluctuation(@JsonProperty("start_rate") double startRate, @JsonProperty("end_rate") double endRate, @JsonProperty("change") double change, @JsonProperty("change_pct") double changePercentage) {
        // Starts with an empty name, since the name is not among the JSON fields this constructor
        // reads.
        this("", startRate, endRate, change, changePercentage);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof Fluctuation)) {
            return false;
        } else {
            Fluctuation other = (Fluctuation) object;
            if (!Intrinsics.areEqual(this.currencyName, other.currencyName)) {
                return false;
            } else if (Double.compare(this.startRate, other.startRate) != 0) {
                return false;
            } else if (Double.compare(this.endRate, other.endRate) != 0) {
                return false;
            } else if (Double.compare(this.change, other.change) != 0) {
                return false;
            } else {
                return Double.compare(this.changePercentage, other.changePercentage) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from the name's hash, then folds in each number with the multiplier 31, in the
        // same field order that equals checks.
        int result = this.currencyName.hashCode();
        result = result * 31 + Double.hashCode(this.startRate);
        result = result * 31 + Double.hashCode(this.endRate);
        result = result * 31 + Double.hashCode(this.change);
        result = result * 31 + Double.hashCode(this.changePercentage);
        return result;
    }

    @Override
    public String toString() {
        return "Fluctuation(currencyName=" + this.currencyName + ", startRate=" + this.startRate + ", endRate=" + this.endRate + ", change=" + this.change + ", changePercentage=" + this.changePercentage + ')';
    }
}
