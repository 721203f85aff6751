package com.zennorix.currency.data;

import com.github.mikephil.charting.data.LineDataSet;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import kotlin.Pair;

import util.DateFormatter;

/**
 * Represents available time ranges for currency rate charts
 * @property interpolation
 * the line mode to use in the graph
 *
 * @property dateRange
 * pair containing start and end dates in "yyyy-MM-dd" format
 */
public enum TimeRange {
    /**
     * Week and month charts draw stepped lines. The rest use CUBIC_BEZIER through the no-arg
     * constructor.
     */
    ONE_WEEK(
            LineDataSet.Mode.STEPPED
    ),
    ONE_MONTH(
                    LineDataSet.Mode.STEPPED
    ),
    THREE_MONTHS(
    ),
    SIX_MONTHS(),
    ONE_YEAR(),
    TWO_YEARS(),
    ;

    private final LineDataSet.Mode interpolation;


    TimeRange(LineDataSet.Mode interpolation) {
        this.interpolation = interpolation;
    }
    TimeRange() {
        this(LineDataSet.Mode.CUBIC_BEZIER);
    }

    public final LineDataSet.Mode getInterpolation() {
        return interpolation;
    }

    /**
     * Start and end dates in string format
     */
    public final Pair<String, String> getDateRange() {
        // Uses the default time zone and locale, so the dates follow the device's local day.
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        String end = DateFormatter.formatDate(today, "yyyy-MM-dd",
                null);
        // Throws NullPointerException if formatting yields null.
        Objects.requireNonNull(end);

        // The end date is already captured before cal moves. Every constant has a case, so cal
        // always shifts.
        switch (TimeRange.this) {
            // -(7 - 1) = -6 days, so both ends are included and the range covers seven calendar
            // days. For example, an end on the 10th gives a start on the 4th.
            case ONE_WEEK -> cal.add(Calendar.DATE, -(7 - 1));
            case ONE_MONTH -> {
                // Calendar clamps overflowing days, so March 31 minus one month gives the last day
                // of February.
                cal.add(Calendar.MONTH, -1);
            }
            case THREE_MONTHS -> cal.add(Calendar.MONTH, -3);
            case SIX_MONTHS -> cal.add(Calendar.MONTH, -6);
            case ONE_YEAR -> cal.add(Calendar.YEAR, -1);
            case TWO_YEARS -> cal.add(Calendar.YEAR, -2);
        }

        Date startDate = cal.getTime();
        String start = DateFormatter.formatDate(startDate, "yyyy-MM-dd",
                null);
        Objects.requireNonNull(start);
        return new Pair<>(start, end);
    }
}
