/*
 * Concrete Room database for the horoscopepair table. createOpenHelper wraps a schema delegate in
 * an open callback and hands it to the configured helper factory. The delegate creates the tables,
 * validates the on-disk schema against the expected columns, and forwards create, open and
 * destructive-migration events to any registered callbacks. The DAO is built lazily once and then
 * shared, and the invalidation tracker watches only horoscopepair. No automatic migrations or
 * migration specs are declared.
 */
package com.dorridex.face.aging.furture.camera.greendao;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseUtil;
import unnamed.DbConfiguration;
import unnamed.HoroscopePairDao;
import unnamed.HoroscopePairDaoImpl;
import unnamed.OpenHelper;
import unnamed.RoomOpenCallback;
import unnamed.SchemaMigration;
import unnamed.SqlDatabase;
import unnamed.TableSchema;

public final class RoomAppDatabase_Impl extends RoomAppDatabase {
    /**
     * Volatile so that the unsynchronized null check in horoscopePairDao sees an instance that was
     * fully published inside the lock.
     */
    public volatile HoroscopePairDao _horoscopePairDao;

    @Override
    public OpenHelper createOpenHelper(DbConfiguration configuration) {
        // The identity hash passed after the delegate is the same string that createAllTables
        // writes into room_master_table.
        final RoomOpenCallback _openCallback = new RoomOpenCallback(configuration, new RoomOpenCallback.Delegate(1) {
            @Override
            public void createAllTables(SqlDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `horoscopepair` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `allindex` INTEGER, `firstweight` INTEGER, `firstzodiacid` INTEGER, `longlifeindex` INTEGER, `loveadvice` TEXT, `loveeachotherindex` INTEGER, `matterattention` TEXT, `secondweight` INTEGER, `secondzodiacid` INTEGER)");
                // INSERT OR REPLACE on the fixed id 42 keeps the master table at one row even when
                // table creation runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3795e4a543929656a6ebb2d64cbfbf48')");
            }

            @Override
            public void dropAllTables(SqlDatabase _db) {
                // After the table is dropped, each registered callback is told of the destructive
                // migration in list order.
                _db.execSQL("DROP TABLE IF EXISTS `horoscopepair`");
                // Each callback loop checks mCallbacks for null first, so an absent list simply
                // skips notification.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SqlDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SqlDatabase _db) {
                // mDatabase and the invalidation tracker are set before the registered callbacks
                // run, so a callback's onOpen already finds them initialized.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SqlDatabase _db) {
            }

            @Override
            public void onPostMigrate(SqlDatabase _db) {
                DatabaseUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenCallback.ValidationResult onValidateSchema(SqlDatabase _db) {
                // The expected schema mirrors the CREATE statement in createAllTables. It has ten
                // columns, each with notNull false, and id is the only one with a nonzero fourth
                // argument, matching its PRIMARY KEY. Changing one side without the other makes
                // this comparison fail.
                final HashMap<String, TableSchema.Column> _columnsHoroscopepair = new HashMap<String, TableSchema.Column>(10);
                _columnsHoroscopepair.put("id", new TableSchema.Column("id", "INTEGER", false, 1, null, 1));
                _columnsHoroscopepair.put("allindex", new TableSchema.Column("allindex", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("firstweight", new TableSchema.Column("firstweight", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("firstzodiacid", new TableSchema.Column("firstzodiacid", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("longlifeindex", new TableSchema.Column("longlifeindex", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("loveadvice", new TableSchema.Column("loveadvice", "TEXT", false, 0, null, 1));
                _columnsHoroscopepair.put("loveeachotherindex", new TableSchema.Column("loveeachotherindex", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("matterattention", new TableSchema.Column("matterattention", "TEXT", false, 0, null, 1));
                _columnsHoroscopepair.put("secondweight", new TableSchema.Column("secondweight", "INTEGER", false, 0, null, 1));
                _columnsHoroscopepair.put("secondzodiacid", new TableSchema.Column("secondzodiacid", "INTEGER", false, 0, null, 1));
                final HashSet _foreignKeysHoroscopepair = new HashSet<>(0);
                final HashSet _indicesHoroscopepair = new HashSet<>(0);
                final TableSchema _infoHoroscopepair = new TableSchema("horoscopepair", _columnsHoroscopepair, _foreignKeysHoroscopepair, _indicesHoroscopepair);
                // The live table is read from the open database and compared as a whole, including
                // the empty foreign-key and index sets. Any difference returns an invalid result
                // whose message shows both the expected and the found schema.
                final TableSchema _existingHoroscopepair = TableSchema.read(_db, "horoscopepair");
                if (!_infoHoroscopepair.equals(_existingHoroscopepair)) {
                    return new RoomOpenCallback.ValidationResult(false, "horoscopepair(com.dorridex.face.aging.furture.camera.model.bean.HoroscopePair).\n"
                            + " Expected:\n" + _infoHoroscopepair + "\n"
                            + " Found:\n" + _existingHoroscopepair);
                }
                return new RoomOpenCallback.ValidationResult(true, null);
            }
        }, "3795e4a543929656a6ebb2d64cbfbf48", "43796431c474fe5feaca3ca41747b78a");
        final OpenHelper.Configuration _sqliteConfig = OpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the configuration's factory, so only the database name and this
        // callback are fixed here.
        final OpenHelper _helper = configuration.openHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean only the horoscopepair table itself feeds change
        // notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "horoscopepair");
    }

    @Override
    public HoroscopePairDao horoscopePairDao() {
        // Double-checked creation: the fast path skips the lock once the DAO exists. The second
        // check inside synchronized stops two threads from each building a HoroscopePairDaoImpl.
        if (_horoscopePairDao != null) {
            return _horoscopePairDao;
        } else {
            synchronized(this) {
                if(_horoscopePairDao == null) {
                    _horoscopePairDao = new HoroscopePairDaoImpl(this);
                }
                return _horoscopePairDao;
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty SchemaMigration array yields an empty list, whatever specs map is passed in.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Maps the DAO class to the converters its implementation reports as required; there is
        // one entry because there is one DAO.
        final HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HoroscopePairDao.class, HoroscopePairDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
