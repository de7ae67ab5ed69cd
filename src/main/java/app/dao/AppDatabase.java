/*
 * Room database at schema version 1 holding the AppInfo entity; exportSchema false writes no
 * schema file, and the table is reached only through appInfoDao.
 */
package app.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.nrzs.data.xandroid.bean.AppInfo;

/**
 * The app-info table. Its implementation, AppDatabase_Impl, is written as Room generates it.
 */
@Database(entities = {AppInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AppInfoDao appInfoDao();
}
