/*
 * Exposes three LiveData lists of app entries to the UI and fills them asynchronously.
 * getAppInfoList and getAppDataList create their LiveData and a shared AppLoader on first use,
 * start a load and return the LiveData at once. The loader's results come back through the
 * AppListCallback methods, which set the values. getNrzsAppList fetches its list from DataStore
 * and sets it in the success callback.
 */
package com.valdera.jz.ui.activity.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;

import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.ui.base.PJBaseViewModel;

import java.io.File;
import java.util.List;

import app.dao.ApiCallback;
import app.dao.AppListCallback;
import app.dao.AppLoader;
import app.dao.DataStore;

public class AppListViewModle extends PJBaseViewModel implements AppListCallback {
        private MutableLiveData<List<AppInfo>> appInfoList;
        private MutableLiveData<List<AppData>> appDataList;
        /**
         * Created lazily by whichever getter runs first, using that call's Context; Contexts
         * passed to later calls are not used for it.
         */
        private AppLoader loader;


    /**
     * Each call starts a new load even when the LiveData already holds a value, so observers may
     * see the list replaced again.
     */
    public LiveData<List<AppInfo>> getAppInfoList(Context ctx) {
        if (appInfoList == null) {
            appInfoList = new MutableLiveData<>();
        }
        if(loader == null){
            loader = new AppLoader(ctx);
        }
        File selectAppFile = getSelectFromFile();
        // A null file selects the loader's default source; otherwise apps are loaded from the
        // given file.
        if (selectAppFile == null) {
            loader.loadAppInfo(ctx).thenAccept(this::onAppInfoLoaded);
        } else {
            loader.loadAppInfo(ctx, selectAppFile).thenAccept(this::onAppInfoLoaded);
        }
        return appInfoList;
    }


    private MutableLiveData<List<com.nrzs.data.xandroid.bean.AppInfo>> nrzsAppInfoList;

        public LiveData<List<com.nrzs.data.xandroid.bean.AppInfo>> getNrzsAppList(Context ctx) {
                if (nrzsAppInfoList == null) {
                        nrzsAppInfoList = new MutableLiveData<>();
                }
                // Only onSuccess is overridden here, so the LiveData changes only when a result
                // arrives and keeps its earlier value, null at first, otherwise.
                DataStore.getInstance().loadNrzsAppList(new ApiCallback<List<com.nrzs.data.xandroid.bean.AppInfo>>() {
                        @Override
                        public void onSuccess(List<com.nrzs.data.xandroid.bean.AppInfo> result) {
                                nrzsAppInfoList.setValue(result);

                        }
                });
                return nrzsAppInfoList;

        }

    public LiveData<List<AppData>> getAppDataList(Context ctx) {
        if (appDataList == null) {
            appDataList = new MutableLiveData<>();
        }
        if(loader == null){
            loader = new AppLoader(ctx);
        }
        loader.loadAppData().thenAccept(this::onAppDataLoaded);
        return appDataList;
    }

    @Override
    public void onAppInfoLoaded(List<AppInfo> appInfos) {
        appInfoList.setValue(appInfos);
    }

        @Override
        public void onAppDataLoaded(List<AppData> appDatas) {
                appDataList.setValue(appDatas);
        }

        private static final String KEY_SELECT_FROM = "key_select_from";
        /**
         * Reads the path stored under KEY_SELECT_FROM in a Bundle and wraps it as a File; with no
         * path it returns null, which getAppInfoList treats as the default source.
         */
        private File getSelectFromFile() {
                Bundle arguments = new Bundle();
                String selectPath = arguments.getString(KEY_SELECT_FROM);
                File dir = null;
                if (selectPath != null) {
                        dir = new File(selectPath);
                }
                return dir;
        }
}
