/*
 * An abstract Room database that exposes the currency DAO and holds type converters for the
 * Currency enum. A list of currencies is stored as a JSON array of enum constant names, and a
 * single currency is stored as its name.
 */
package com.zennorix.currency.data;

import androidx.room.RoomDatabase;

import com.zennorix.currency.data.model.Currency;

import converters.BaseConverters;

import dao.CurrencyDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import util.ChecksKt;

/**
 * Room database.
 */
public abstract class Db extends RoomDatabase {
    public static final class Converters extends BaseConverters {

        public final String toJson(ArrayList<Currency> currencyArrayList) {
            // A null list maps to null, while an empty list becomes "[]" and reads back as an
            // empty list.
            if (currencyArrayList == null) return null;
            JSONArray jsonArray = new JSONArray();
            for (Currency curr : currencyArrayList) {
                // Only name() is stored, so renaming an enum constant makes existing rows fail to
                // read back.
                jsonArray.put(curr.name());
            }
            return jsonArray.toString();
        }

        public final ArrayList<Currency> fromJson(String jsonString)
                throws JSONException {
            // Null or empty text gives null, not an empty list.
            if (ChecksKt.isNullOrEmpty(jsonString)) return null;
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<Currency> list = new ArrayList<>();
            for (int i = 0, ii = jsonArray.length(); i < ii; i++) {
                // valueOf throws IllegalArgumentException for a name that is not a Currency
                // constant, which aborts reading the whole list.
                Currency curr = Currency.valueOf(jsonArray.getString(i));
                list.add(curr);
            }
            return list;
        }

        public final String toName(Currency currency) {
            return currency != null ? currency.name() : null;
        }

        public final Currency fromName(String value) {
            // The rule matches fromJson: empty or null text maps to null, and an unknown name
            // throws.
            return ChecksKt.isNullOrEmpty(value) ?
                    null : Currency.valueOf(value);
        }
    }


    /**
     * Retrieves the data access object for currency-related database operations.
     *
     * @return {@link CurrencyDao} implementation.
     */
    abstract public CurrencyDao getRateDao();

}
