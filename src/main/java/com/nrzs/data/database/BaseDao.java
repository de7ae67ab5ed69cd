/*
 * Room base DAO for entity T: insert replaces any row with the same primary key, while delete and
 * update match rows by primary key.
 */
package com.nrzs.data.database;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T value);

    @Delete
    void delete(T value);

    @Update
    void update(T value);
}
