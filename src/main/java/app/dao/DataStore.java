/*
 * Sends every table read and write through one single-thread executor, so a list stored and then
 * loaded is seen in that order. The Room database is opened lazily on that thread. The set methods
 * tag each app with its list type and replace that type's rows; the load methods read one type's
 * rows and hand them to ApiCallback.onResult.
 */
package app.dao;

import android.arch.persistence.room.Room;
import android.os.Handler;
import android.os.Looper;

import com.nrzs.data.DataManager;
import com.nrzs.data.xandroid.bean.AppInfo;
import com.nrzs.data.xandroid.bean.XHotListInfo;
import com.nrzs.data.xandroid.bean.XPreListInfo;
import com.nrzs.data.xandroid.bean.XToolBoxListInfo;
import com.valdera.jz.AppKeys;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local app lists: the pre, hot and tool-box lists loaded from the server are kept in the
 * app-info table under their type. Reads and writes run off the main thread, one at a time in
 * order; answers are delivered on the main thread.
 */
public class DataStore {
    /**
     * Type value for tool-box rows; the pre and hot types come from AppKeys.
     */
    private static final int TOOL_BOX_TYPE = 7;
    private static final DataStore INSTANCE = new DataStore();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDatabase database;

    public static DataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the database on the first call, synchronized so two first calls can't build two; only
     * worker tasks call it.
     */
    private synchronized AppInfoDao dao() {
        if (database == null) {
            database = Room.databaseBuilder(DataManager.getInstance().getContext(), AppDatabase.class, "app_info.db").build();
        }
        return database.appInfoDao();
    }

    public void init() {
        // The three loads run in order; an exception from one is printed and skips those after it.
        try {
            PreListRepository.loadPreList();
            PreListRepository.loadHotList();
            PreListRepository.loadToolBoxList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreList(XPreListInfo info) {
        // A null info leaves the stored list untouched, while a non-null info with a null list
        // clears that type.
        if (info != null) {
            store(info.getList(), AppKeys.appListType);
        }
    }

    public void setHotList(XHotListInfo info) {
        if (info != null) {
            store(info.getList(), AppKeys.appListHotType);
        }
    }

    public void setToolBoxList(XToolBoxListInfo info) {
        if (info != null) {
            store(info.getList(), TOOL_BOX_TYPE);
        }
    }

    /** Replaces the stored apps of the type with the given ones. */
    private void store(final List<AppInfo> apps, final int type) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Setting the type before inserting is what lets getAppsByType find these rows
                // later; it changes the given objects themselves.
                if (apps != null) {
                    for (AppInfo app : apps) {
                        app.setAppType(type);
                    }
                }
                AppInfoDao dao = dao();
                // Delete before insert, so the type ends with exactly the new list: storing 3 hot
                // apps over 5 leaves 3, not 8.
                dao.deleteByType(type);
                if (apps != null) {
                    dao.insertAll(apps);
                }
            }
        });
    }

    public void loadAppList(ApiCallback<List<AppInfo>> callback) {
        load(AppKeys.appListType, callback);
    }

    public void loadNrzsAppList(ApiCallback<List<AppInfo>> callback) {
        load(AppKeys.appListHotType, callback);
    }

    private void load(final int type, final ApiCallback<List<AppInfo>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = dao().getAppsByType(type);
                // A main-looper Handler delivers the list on the main thread, so callbacks may
                // touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(apps);
                    }
                });
            }
        });
    }
}
