/*
 * Holds launcher state for apps run through VirtualCore: the list of app entries and the single
 * entry being installed or opened. loadApps pulls entries from AppLoader into the list LiveData.
 * installApp runs a TaskRunner chain over a shared InstallState: prepareInstall installs the
 * package or adds an instance of an existing one, resolveAppData looks up its PackageAppData,
 * onInstallReady publishes it as loading, and waitAndShow republishes it as opened after a pause.
 * getAppList, getSelectedApp and initLoader or getLoader must run first, since these methods use
 * the fields without creating them.
 */
package com.valdera.jz.ui.activity.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.open.MultiAppHelper;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.jz.App;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.MultiplePackageAppData;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.TaskRunner;
import com.valdera.jz.ui.base.PJBaseViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.dao.AppDataManager;
import app.dao.AppEvents;
import app.dao.AppLoader;
import app.dao.DoneListener;
import app.dao.ErrorListener;
import app.dao.ResultListener;
import app.dao.SuccessListener;
import app.dao.TaskChain;

public class WxMainViewModel extends PJBaseViewModel {
    private MutableLiveData<List<AppData>> appListData;
    private MutableLiveData<AppData> selectedAppData;
    private AppLoader loader;

    // Provide access to appListData LiveData
    public LiveData<List<AppData>> getAppList() {
        if (appListData == null) {
            appListData = new MutableLiveData<>();
        }
        return appListData;
    }

    // Provide access to selectedAppData LiveData
    public LiveData<AppData> getSelectedApp() {
        if (selectedAppData == null) {
            selectedAppData = new MutableLiveData<>();
        }
        return selectedAppData;
    }

    public void initLoader(){
        if(loader == null){
            loader = new AppLoader(App.getInstance());
        }
    }

    /**
     * Returns the existing loader, creating it with the application instance first if needed.
     */
    public AppLoader getLoader() {
        if(loader!=null){
            return loader;
        }else {
            initLoader();
            return loader;
        }
    }

    /**
     * Success sets the list; any error sets null, so observers must accept a null list.
     */
    public void loadApps() {
        loader.loadAppData().thenAccept(new DoneListener() {
            @Override
            public void onDone(Object result) {
                handleAppList((List<AppData>) result);
            }

            public void handleAppList(List<AppData> appDataList) {
                appListData.setValue(appDataList);
            }

        }).catchError(new ErrorListener<Throwable>() {
            //错误处理
            @Override
            public void onError(Throwable error) {
                appListData.setValue(null);
            }
        });

    }

    /**
     * The three steps run in order on one InstallState, each reading what the step before it
     * wrote.
     */
    public void installApp(final AppInfoLite info) {
        InstallState state = new InstallState(this);
        TaskRunner.getInstance().runAsync(() ->{
            prepareInstall(info,state);
        }).thenDone(unused -> {
            resolveAppData(state,info,unused);
        }).thenAccept(unused -> {
            onInstallReady(state,unused);
        });
    }

    private void prepareInstall(AppInfoLite info, InstallState state) {
        // Only user 0 is checked for an existing install. For an installed package the id returned
        // by installExistedPackage goes into state.userId; a fresh install leaves it at 0.
        InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(info.packageName, 0);
        if (installedAppInfo != null) {
            state.userId = MultiAppHelper.installExistedPackage(installedAppInfo);
        } else {
            // A failed install throws IllegalStateException out of this step.
            if(!loader.install(info).isSuccess){
                throw new IllegalStateException();
            }
            // Only the com.tencent.mm package posts an InstallEvent on the default EventBus.
            if ("com.tencent.mm".equals(info.packageName)) {
                EventBus.getDefault().post(new AppEvents.InstallEvent());
            }
        }
    }

    private static void resolveAppData(InstallState state, AppInfoLite info, Void unused) {
        state.packageAppData = AppDataManager.getInstance().getPackageAppData(info.packageName);
    }

    private void onInstallReady(InstallState state, Void unused) {
        // userId 0 publishes the plain PackageAppData; any other id wraps the same data in a
        // MultiplePackageAppData for that user. Both start loading with type 0, and markOpened
        // later switches the same object to type 1.
        if (state.userId == 0) {
            PackageAppData data = state.packageAppData;
            data.isLoading = true;
            data.type = 0;
            selectedAppData.setValue(data);
            waitAndShow(data);

        } else {
            MultiplePackageAppData appData = new MultiplePackageAppData(state.packageAppData, state.userId);
            appData.isLoading = true;
            appData.type = 0;
            selectedAppData.setValue(appData);
            waitAndShow(appData);
        }
    }

    private void waitAndShow(AppData data) {
        TaskRunner.getInstance().runAsync( () -> {
            ensureMinDelay();
        }).thenAccept((unused) -> markOpened(data,unused));
    }

    /**
     * Pads the wait to 1500 ms: the elapsed cost since start is subtracted and the rest is slept,
     * e.g. a cost of 200 ms sleeps 1300 ms. An interrupt is printed and ends the wait early.
     */
    private static void ensureMinDelay() {
        long start = System.currentTimeMillis();
        long cost = (System.currentTimeMillis() - start);
        if (cost < 1500L) {
            try {
                Thread.sleep(1500L - cost);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears loading and sets isFirstOpen on either subtype, then republishes the same object with
     * type 1 so observers see the opened state.
     */
    private void markOpened(AppData data, Void unused) {
        if(data instanceof PackageAppData){
            PackageAppData appData = (PackageAppData) data;
            appData.isLoading = false;
            appData.isFirstOpen = true;
        }else if(data instanceof MultiplePackageAppData){
            MultiplePackageAppData appData = (MultiplePackageAppData) data;
            appData.isLoading = false;
            appData.isFirstOpen = true;
        }
        data.type = 1;
        selectedAppData.setValue(data);
    }


    /**
     * Sleeps 2000 ms inside a TaskRunner task; the chained listeners then receive the outcome.
     */
    public void runDelayedTask() {
       TaskRunner.getInstance().runAsync(new Runnable() {
           @Override
           public void run() {
               TaskRunner.sleep(2000L);
           }
       }).thenAccept(new DoneListener() {
           @Override
           public void onDone(Object result) {
               handleVoid((Void) result);
           }

           public void handleVoid(Void result){

           }
       }).catchError(new ErrorListener<Throwable>() {
           @Override
           public void onError(Throwable error) {

           }
       }).thenSuccess(new SuccessListener<Void>() {
           @Override
           public void onSuccess(Void result) {

           }
       }).thenResult(new ResultListener<Void, Throwable>() {
           @Override
           public void onResult(TaskChain.Step step, Void result, Throwable error) {

           }
       });
    }

    /** What installApp's steps share. */
    private static class InstallState {
        /**
         * 0 for a fresh install, otherwise the id returned by installExistedPackage.
         */
        int userId;
        PackageAppData packageAppData;

        InstallState(WxMainViewModel model) {
        }
    }
}
