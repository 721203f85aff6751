/*
 * Persists and reads four record kinds through a Room database: alerts, conversions, exchange-rate
 * currency pairs and widget configurations. The constructor builds fixed insertion, deletion and
 * update adapters, and each one pairs an SQL statement with a bind method that writes an object's
 * fields into its placeholders, turning currencies into text through the shared converter.
 * Suspending methods run their work through CoroutinesRoom.execute, and each write runs inside an
 * explicit transaction. LiveData methods give a reusable query to Room's invalidation tracker,
 * which re-reads results after the named table changes. Blocking getters run on the caller's
 * thread and release their pooled query before returning.
 */
package com.zennorix.currency.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.zennorix.currency.data.model.Currency;

import kotlin.coroutines.Continuation;

import dao.CurrencyDao;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.exchange.Alert;
import app.exchange.Conversion;
import app.exchange.ExchangeRate;
import app.exchange.RateWidgetConfig;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method shares __db and converter. The adapters are created once in the constructor and
 * reused for every later call, so their SQL text and binding order must stay in step with each
 * other.
 */
public final class CurrencyDaoImpl implements CurrencyDao {
    /**
     * Insertion adapters, one per entity. Each keeps the INSERT text from createQuery and calls
     * bind with one entity for every row it inserts.
     */
    private final EntityInsertionAdapter<Alert> __insertionAdapterOfAlert;
    private final EntityInsertionAdapter<Conversion> __insertionAdapterOfConversion;
    private final EntityInsertionAdapter<ExchangeRate> __insertionAdapterOfExchangeRate;
    private final EntityInsertionAdapter<RateWidgetConfig> __insertionAdapterOfRateWidgetConfig;
    /**
     * Deletion adapters match rows by key. Alert and Conversion match by id. ExchangeRate matches
     * by its two currency columns, because its INSERT writes only those two columns and no id.
     */
    private final EntityDeletionOrUpdateAdapter<Alert> __deletionAdapterOfAlert;
    private final EntityDeletionOrUpdateAdapter<Conversion> __deletionAdapterOfConversion;
    private final EntityDeletionOrUpdateAdapter<ExchangeRate> __deletionAdapterOfExchangeRate;
    /**
     * Update adapters rewrite every mapped column of the row whose id matches the entity's id.
     * ExchangeRate has no update adapter, so a pair can only be inserted or deleted.
     */
    private final EntityDeletionOrUpdateAdapter<Alert> __updateAdapterOfAlert;
    private final EntityDeletionOrUpdateAdapter<Conversion> __updateAdapterOfConversion;
    private final EntityDeletionOrUpdateAdapter<RateWidgetConfig> __updateAdapterOfRateWidgetConfig;
    /**
     * The database every adapter, query and transaction in this class runs against.
     */
    private final RoomDatabase __db;
    /**
     * The single converter used in both directions: currencies to and from name text, and currency
     * lists to and from JSON text. Reads and writes must go through the same instance's rules, or
     * stored text will not map back.
     */
    private final Db.Converters converter = new Db.Converters();

    public CurrencyDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAlert = new EntityInsertionAdapter<Alert>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. When id is an integer primary key,
                // SQLite then assigns the next row id, so a new Alert built with id 0 gets a fresh
                // key. Any non-zero id is stored as given. OR ABORT makes a constraint clash, such
                // as a reused id, throw instead of replacing the row.
                return "INSERT OR ABORT INTO `Alert` (`currencyInfo0`,`currencyInfo1`,`targetRate`,`isHigherMode`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alert alert) {
                // A null result from toName is bound as SQL NULL, because bindString does not take
                // null. Placeholders 1 and 2 follow the column order in the INSERT text.
                String fromName = CurrencyDaoImpl.this.converter.toName(alert.getFromCurrency());
                if (fromName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(alert.getToCurrency());
                if (toName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, toName);
                }
                // targetRate is stored as a REAL column. isHigherMode has no boolean SQL type, so
                // it is stored as 1 or 0 and read back as true for any non-zero value.
                statement.bindDouble(3, alert.getTargetRate());
                statement.bindLong(4, alert.isHigherMode() ? 1L : 0L);
                // This value goes to the nullif(?, 0) placeholder, so an id of 0 becomes NULL at
                // this point.
                statement.bindLong(5, alert.getId());
            }
        };
        this.__insertionAdapterOfConversion = new EntityInsertionAdapter<Conversion>(database) {
            @Override
            public String createQuery() {
                // The whole currency list is kept as one JSON text column. Equality lookups on it
                // therefore compare full serialized strings.
                return "INSERT OR ABORT INTO `Conversion` (`currencyInfos`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Conversion conversion) {
                // A null JSON result binds SQL NULL. The id at placeholder 2 goes through the same
                // nullif rule as in the Alert insert.
                String json = CurrencyDaoImpl.this.converter.toJson(conversion.getCurrencyInfos());
                if (json == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, json);
                }
                statement.bindLong(2, conversion.getId());
            }
        };
        this.__insertionAdapterOfExchangeRate = new EntityInsertionAdapter<ExchangeRate>(database) {
            @Override
            public String createQuery() {
                // Only the currency pair is written. Under OR ABORT, a pair that breaks a table
                // constraint throws and leaves the table as it was.
                return "INSERT OR ABORT INTO `ExchangeRate` (`currencyInfo0`,`currencyInfo1`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExchangeRate exchangeRate) {
                String fromName = CurrencyDaoImpl.this.converter.toName(exchangeRate.getFrom());
                if (fromName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(exchangeRate.getTo());
                if (toName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, toName);
                }
            }
        };
        this.__insertionAdapterOfRateWidgetConfig = new EntityInsertionAdapter<RateWidgetConfig>(database) {
            @Override
            public String createQuery() {
                // widgetId is bound first and id last, matching this column list. The trailing
                // nullif gives the same 0-to-new-key behavior as the other inserts.
                return "INSERT OR ABORT INTO `RateWidgetConfig` (`widgetId`,`currencyInfo0`,`currencyInfo1`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RateWidgetConfig rateWidgetConfig) {
                statement.bindLong(1, rateWidgetConfig.getWidgetId());
                String fromName = CurrencyDaoImpl.this.converter.toName(rateWidgetConfig.getFromCurrency());
                if (fromName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(rateWidgetConfig.getToCurrency());
                if (toName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, toName);
                }
                statement.bindLong(4, rateWidgetConfig.getId());
            }
        };
        this.__deletionAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone, so only the entity's id matters and its other fields are
                // ignored.
                return "DELETE FROM `Alert` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alert alert) {
                statement.bindLong(1, alert.getId());
            }
        };
        this.__deletionAdapterOfConversion = new EntityDeletionOrUpdateAdapter<Conversion>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Conversion` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Conversion conversion) {
                statement.bindLong(1, conversion.getId());
            }
        };
        this.__deletionAdapterOfExchangeRate = new EntityDeletionOrUpdateAdapter<ExchangeRate>(database) {
            @Override
            public String createQuery() {
                // Both names are compared with =. In SQL, `= NULL` is never true, so a pair with a
                // null currency name deletes nothing.
                return "DELETE FROM `ExchangeRate` WHERE `currencyInfo0` = ? AND `currencyInfo1` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExchangeRate exchangeRate) {
                // Uses the same toName mapping as the insert, so a pair deletes only when both
                // currencies turn into the same stored text.
                String fromName = CurrencyDaoImpl.this.converter.toName(exchangeRate.getFrom());
                if (fromName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(exchangeRate.getTo());
                if (toName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, toName);
                }
            }
        };
        this.__updateAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(database) {
            @Override
            public String createQuery() {
                // id is bound twice, once for SET and once for WHERE. For example, an Alert with
                // id 7 binds 7 at placeholders 5 and 6, so the row keeps its key and only the
                // other columns change. If no row has id 7, nothing is updated and no error is
                // raised.
                return "UPDATE OR ABORT `Alert` SET `currencyInfo0` = ?,`currencyInfo1` = ?,`targetRate` = ?,`isHigherMode` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Alert alert) {
                String fromName = CurrencyDaoImpl.this.converter.toName(alert.getFromCurrency());
                if (fromName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(alert.getToCurrency());
                if (toName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, toName);
                }
                statement.bindDouble(3, alert.getTargetRate());
                statement.bindLong(4, alert.isHigherMode() ? 1L : 0L);
                statement.bindLong(5, alert.getId());
                statement.bindLong(6, alert.getId());
            }
        };
        this.__updateAdapterOfConversion = new EntityDeletionOrUpdateAdapter<Conversion>(database) {
            @Override
            public String createQuery() {
                // Rewrites the JSON list of the row matched by id. Placeholders 2 and 3 both carry
                // the id, the same way as the Alert update.
                return "UPDATE OR ABORT `Conversion` SET `currencyInfos` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Conversion conversion) {
                String json = CurrencyDaoImpl.this.converter.toJson(conversion.getCurrencyInfos());
                if (json == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, json);
                }
                statement.bindLong(2, conversion.getId());
                statement.bindLong(3, conversion.getId());
            }
        };
        this.__updateAdapterOfRateWidgetConfig = new EntityDeletionOrUpdateAdapter<RateWidgetConfig>(database) {
            @Override
            public String createQuery() {
                // Can change a config's widgetId while the id stays put. Placeholders 4 and 5 both
                // carry the id.
                return "UPDATE OR ABORT `RateWidgetConfig` SET `widgetId` = ?,`currencyInfo0` = ?,`currencyInfo1` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RateWidgetConfig rateWidgetConfig) {
                statement.bindLong(1, rateWidgetConfig.getWidgetId());
                String fromName = CurrencyDaoImpl.this.converter.toName(rateWidgetConfig.getFromCurrency());
                if (fromName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fromName);
                }
                String toName = CurrencyDaoImpl.this.converter.toName(rateWidgetConfig.getToCurrency());
                if (toName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, toName);
                }
                statement.bindLong(4, rateWidgetConfig.getId());
                statement.bindLong(5, rateWidgetConfig.getId());
            }
        };
    }

    /**
     * Reports no converter classes for the database to supply. Every conversion here goes through
     * the converter field this class creates itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object countAlerts(Continuation<? super Integer> continuation) {
        // acquire takes a query from Room's pool with zero bound arguments. It must be released
        // exactly once, which the finally block below does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Alert", 0);
        // The false flag runs the read outside a transaction. The cancellation signal lets Room
        // stop the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    // COUNT(*) always yields one row, even on an empty table. An empty Alert table
                    // therefore gives 0, and a table with three alerts gives 3. The null branch
                    // only covers a cursor with no row.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    // The cursor is closed before the query goes back to the pool. After release,
                    // the pooled object may be reused by another call.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countRateWidgetConfigs(Continuation<? super Integer> continuation) {
        // Same single-row COUNT(*) handling as countAlerts, applied to the widget configuration
        // table.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM RateWidgetConfig", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAlert(final Alert alert, Continuation<? super Unit> continuation) {
        // The true flag tells Room the work is a write transaction. Inside,
        // setTransactionSuccessful runs only if handle does not throw. endTransaction in finally
        // then commits on success, or rolls back when an exception skipped that flag.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows deleted, which is dropped here. An alert
                    // whose id matches no row simply deletes nothing.
                    CurrencyDaoImpl.this.__deletionAdapterOfAlert.handle(alert);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteConversion(final Conversion conversion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // Same transaction pattern as deleteAlert. The row is matched by the
                    // conversion's id only.
                    CurrencyDaoImpl.this.__deletionAdapterOfConversion.handle(conversion);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteExchangeRate(final ExchangeRate exchangeRate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // Deletes by the currency pair through the ExchangeRate deletion adapter, in
                    // the same commit-or-rollback pattern.
                    CurrencyDaoImpl.this.__deletionAdapterOfExchangeRate.handle(exchangeRate);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getConversionByCurrencyInfos(ArrayList<Currency> currencyInfos, Continuation<? super Conversion> continuation) {
        // Looks up a conversion by exact JSON text. The list is serialized the same way the insert
        // adapter stores it, so only a list that serializes to identical text matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Conversion where currencyInfos = ?", 1);
        // Binding happens on the calling thread, before the callable runs. A null JSON value binds
        // NULL, and `= NULL` matches no row, so the method then returns null.
        String json = this.converter.toJson(currencyInfos);
        if (json == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, json);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Conversion>() {
            @Override
            public Conversion call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    // getColumnIndexOrThrow finds columns by name, because select * does not fix
                    // their order in the query text. It throws if either column is absent.
                    int currencyInfosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyInfos");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    Conversion conversion = null;
                    // Only the first matching row is used. When there are no rows, the result
                    // stays null.
                    if (cursor.moveToFirst()) {
                        // A NULL column passes null to fromJson. The id is then set separately,
                        // because the constructor takes only the list.
                        conversion = new Conversion(CurrencyDaoImpl.this.converter.fromJson(!cursor.isNull(currencyInfosIndex) ? cursor.getString(currencyInfosIndex) : null));
                        conversion.setId(cursor.getInt(idIndex));
                    }
                    return conversion;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getConversionById(long id, Continuation<? super Conversion> continuation) {
        // Binds the long id directly. With no matching row, the callable returns null, just as the
        // JSON lookup does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Conversion where id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Conversion>() {
            @Override
            public Conversion call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    int currencyInfosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyInfos");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    Conversion conversion = null;
                    if (cursor.moveToFirst()) {
                        conversion = new Conversion(CurrencyDaoImpl.this.converter.fromJson(!cursor.isNull(currencyInfosIndex) ? cursor.getString(currencyInfosIndex) : null));
                        conversion.setId(cursor.getInt(idIndex));
                    }
                    return conversion;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public List<Alert> getAlerts() {
        // Every column is aliased in a fixed order, so the loop below reads positions 0 to 4
        // directly, without name lookups.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `Alert`.`currencyInfo0` AS `currencyInfo0`, `Alert`.`currencyInfo1` AS `currencyInfo1`, `Alert`.`targetRate` AS `targetRate`, `Alert`.`isHigherMode` AS `isHigherMode`, `Alert`.`id` AS `id` from Alert", 0);
        // Room's check that this blocking read is not issued from inside a suspending transaction.
        // Room throws if it is.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // getCount sizes the list up front, so adding every row never grows the backing array.
            // An empty table returns an empty list, not null.
            List<Alert> alerts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Currency fromCurrency = this.converter.fromName(cursor.isNull(0) ? null : cursor.getString(0));
                Currency toCurrency = this.converter.fromName(cursor.isNull(1) ? null : cursor.getString(1));
                // Column 3 holds the 1/0 written by the insert, and any non-zero value reads as
                // true. The id comes from column 4 through setId.
                Alert alert = new Alert(fromCurrency, toCurrency, cursor.getDouble(2), cursor.getInt(3) != 0);
                alert.setId(cursor.getInt(4));
                alerts.add(alert);
            }
            return alerts;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<List<Alert>> observeAlerts() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `Alert`.`currencyInfo0` AS `currencyInfo0`, `Alert`.`currencyInfo1` AS `currencyInfo1`, `Alert`.`targetRate` AS `targetRate`, `Alert`.`isHigherMode` AS `isHigherMode`, `Alert`.`id` AS `id` from Alert", 0);
        // createLiveData re-runs the callable whenever the Alert table is written while the
        // LiveData is observed. The false flag means each re-read runs outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Alert"}, false, new Callable<List<Alert>>() {
            @Override
            public List<Alert> call() throws Exception {
                // The same query object serves every re-run, so only the cursor is closed here and
                // the query is not released.
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    List<Alert> alerts = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Currency fromCurrency = CurrencyDaoImpl.this.converter.fromName(cursor.isNull(0) ? null : cursor.getString(0));
                        Currency toCurrency = CurrencyDaoImpl.this.converter.fromName(cursor.isNull(1) ? null : cursor.getString(1));
                        Alert alert = new Alert(fromCurrency, toCurrency, cursor.getDouble(2), cursor.getInt(3) != 0);
                        alert.setId(cursor.getInt(4));
                        alerts.add(alert);
                    }
                    return alerts;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused by every LiveData refresh, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<RateWidgetConfig> getRateWidgetConfigs() {
        // The aliased column order fixes the positions used below: widgetId 0, the two currencies
        // 1 and 2, and id 3.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `RateWidgetConfig`.`widgetId` AS `widgetId`, `RateWidgetConfig`.`currencyInfo0` AS `currencyInfo0`, `RateWidgetConfig`.`currencyInfo1` AS `currencyInfo1`, `RateWidgetConfig`.`id` AS `id` from RateWidgetConfig", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            List<RateWidgetConfig> configs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int widgetId = cursor.getInt(0);
                Currency fromCurrency = this.converter.fromName(cursor.isNull(1) ? null : cursor.getString(1));
                Currency toCurrency = this.converter.fromName(cursor.isNull(2) ? null : cursor.getString(2));
                // The constructor takes widgetId and the two currencies, and the row's id is
                // applied afterwards through setId.
                RateWidgetConfig rateWidgetConfig = new RateWidgetConfig(widgetId, fromCurrency, toCurrency);
                rateWidgetConfig.setId(cursor.getInt(3));
                configs.add(rateWidgetConfig);
            }
            return configs;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public RateWidgetConfig getRateWidgetConfigByWidgetId(int widgetId) {
        // Matches on widgetId, not on id. If several rows share a widgetId, only the first one
        // returned by the cursor is used.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from RateWidgetConfig where widgetId = ?", 1);
        query.bindLong(1, widgetId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
            int fromCurrencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyInfo0");
            int toCurrencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currencyInfo1");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            RateWidgetConfig rateWidgetConfig = null;
            // Returns null when no configuration exists for the widget. Callers must handle that
            // case before reading fields.
            if (cursor.moveToFirst()) {
                int configWidgetId = cursor.getInt(widgetIdIndex);
                Currency fromCurrency = this.converter.fromName(cursor.isNull(fromCurrencyIndex) ? null : cursor.getString(fromCurrencyIndex));
                Currency toCurrency = this.converter.fromName(cursor.isNull(toCurrencyIndex) ? null : cursor.getString(toCurrencyIndex));
                rateWidgetConfig = new RateWidgetConfig(configWidgetId, fromCurrency, toCurrency);
                rateWidgetConfig.setId(cursor.getInt(idIndex));
            }
            return rateWidgetConfig;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<List<ExchangeRate>> observeExchangeRates() {
        // Observes the ExchangeRate table. Each emitted list holds only currency pairs, because
        // those two columns are all the table stores here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `ExchangeRate`.`currencyInfo0` AS `currencyInfo0`, `ExchangeRate`.`currencyInfo1` AS `currencyInfo1` from ExchangeRate", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"ExchangeRate"}, false, new Callable<List<ExchangeRate>>() {
            @Override
            public List<ExchangeRate> call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    List<ExchangeRate> rates = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Names that do not map back still reach fromName unchanged. A NULL column
                        // passes null, and the ExchangeRate is built from whatever fromName
                        // returns.
                        Currency fromCurrency = CurrencyDaoImpl.this.converter.fromName(cursor.isNull(0) ? null : cursor.getString(0));
                        Currency toCurrency = CurrencyDaoImpl.this.converter.fromName(cursor.isNull(1) ? null : cursor.getString(1));
                        rates.add(new ExchangeRate(fromCurrency, toCurrency));
                    }
                    return rates;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused by every LiveData refresh, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<List<Conversion>> observeConversions() {
        // Observes the Conversion table. Positions 0 and 1 below follow this aliased order: the
        // JSON list, then the id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `Conversion`.`currencyInfos` AS `currencyInfos`, `Conversion`.`id` AS `id` from Conversion", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Conversion"}, false, new Callable<List<Conversion>>() {
            @Override
            public List<Conversion> call() throws Exception {
                Cursor cursor = DBUtil.query(CurrencyDaoImpl.this.__db, query, false, null);
                try {
                    List<Conversion> conversions = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row's JSON goes through fromJson, the reverse of the toJson used
                        // when writing. A NULL column passes null.
                        Conversion conversion = new Conversion(CurrencyDaoImpl.this.converter.fromJson(!cursor.isNull(0) ? cursor.getString(0) : null));
                        conversion.setId(cursor.getInt(1));
                        conversions.add(conversion);
                    }
                    return conversions;
                } finally {
                    cursor.close();
                }
            }

            // The query is reused by every LiveData refresh, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object insertAlert(final Alert alert, Continuation<? super Unit> continuation) {
        // Any row id SQLite assigns is not reported back here. The Alert object passed in keeps
        // the id it had, for example 0.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    CurrencyDaoImpl.this.__insertionAdapterOfAlert.insert(alert);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertConversion(final Conversion conversion, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId returns the new row's id. For example, inserting a
                    // conversion with id 0 into a table whose highest key is 4 returns 5 when id
                    // is the integer primary key. The caller must use this value, because the
                    // passed object is not updated.
                    long id = CurrencyDaoImpl.this.__insertionAdapterOfConversion.insertAndReturnId(conversion);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertExchangeRates(final ExchangeRate[] exchangeRates, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    CurrencyDaoImpl.this.__insertionAdapterOfExchangeRate.insert(exchangeRates);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertRateWidgetConfig(final RateWidgetConfig rateWidgetConfig, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // Inserts one widget configuration under the same commit-or-rollback pattern.
                    // A new row id is not returned to the caller.
                    CurrencyDaoImpl.this.__insertionAdapterOfRateWidgetConfig.insert(rateWidgetConfig);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAlert(final Alert alert, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // The Alert is matched by id. An alert with no stored row leaves the table
                    // unchanged and still completes without error.
                    CurrencyDaoImpl.this.__updateAdapterOfAlert.handle(alert);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateConversion(final Conversion conversion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // Rewrites the stored JSON for the conversion's id. Afterwards, lookups by the
                    // old list's text no longer find this row.
                    CurrencyDaoImpl.this.__updateAdapterOfConversion.handle(conversion);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateRateWidgetConfig(final RateWidgetConfig rateWidgetConfig, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CurrencyDaoImpl.this.__db.beginTransaction();
                try {
                    // Matched by id. This is the only write path that can move a configuration to
                    // a different widgetId.
                    CurrencyDaoImpl.this.__updateAdapterOfRateWidgetConfig.handle(rateWidgetConfig);
                    CurrencyDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CurrencyDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
