/*
 * Submits user feedback after stamping it with the device model, brand and OS release taken from
 * android.os.Build. The request is serialized into the "data" parameter and sent through a lazily
 * created HttpTask. The reply is parsed straight into an envelope whose Data stays a plain string,
 * with no decoding step.
 */
package app.dao;

import android.os.Build;

import com.nrzs.data.xnkj.bean.request.FeedBackRequestInfo;
import com.nrzs.data.xnkj.bean.response.XJBaseAppReponse;
import com.nrzs.http.HttpTask;
import com.nrzs.http.RequestFactory;
import com.nrzs.http.ResponseCallback;
import com.nrzs.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class FeedBackRepository {

    private HttpTask<XJBaseAppReponse<String>> httpClient;

    public void submitFeedback(FeedBackRequestInfo requestInfo, ResponseCallback<XJBaseAppReponse<String>> callback) {


        if(httpClient == null)
            httpClient = new HttpTask<>();
        try{
            // A null request is silently ignored: nothing is sent and the callback is never
            // called.
            if(requestInfo != null){
                // These three fields are overwritten on the caller's own object, so any values set
                // there earlier are replaced.
                requestInfo.mobileModel = Build.MODEL;
                requestInfo.mobileVendor = Build.BRAND;
                requestInfo.sysVersion = Build.VERSION.RELEASE;
                Map<String, String> params = new HashMap<>();
                params.put("data", requestInfo.getJson());
                Map<String, String> headers = new HashMap<>();

                httpClient.request(RequestFactory.create(ApiUrls.FEEDBACK_URL, params, headers))
                        .parser(responseParser)
                        .callback(callback)
                        .execute(32);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public FeedBackRepository(){

    }


    private ResponseParser responseParser = new ResponseParser() {
        @Override
        public Object parse(String content) {
            return parseResponse(content);
        }

        public XJBaseAppReponse<String> parseResponse(String content) {
            // This parser has no try/catch, so a parse failure propagates out of parse to the
            // HttpTask.
            return JsonUtil.fromJson(content, new TypeReference<XJBaseAppReponse<String>>(){});
        }
    };
}
