/*
 * A concrete Room database for the four tables Conversion, ExchangeRate, Alert and
 * RateWidgetConfig. It creates the DAO lazily. It declares which tables the invalidation tracker
 * watches. It builds an open helper that creates, drops and validates the schema at version 1 and
 * forwards create, open and destructive-migration events to registered callbacks. It also empties
 * every table in one transaction.
 */
package com.zennorix.currency.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.CurrencyDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Db_Impl extends Db {
    /**
     * Volatile so the unsynchronized first read in getRateDao sees a fully built DAO from another
     * thread.
     */
    private volatile CurrencyDao rateDao;

    @Override
    public CurrencyDao getRateDao() {
        // Double-checked locking: the fast path skips the lock once set, and the second check
        // inside the lock keeps two racing threads from creating two DAOs.
        if (this.rateDao != null) return this.rateDao;
        synchronized (this) {
            if (this.rateDao == null) {
                this.rateDao = new CurrencyDaoImpl(this);
            }
            return this.rateDao;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> viewTables = new HashMap(0);
        // Each entity table must be listed here so observers are notified when it changes; there
        // are no shadow or view tables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Conversion", "ExchangeRate", "Alert", "RateWidgetConfig");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. A database file at a different version goes through Room's
        // migration path instead of createAllTables.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Conversion` (`currencyInfos` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The composite primary key allows only one row per ordered pair of currencyInfo0
                // and currencyInfo1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ExchangeRate` (`currencyInfo0` TEXT NOT NULL, `currencyInfo1` TEXT NOT NULL, PRIMARY KEY(`currencyInfo0`, `currencyInfo1`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Alert` (`currencyInfo0` TEXT NOT NULL, `currencyInfo1` TEXT NOT NULL, `targetRate` REAL NOT NULL, `isHigherMode` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RateWidgetConfig` (`widgetId` INTEGER NOT NULL, `currencyInfo0` TEXT NOT NULL, `currencyInfo1` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below,
                // because that is what is compared when an existing file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87c2c4b1756337403ddf496c8e82cd43')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Conversion`");
                db.execSQL("DROP TABLE IF EXISTS `ExchangeRate`");
                db.execSQL("DROP TABLE IF EXISTS `Alert`");
                db.execSQL("DROP TABLE IF EXISTS `RateWidgetConfig`");
                // mCallbacks can be null when no callbacks were registered, hence the guard before
                // each loop.
                if (Db_Impl.this.mCallbacks != null) {
                    int _size_1 = Db_Impl.this.mCallbacks.size();

                    for (int i = 0; i < _size_1; ++i) {
                        // Callbacks are told after all four tables are gone, so they see the empty
                        // schema.
                        Db_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }

            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (Db_Impl.this.mCallbacks != null) {
                    int _size_1 = Db_Impl.this.mCallbacks.size();

                    for (int i = 0; i < _size_1; ++i) {
                        // Runs after createAllTables, so callbacks can read or write the new
                        // tables.
                        Db_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is stored before the tracker is initialized and before callbacks run,
                // so both can use it.
                Db_Impl.this.mDatabase = db;
                Db_Impl.this.internalInitInvalidationTracker(db);
                if (Db_Impl.this.mCallbacks != null) {
                    int _size_1 = Db_Impl.this.mCallbacks.size();

                    for (int i = 0; i < _size_1; ++i) {
                        Db_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Any FTS sync triggers are removed before migrations alter tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Each table is checked in turn against the schema read from the file, and the first
            // mismatch is returned with the expected and found definitions. Success is returned
            // only when all four match. In each Column, the fourth argument is the primary-key
            // position: 0 for none, and 1 or higher for the column's place in the key.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columns_1 = new HashMap(2);
                _columns_1.put("currencyInfos", new TableInfo.Column("currencyInfos", "TEXT", true, 0, null, 1));
                _columns_1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeys_1 = new HashSet(0);
                HashSet<TableInfo.Index> _indices_1 = new HashSet(0);
                TableInfo _info_1 = new TableInfo("Conversion", _columns_1, _foreignKeys_1, _indices_1);
                TableInfo _existing_1 = TableInfo.read(db, "Conversion");
                if (!_info_1.equals(_existing_1)) {
                    return new RoomOpenHelper.ValidationResult(false, "Conversion(com.zennorix.currency.data.model.Conversion).\n Expected:\n" + _info_1 + "\n Found:\n" + _existing_1);
                } else {
                    HashMap<String, TableInfo.Column> _columns_2 = new HashMap(2);
                    // Positions 1 and 2 record the order of the composite key, so swapping them
                    // would fail validation against a file made by createAllTables.
                    _columns_2.put("currencyInfo0", new TableInfo.Column("currencyInfo0", "TEXT", true, 1, null, 1));
                    _columns_2.put("currencyInfo1", new TableInfo.Column("currencyInfo1", "TEXT", true, 2, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeys_2 = new HashSet(0);
                    HashSet<TableInfo.Index> _indices_2 = new HashSet(0);
                    TableInfo _info_2 = new TableInfo("ExchangeRate", _columns_2, _foreignKeys_2, _indices_2);
                    TableInfo _existing_2 = TableInfo.read(db, "ExchangeRate");
                    if (!_info_2.equals(_existing_2)) {
                        return new RoomOpenHelper.ValidationResult(false, "ExchangeRate(com.zennorix.currency.data.model.ExchangeRate).\n Expected:\n" + _info_2 + "\n Found:\n" + _existing_2);
                    } else {
                        HashMap<String, TableInfo.Column> _columns_3 = new HashMap(5);
                        _columns_3.put("currencyInfo0", new TableInfo.Column("currencyInfo0", "TEXT", true, 0, null, 1));
                        _columns_3.put("currencyInfo1", new TableInfo.Column("currencyInfo1", "TEXT", true, 0, null, 1));
                        _columns_3.put("targetRate", new TableInfo.Column("targetRate", "REAL", true, 0, null, 1));
                        _columns_3.put("isHigherMode", new TableInfo.Column("isHigherMode", "INTEGER", true, 0, null, 1));
                        // Position 1 on id alone marks it as the single-column primary key.
                        _columns_3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeys_3 = new HashSet(0);
                        HashSet<TableInfo.Index> _indices_3 = new HashSet(0);
                        TableInfo _info_3 = new TableInfo("Alert", _columns_3, _foreignKeys_3, _indices_3);
                        TableInfo _existing_3 = TableInfo.read(db, "Alert");
                        if (!_info_3.equals(_existing_3)) {
                            return new RoomOpenHelper.ValidationResult(false, "Alert(com.zennorix.currency.data.model.Alert).\n Expected:\n" + _info_3 + "\n Found:\n" + _existing_3);
                        } else {
                            HashMap<String, TableInfo.Column> _columns_4 = new HashMap(4);
                            _columns_4.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0, null, 1));
                            _columns_4.put("currencyInfo0", new TableInfo.Column("currencyInfo0", "TEXT", true, 0, null, 1));
                            _columns_4.put("currencyInfo1", new TableInfo.Column("currencyInfo1", "TEXT", true, 0, null, 1));
                            _columns_4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            HashSet<TableInfo.ForeignKey> _foreignKeys_4 = new HashSet(0);
                            HashSet<TableInfo.Index> _indices_4 = new HashSet(0);
                            TableInfo _info_4 = new TableInfo("RateWidgetConfig", _columns_4, _foreignKeys_4, _indices_4);
                            TableInfo _existing_4 = TableInfo.read(db, "RateWidgetConfig");
                            // The last table returns its result directly, with a null message on
                            // success.
                            return !_info_4.equals(_existing_4) ? new RoomOpenHelper.ValidationResult(false, "RateWidgetConfig(com.zennorix.currency.data.model.RateWidgetConfig).\n Expected:\n" + _info_4 + "\n Found:\n" + _existing_4) : new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                }
            }
        }, "87c2c4b1756337403ddf496c8e82cd43", "c776bb1ae0a9ddb240456f896ed6bbfc");
        // The helper above is installed as the SQLite callback, and the factory from the config
        // builds the helper that actually opens the file.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(helper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // The writable database is obtained before the transaction starts.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `Conversion`");
            db.execSQL("DELETE FROM `ExchangeRate`");
            db.execSQL("DELETE FROM `Alert`");
            db.execSQL("DELETE FROM `RateWidgetConfig`");
            // All four deletes commit together. If one throws, setTransactionSuccessful is skipped
            // and endTransaction in finally rolls them all back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap_1) {
        // No automatic migrations are declared, so schema changes need manual migrations or a
        // destructive fallback.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        // Room uses this map to check that the converters CurrencyDaoImpl depends on are supplied
        // when the database is built.
        _typeConvertersMap.put(CurrencyDao.class, CurrencyDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
