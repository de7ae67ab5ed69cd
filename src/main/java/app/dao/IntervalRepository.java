/*
 * Fetches the heartbeat interval settings from the engine endpoint and passes the XIntervalInfo
 * payload to the caller. SignedResponseConverter turns the reply into an XBaseResponse before the
 * callback runs.
 */
package app.dao;

import android.util.Log;

import com.nrzs.data.xandroid.bean.XIntervalInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.XUIntervalRequest;

public class IntervalRepository {
    public IntervalRepository() {
    }

    /**
     * request must be non-null because its request object becomes the body; failures while
     * building or starting the request propagate as Exception.
     */
    public static void loadInterval(final ApiCallback<XIntervalInfo> callback, XUIntervalRequest request) throws Exception {

        HttpManager.getInstance().newRequest()
                .url(ApiUrls.ENGINE_HEARTBEAT_URL)
                .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XIntervalInfo>>() {
                }))
                .callback(new HttpResponseHandler.HttpCallback<XBaseResponse<XIntervalInfo>>() {
                    @Override
                    public void onError(HttpException exception) {

                        // Errors are only logged and the callback is not told, so a caller waiting
                        // on it receives nothing.
                        Log.i("LBS_Interval", "心跳出问题了:" + exception.getMessage());

                    }
                    @Override
                    public void onSuccess(XBaseResponse<XIntervalInfo>  result) {
                        // The callback is skipped when it is null or when data is missing; the
                        // response code is not examined.
                        if(callback!=null&&result.data!=null) {
                            Log.i("LBS_Interval", "onSuccess:" + result.data.toString());
                            callback.onResult(result.data);
                        }
                    }
                }).execute(request.getReqObject());
    }

}
