/*
 * Implements the Room database for the AppInfo table. createOpenHelper supplies the SQL to create,
 * drop and check the table, the invalidation tracker watches AppInfo for change notifications, and
 * appInfoDao hands out one lazily built RoomAppInfoDao. The open helper calls the delegate as the
 * file is created, opened or migrated. On each open, the identity hash written into
 * room_master_table is compared, so a schema change without a version bump is detected.
 */
package app.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
    // Volatile, so the double-checked lazy init in appInfoDao publishes a fully built DAO to other
    // threads.
    private volatile AppInfoDao _appInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The Delegate's 1 is the schema version and must match the @Database version; the two
        // hash arguments are the identity hash and its legacy form, equal here.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // AppType, JumpType and IsAutoInstall are NOT NULL and the text columns are
                // nullable. Changing the entity means changing this SQL, validateMigration and the
                // identity hash together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AppName` TEXT, `PackageName` TEXT, `ImageUrl` TEXT, `PackageUrl` TEXT, `LinkUrl` TEXT, `PreType` TEXT, `AppType` INTEGER NOT NULL, `JumpType` INTEGER NOT NULL, `IsAutoInstall` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row holding the identity hash
                // that later opens compare against.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d1af70fabf5df99069f6c687b3af059a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only AppInfo is dropped; this runs when a destructive migration recreates the
                // schema.
                _db.execSQL("DROP TABLE IF EXISTS `AppInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks added on the database builder and is null when
                // none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored and the tracker initialised before the user onOpen
                // callbacks run, so those callbacks can already query and observe tables.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Gives the expected shape after a migration as Column(name, type, notNull,
                // primaryKeyPosition). id is the only key column, at position 1, and the capacity
                // of 10 matches the ten columns.
                final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(10);
                _columnsAppInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAppInfo.put("AppName", new TableInfo.Column("AppName", "TEXT", false, 0));
                _columnsAppInfo.put("PackageName", new TableInfo.Column("PackageName", "TEXT", false, 0));
                _columnsAppInfo.put("ImageUrl", new TableInfo.Column("ImageUrl", "TEXT", false, 0));
                _columnsAppInfo.put("PackageUrl", new TableInfo.Column("PackageUrl", "TEXT", false, 0));
                _columnsAppInfo.put("LinkUrl", new TableInfo.Column("LinkUrl", "TEXT", false, 0));
                _columnsAppInfo.put("PreType", new TableInfo.Column("PreType", "TEXT", false, 0));
                _columnsAppInfo.put("AppType", new TableInfo.Column("AppType", "INTEGER", true, 0));
                _columnsAppInfo.put("JumpType", new TableInfo.Column("JumpType", "INTEGER", true, 0));
                _columnsAppInfo.put("IsAutoInstall", new TableInfo.Column("IsAutoInstall", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppInfo = new TableInfo("AppInfo", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
                // Reads the table as it actually is and compares; any difference in a column, key
                // or index aborts opening, with both shapes in the message.
                final TableInfo _existingAppInfo = TableInfo.read(_db, "AppInfo");
                if (! _infoAppInfo.equals(_existingAppInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle AppInfo(com.nrzs.data.xandroid.bean.AppInfo).\n"
                            + " Expected:\n" + _infoAppInfo + "\n"
                            + " Found:\n" + _existingAppInfo);
                }
            }
        }, "d1af70fabf5df99069f6c687b3af059a", "d1af70fabf5df99069f6c687b3af059a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names each table whose writes notify observers; here only AppInfo.
        return new InvalidationTracker(this, "AppInfo");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the delete runs synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Begin, mark successful, then end in finally: if the DELETE throws, endTransaction
            // rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AppInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public AppInfoDao appInfoDao() {
        // Takes a fast path without locking once the DAO is built. Inside the lock the null check
        // repeats, so two racing threads still create only one DAO.
        if (_appInfoDao != null) {
            return _appInfoDao;
        } else {
            synchronized(this) {
                if(_appInfoDao == null) {
                    _appInfoDao = new RoomAppInfoDao(this);
                }
                return _appInfoDao;
            }
        }
    }
}
