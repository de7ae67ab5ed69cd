/*
 * Runs the user login and reports the outcome on a LiveData: 0 after a login that returns a user,
 * -1 when the result is null. On success it also saves the FAQ link and the menu config as JSON
 * through SpUtil.
 */
package com.valdera.jz.ui.activity.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.nrzs.data.xandroid.bean.SDKMenuInfolist;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.valdera.jz.App;
import com.valdera.jz.ui.base.PJBaseViewModel;

import app.dao.ApiCallback;
import app.dao.JsonUtil;
import app.dao.SpUtil;
import app.dao.UserSession;

public class WelcomViewModel extends PJBaseViewModel {
    private MutableLiveData<Integer> loginStatus;
    public  LiveData<Integer> getLoginStatus(){
        if(loginStatus == null){
            loginStatus = new MutableLiveData<>();
        }
        return loginStatus;
    }

    /**
     * getLoginStatus must be called first, since the callback posts to loginStatus without
     * creating it; postValue lets the callback run off the main thread.
     */
    public void login() {
        UserSession.INSTANCE.loginUser(new ApiCallback<XUserInfo>() {

            @Override
            public void onSuccess(XUserInfo result) {
                if (result != null) {
                    if(result.getFAQLink()!=null && !result.getFAQLink().equals("")){
                        SpUtil.put(App.getInstance(), "web_help", result.getFAQLink());

                    }
                    saveMenuConfig(result);

                    loginStatus.postValue(0);
                    System.out.println("login success ");

                }else {
                    loginStatus.postValue(-1);
                }

            }
        });
    }

    /**
     * Stores the menu list as JSON under config_list, replacing the earlier entry.
     */
    public void saveMenuConfig(XUserInfo result) {
        SDKMenuInfolist sdkMenuInfolist = new SDKMenuInfolist();
        sdkMenuInfolist.SDKMenuInfo = result.getSDKMenuInfo();
        SpUtil.put(App.getInstance(),"config_list", JsonUtil.toJson(sdkMenuInfolist));
    }
}
