/*
 * Runs two login calls and the VIP lookup. loadUserData and loadUserInfo post the caller's request
 * to two login endpoints and always answer through the ApiCallback, passing null on error.
 * loadVipInfo takes the token held in UserSession, stores the returned DeviceInfo back into
 * UserSession and announces it with an EventBus VipInfoUpdated event. All three parse replies with
 * SignedResponseConverter into XBaseResponse, and because the callbacks are raw, results are cast.
 */
package app.dao;

import android.util.Log;

import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.TokenRequest;
import com.nrzs.data.xandroid.bean.request.XUserRequest;

import org.greenrobot.eventbus.EventBus;

public class UserRepository {
    public UserRepository() {
    }

    /**
     * response.data is passed on whatever the code is; callers get null both on error and when
     * data is missing, so the two cases look the same to them.
     */
    public static void loadUserData(final ApiCallback<Object> callback, XUserRequest request) {
        HttpManager.getInstance().newRequest().url(ApiUrls.LOGIN_URL).converter(new SignedResponseConverter(new TypeReference<XBaseResponse<Object>>() {
        })).callback(new HttpResponseHandler.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // The raw callback receives Object, and this cast relies on the converter
                // producing an XBaseResponse.
                XBaseResponse response = (XBaseResponse)result;
                Log.i("LBS_USERINFO", "response.data:" + response.data);
                callback.onResult(response.data);
            }

            @Override
            public void onError(HttpException exception) {
                Log.i("LBS_USERINFO", "error:" + exception.getMessage());
                callback.onResult(null);
            }
        }).execute(request.getReqObject());
    }

    /**
     * Same flow as loadUserData but against the device login endpoint and typed as XUserInfo;
     * failures while building the request propagate as Exception.
     */
    public static void loadUserInfo(final ApiCallback<XUserInfo> callback, XUserRequest request) throws Exception {

        HttpManager.getInstance().newRequest()
                .url(ApiUrls.DEVICE_LOGIN_URL)
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XUserInfo>>() {
                }))
                .callback(new HttpResponseHandler.HttpCallback() {
                    @Override
                    public void onError(HttpException exception) {
                        Log.i("LBS_USERINFO", "error:" + exception.getMessage());
                        callback.onResult(null);
                    }
                    @Override
                    public void onSuccess(Object  result) {
                        XBaseResponse response = (XBaseResponse)result;
                        Log.i("LBS_USERINFO", "response.data:" + response.data);
                        // response.code is not checked, so whatever data holds is cast and passed
                        // on for any code.
                        callback.onResult((XUserInfo) response.data);

                    }
                }).execute(request.getReqObject());
    }
    /**
     * Takes no callback: the result reaches others only through UserSession and the posted event.
     * The token is read from UserSession when this method is called, not when the reply arrives.
     */
    public static void loadVipInfo()
    {
        TokenRequest request = new TokenRequest(UserSession.INSTANCE.getToken());

        HttpManager.getInstance().newRequest()
                .url(ApiUrls.DEVICE_LOGIN_ALT_URL)
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<DeviceInfo>>(){}))
                .callback(new HttpResponseHandler.HttpCallback() {
                    @Override
                    public void onSuccess(Object  result) {
                        XBaseResponse response = (XBaseResponse)result;
                        // Guards against a null result before the fields below are read.
                        if(response == null) return ;
                        // VIP info is stored and the event posted only for code 0 with data
                        // present; any other code leaves UserSession unchanged and posts no event.
                        if(response.code ==0 && response.data!=null)
                        {
                            System.out.println("getVipInfo:"+(DeviceInfo)response.data);
                            UserSession.INSTANCE.setVipInfo((DeviceInfo) response.data);
                            // Posting after setVipInfo means subscribers that read UserSession
                            // when they receive this event see the new value.
                            EventBus.getDefault().post(new AppEvents.VipInfoUpdated());

                        }

                    }

                    // Errors are ignored, so no event is posted and the stored VIP info stays as
                    // it was.
                    @Override
                    public void onError(HttpException exception) {
                    }
                }).execute(request.getReqObject());

    }
}
