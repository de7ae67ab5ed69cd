/*
 * Loads three catalog lists, preset, hot and toolbox, and stores each into the DataStore singleton
 * instead of returning it. Every method follows the same steps: build an XPreRequest, append its
 * query to the endpoint with toGetUrl, let SignedResponseConverter parse the reply into an
 * XBaseResponse of the matching type, and on success with code 0 cast data and pass it to the
 * matching DataStore setter. An error clears the stored list to null, while a non-zero code leaves
 * the previous value in place.
 */
package app.dao;

import android.util.Log;

import com.nrzs.data.xandroid.bean.XHotListInfo;
import com.nrzs.data.xandroid.bean.XPreListInfo;
import com.nrzs.data.xandroid.bean.XToolBoxListInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.XPreRequest;

public class PreListRepository {


    /**
     * Throws only if building or starting the request fails; network and parse errors arrive in
     * onError instead.
     */
    public static void loadPreList() throws Exception {

        XPreRequest request = new XPreRequest();
        HttpManager.getInstance().newRequest()
                .url(request.toGetUrl(ApiUrls.PRE_SET_LIST_URL))
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XPreListInfo>>() {
                }))
                .callback(new HttpResponseHandler.HttpCallback<XBaseResponse>() {
                    @Override
                    public void onError(HttpException exception) {
                        Log.i("LBS_HTTP", "XPreRepository onError");
                        // A failed request replaces any earlier stored preset list with null.
                        DataStore.getInstance().setPreList(null);
                    }
                    @Override
                    public void onSuccess(XBaseResponse result) {
                        Log.i("LBS_HTTP", "XPreRepository onSuccess:" + result.data);
                        // Only code 0 is stored; other codes are logged above but leave the stored
                        // list untouched.
                        if(result.code == 0)
                        {

                            DataStore.getInstance().setPreList((XPreListInfo)result.data);

                        }

                    }
                }).execute(request.getReqObject());


    }

    /**
     * Same steps as loadPreList, but against the hot-app endpoint and stored through
     * DataStore.setHotList.
     */
    public static void loadHotList() throws Exception {

        XPreRequest request = new XPreRequest();
        HttpManager.getInstance().newRequest()
                .url(request.toGetUrl(ApiUrls.HOT_APP_LIST_URL))
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XHotListInfo>>() {
                }))
                .callback(new HttpResponseHandler.HttpCallback<XBaseResponse>() {
                    @Override
                    public void onError(HttpException exception) {
                        // The log text is the same as in loadPreList, so a log line alone does not
                        // show which list failed.
                        Log.i("LBS_HTTP", "XPreRepository onError");
                        DataStore.getInstance().setHotList(null);
                    }
                    @Override
                    public void onSuccess(XBaseResponse result) {
                        Log.i("LBS_HTTP", "XPreRepository onSuccess:" + result.data);
                        // A non-zero code keeps whatever hot list DataStore already holds.
                        if(result.code == 0)
                        {

                            DataStore.getInstance().setHotList((XHotListInfo)result.data);

                        }

                    }
                }).execute(request.getReqObject());


    }


    /**
     * Same steps again for the toolbox endpoint, stored through DataStore.setToolBoxList.
     */
    public static void loadToolBoxList() throws Exception {

        XPreRequest request = new XPreRequest();
        HttpManager.getInstance().newRequest()
                .url(request.toGetUrl(ApiUrls.TOOL_BOX_APP_LIST_URL))
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XToolBoxListInfo>>() {
                }))
                .callback(new HttpResponseHandler.HttpCallback<XBaseResponse>() {
                    @Override
                    public void onError(HttpException exception) {
                        Log.i("LBS_HTTP", "XPreRepository onError");
                        // A failed request replaces any earlier stored toolbox list with null.
                        DataStore.getInstance().setToolBoxList(null);
                    }
                    @Override
                    public void onSuccess(XBaseResponse result) {
                        Log.i("LBS_HTTP", "XPreRepository onSuccess:" + result.data);
                        if(result.code == 0)
                        {

                            DataStore.getInstance().setToolBoxList((XToolBoxListInfo)result.data);

                        }

                    }
                }).execute(request.getReqObject());


    }



}
