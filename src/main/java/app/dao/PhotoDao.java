/*
 * Room data-access contract for Photo rows: on top of BaseDao it adds a replace-on-conflict batch
 * insert, a delete returning rows removed, and a whole-table read.
 */
package app.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.nrzs.data.database.BaseDao;
import com.nrzs.data.xandroid.entity.Photo;

import java.util.List;

@Dao
public interface PhotoDao extends BaseDao<Photo> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPhotos(List<Photo> data);

    @Delete
    int deletePhoto(Photo app);

    @Query("select * from Photo")
    List<Photo> getAllPhotos();
}
