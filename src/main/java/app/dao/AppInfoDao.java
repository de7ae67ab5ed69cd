/*
 * Room data-access contract for the AppInfo table, adding bulk inserts, a delete that reports how
 * many rows went, and deletes and reads filtered by the integer AppType column to the generic
 * operations inherited from BaseDao.
 */
package app.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.nrzs.data.database.BaseDao;
import com.nrzs.data.xandroid.bean.AppInfo;

import java.util.List;

@Dao
public interface AppInfoDao extends BaseDao<AppInfo> {

    /**
     * On a constraint conflict the existing row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AppInfo> data);

    @Delete
    int deleteApp(AppInfo app);

    @Query("DELETE FROM AppInfo")
    void deleteAll();

    @Query("DELETE FROM AppInfo where AppType==:appType")
    void deleteByType(int appType);

    @Query("select * from AppInfo")
    List<AppInfo> getAllApps();

    @Query("select * from AppInfo where AppType==:appType")
    List<AppInfo> getAppsByType(int appType);
}
