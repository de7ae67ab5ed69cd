/*
 * Shows the installed apps, lets the user pick one and returns it to the caller as the activity
 * result. Three view-model sources each fill one field and then call showAppList. showAppList
 * waits until the installed list exists, then drops apps whose package appears in the AppData
 * list. It gives each remaining app a first letter, sorts them with LetterComparator and, when the
 * web list has entries, moves web-listed apps to the front. Content replaces the loading state
 * only inside showAppList. onReload shows loading again and re-runs initData after 500 ms.
 */
package com.valdera.jz.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nrzs.base.veiw.load.LoadingCallback;
import com.nrzs.libcommon.ui.load.core.LoadService;
import com.valdera.R;
import com.valdera.jz.adapter.AppListAdapter;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.ui.activity.model.AppListViewModle;
import com.valdera.jz.ui.base.PJBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import common.ClickTracker;
import common.LetterComparator;
import common.LoadCallback;
import common.PinyinHelper;

public class AppListActivity extends PJBaseActivity implements LoadCallback.OnReloadListener {
    
    private ImageView mBack;
  
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private AppListAdapter mAdapter;
    private LinearLayout mLlhotapp;
    /**
     * Given to the adapter at construction and reassigned later in showAppList. The adapter only
     * sees new rows through setData.
     */
    List<AppInfo> appList = new ArrayList<>();
    /**
     * appListReuse and appListOnWeb start empty so showAppList can run before their sources
     * deliver.
     */
    List<AppData> appListReuse = new ArrayList<>();
    List<com.nrzs.data.xandroid.bean.AppInfo> appListOnWeb = new ArrayList<>();
    /**
     * Stays null until its observer fires. Null means the list is not loaded yet and makes
     * showAppList return early.
     */
    private List<AppInfo> installedApps;

    private LoadService loadService;

    /**
     * Started for a result with request code 5. On a pick the caller gets RESULT_OK with one app
     * under "va.extra.APP_INFO_LIST".
     */
    public static void toAppListActivity(Activity activity) {
        Intent intent = new Intent(activity, AppListActivity.class);
        activity.startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist_jz);

        // The loading state is shown before the views and data are set up. Only showAppList
        // replaces it with content.
        loadService = getLoadService(this);
        loadService.showState(LoadingCallback.class);

        initView();
        initData();
        initListener();
    }

    private void initData(){
        AppListViewModle viewModel = ViewModelProviders.of(this).get(AppListViewModle.class);
        // Each observer stores into its own field and refills the adapter once the installed
        // apps are there, so the lists may arrive in any order.
        viewModel.getNrzsAppList(this).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The observer is raw, so the value is cast to a list before it is stored.
                onNrzsAppsLoaded((List)o);
            }

            public void onNrzsAppsLoaded(@Nullable List<com.nrzs.data.xandroid.bean.AppInfo> appInfos){
                appListOnWeb = appInfos;
                showAppList();
            }
        });

        viewModel.getAppDataList(this).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onAppDataLoaded((List<AppData>)o);
            }

            public void onAppDataLoaded(@Nullable List<AppData> appDatas){
                appListReuse = appDatas;
                showAppList();
            }
        });

        viewModel.getAppInfoList(this).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onAppInfosLoaded((List<AppInfo>)o);
            }

            public void onAppInfosLoaded(@Nullable List<AppInfo> appInfos){
                installedApps = appInfos;
                showAppList();
            }
        });
    }

    private void showAppList() {
                if (null == installedApps) return;

                // With a non-null AppData list, removeAll works on a copy and leaves installedApps
                // untouched. For example, installed {a,b,c} with AppData {b} gives {a,c}.
                appList= removeAll(installedApps,appListReuse);

                // filledData writes letters onto the same AppInfo objects and returns them in a
                // new list.
                List<AppInfo> appInfoList = filledData(appList);

                Collections.sort(appInfoList, new LetterComparator());
                // addHeadData runs only when the web list has entries. It relabels web-listed apps
                // with letters "6" and puts them first.
                if(appListOnWeb.size()>0)
                    mAdapter.setData(addHeadData(appInfoList));
                else
                    mAdapter.setData(appInfoList);
                // Runs on every call once installed apps exist, including refreshes from the other
                // two sources.
                loadService.showContent();
    }
    private void initView() {
        mBack = findViewById(R.id.im_back);
        mRecyclerView = findViewById(R.id.rl_applist);
        mProgressBar = findViewById(R.id.select_app_progress_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the still-empty appList.
        mAdapter = new AppListAdapter(this, appList);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initListener() {
       mBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });

        mAdapter.setOnAppActionListener(new AppListAdapter.AppActionListener() {
            @Override
            public void onAppClick(AppInfo info, int type) {

                ClickTracker.track(4,info.name.toString(),info.packageName,1);

                // The result always holds exactly one entry, wrapped as AppInfoLite, the
                // parcelable form placed in the intent.
                ArrayList<AppInfoLite> result = new ArrayList<>();
                result.add(new AppInfoLite(info));
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", result);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean isAppSelectable(int pos) {
                return mAdapter.isSelectable(pos);
            }
        });

    }

    /**
     * Each letter comes from the first character of PinyinHelper.toPinyin(name), uppercased. A
     * letter A to Z is kept and anything else becomes "#". For example, "music" gives "M" and
     * "3dgame" gives "#".
     */
    private List<AppInfo> filledData(List<AppInfo> data) {
        List<AppInfo> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            AppInfo sortModel = data.get(i);
            String pinyin = PinyinHelper.toPinyin(data.get(i).name.toString());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.letters = sortString.toUpperCase();
            } else {
                sortModel.letters = "#";
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 移除guestAppList中和hostAppList包名相同的app
     */
    private List<AppInfo> removeAll(List<AppInfo> guestAppList, List<AppData> hostAppList) {
        // A null installed list yields null. A null AppData list returns the input list itself,
        // not a copy.
        if (null == guestAppList)
            return null;
        if (null == hostAppList) {
            return guestAppList;
        } else {
            // Copying into a LinkedList keeps the caller's list unchanged and makes iterator
            // removal cheap.
            List<AppInfo> result = new LinkedList<>(guestAppList);
            // Package names go into a HashSet, so each membership check avoids scanning
            // hostAppList.
            Set<String> set = new HashSet<>();
            for (AppData data : hostAppList) {
                set.add(data.getPackageName());
            }
            for (Iterator<AppInfo> it = result.iterator(); it.hasNext(); ) {
                AppInfo info = it.next();
                if (set.contains(info.packageName)) {
                    it.remove();
                }
            }
            return result;
        }
    }

    /**
     * Input is already sorted. Web-listed apps are pulled out, relabelled "6" and placed first in
     * their sorted order, and the rest keep theirs. For example, [x(A), y(B), z(C)] with y on the
     * web list gives [y("6"), x, z].
     */
    private List<AppInfo> addHeadData(List<AppInfo> inputData) {

        List<AppInfo> resultList = new ArrayList<AppInfo>();
        List<AppInfo> webApps = new ArrayList<AppInfo>();
        char headChar = 0;
        for (AppInfo info : inputData) {

            if(isOnWebList(info)){
                info.letters = "6";
                webApps.add(info);
                continue;
            }
            String head = info.letters.toUpperCase();
            if(head.charAt(0) == headChar){
                resultList.add(info);
            }else{
                headChar = head.charAt(0);
                resultList.add(info);
            }
        }

        if(webApps.size()!=0){
            // Inserting at index i keeps the web apps at the front in their original relative
            // order.
            for(int i=0; i < webApps.size();i++)
                resultList.add(i,webApps.get(i));
        }

        return resultList;
    }

    /**
     * Scans appListOnWeb for each call, so addHeadData costs the input size times the web list
     * size.
     */
    private boolean isOnWebList(AppInfo info){
        for(com.nrzs.data.xandroid.bean.AppInfo  appInfo : appListOnWeb){
            if(appInfo.getPackageName().equals(info.packageName))
                return true;
        }
        return false;
    }

    @Override
    public void onReload(View v) {
        loadService.showState(LoadingCallback.class);
        // The Handler binds to the looper of the thread calling onReload, and initData runs there
        // after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                  initData();
            }
        }, 500);
    }
}
