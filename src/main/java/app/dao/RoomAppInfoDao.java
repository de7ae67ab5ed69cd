/*
 * Implements AppInfoDao over a RoomDatabase by binding each AppInfo field to prepared SQLite
 * statements and mapping cursor rows back into AppInfo objects. The constructor builds an
 * insertion, a deletion and an update adapter plus two shared delete statements, all tied to the
 * same database and reused on every call. Each write runs in its own transaction that is marked
 * successful only after the statement finishes, so an exception rolls it back. Reads run a pooled
 * query, copy each row into a new AppInfo, and release the cursor and query in a finally block.
 */
package app.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.nrzs.data.xandroid.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class RoomAppInfoDao implements AppInfoDao {
    // Database that every adapter and statement below is bound to; all transactions begin and end
    // on it.
    private final RoomDatabase __db;

    // Builds the INSERT OR REPLACE statement and binds an AppInfo's ten columns; it serves both
    // single and list inserts.
    private final EntityInsertionAdapter __insertionAdapterOfAppInfo;

    // Deletes by id only, so the other fields of the passed AppInfo do not affect which row is
    // removed.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppInfo;

    // Rewrites all ten columns of the row matched by the object's id; reached through update and
    // updateApp.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppInfo;

    // Acquired at the start of each call and released in finally, so the statement goes back even
    // when execution throws.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public RoomAppInfoDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, letting SQLite generate the key.
                // An AppInfo with id 0 becomes a new row, while one with id 7 replaces whatever
                // row already has id 7.
                return "INSERT OR REPLACE INTO `AppInfo`(`id`,`AppName`,`PackageName`,`ImageUrl`,`PackageUrl`,`LinkUrl`,`PreType`,`AppType`,`JumpType`,`IsAutoInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                // Placeholder indexes are 1-based and must follow the column order in createQuery.
                // Nullable strings get bindNull, and everything else is bound as a long.
                stmt.bindLong(1, value.id);
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }
                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }
                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }
                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }
                // These three are bound without a null check, matching the int values read back
                // with getInt in the queries.
                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
            }
        };
        this.__deletionAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AppInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint conflict. The id is bound
                // twice, as the new value at index 1 and in the WHERE at index 11, so the row
                // keeps its key.
                return "UPDATE OR ABORT `AppInfo` SET `id` = ?,`AppName` = ?,`PackageName` = ?,`ImageUrl` = ?,`PackageUrl` = ?,`LinkUrl` = ?,`PreType` = ?,`AppType` = ?,`JumpType` = ?,`IsAutoInstall` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfo value) {
                stmt.bindLong(1, value.id);
                if (value.getAppName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAppName());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPackageName());
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImageUrl());
                }
                if (value.getPackageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageUrl());
                }
                if (value.getLinkUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLinkUrl());
                }
                if (value.getPreType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreType());
                }
                stmt.bindLong(8, value.getAppType());
                stmt.bindLong(9, value.getJumpType());
                stmt.bindLong(10, value.getIsAutoInstall());
                // Both id bindings carry the same value, so an update can never move a row to
                // another key.
                stmt.bindLong(11, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppInfo";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM AppInfo where AppType==?";
                return _query;
            }
        };
    }

    // BaseDao's insert, delete and update forward to the public helpers below, each of which opens
    // its own transaction.
    @Override
    public void insert(AppInfo value) {
        insertApp(value);
    }

    @Override
    public void delete(AppInfo value) {
        removeApp(value);
    }

    @Override
    public void update(AppInfo value) {
        updateApp(value);
    }

    // Single-entity counterpart of insertAll; a row that conflicts on its key is replaced.
    public void insertApp(AppInfo app) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppInfo.insert(app);
            // setTransactionSuccessful must come after the insert: if insert throws,
            // endTransaction in finally rolls back instead of committing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<AppInfo> data) {
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction, so a failure part-way through leaves
            // none of it stored.
            __insertionAdapterOfAppInfo.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same delete as deleteApp but it discards the affected-row count; this is the path
    // BaseDao.delete takes.
    public void removeApp(AppInfo app) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfAppInfo.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteApp(AppInfo app) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows removed: 1 when a row with app.id exists, 0
            // otherwise.
            int _total = __deletionAdapterOfAppInfo.handle(app);
            __db.setTransactionSuccessful();
            // Returning inside try still runs finally, so the transaction ends after being marked
            // successful.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    public void updateApp(AppInfo app) {
        __db.beginTransaction();
        try {
            // An AppInfo whose id matches no row updates nothing and raises no error.
            __updateAdapterOfAppInfo.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction begins and released only after it ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // There is no WHERE clause, so every AppInfo row is removed regardless of AppType.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteByType(int appType) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The reused statement is bound fresh on each call; for example, appType 2 deletes
            // only rows whose AppType is 2.
            _stmt.bindLong(_argIndex, appType);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public List<AppInfo> getAllApps() {
        final String _sql = "select * from AppInfo";
        // The second argument is the number of bind arguments, zero here because the query has no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if any of these columns is missing from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            // Pre-sized to the row count; an empty table yields an empty list, not null.
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                // id is set straight on the field while the other columns go through setters;
                // string columns stored as NULL come back as null.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled query are released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppInfo> getAppsByType(int appType) {
        final String _sql = "select * from AppInfo where AppType==?";
        // Declares one bind argument for the AppType placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, appType);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("AppName");
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("PackageName");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageUrl");
            final int _cursorIndexOfPackageUrl = _cursor.getColumnIndexOrThrow("PackageUrl");
            final int _cursorIndexOfLinkUrl = _cursor.getColumnIndexOrThrow("LinkUrl");
            final int _cursorIndexOfPreType = _cursor.getColumnIndexOrThrow("PreType");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfJumpType = _cursor.getColumnIndexOrThrow("JumpType");
            final int _cursorIndexOfIsAutoInstall = _cursor.getColumnIndexOrThrow("IsAutoInstall");
            // Same row mapping as getAllApps; rows with another AppType are filtered out by SQL,
            // not in Java.
            final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppInfo _item;
                _item = new AppInfo();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                final String _tmpAppName;
                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                _item.setAppName(_tmpAppName);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final String _tmpPackageUrl;
                _tmpPackageUrl = _cursor.getString(_cursorIndexOfPackageUrl);
                _item.setPackageUrl(_tmpPackageUrl);
                final String _tmpLinkUrl;
                _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                _item.setLinkUrl(_tmpLinkUrl);
                final String _tmpPreType;
                _tmpPreType = _cursor.getString(_cursorIndexOfPreType);
                _item.setPreType(_tmpPreType);
                final int _tmpAppType;
                _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final int _tmpJumpType;
                _tmpJumpType = _cursor.getInt(_cursorIndexOfJumpType);
                _item.setJumpType(_tmpJumpType);
                final int _tmpIsAutoInstall;
                _tmpIsAutoInstall = _cursor.getInt(_cursorIndexOfIsAutoInstall);
                _item.setIsAutoInstall(_tmpIsAutoInstall);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Released in finally as in getAllApps, so the pooled query is returned on every exit.
            _cursor.close();
            _statement.release();
        }
    }
}
