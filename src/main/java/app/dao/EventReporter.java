/*
 * Sends one event string to the data-collection service. The data is wrapped with the app code and
 * key, and the request's GET form is hashed into a Content-Serial header. The request's map
 * parameters then go out through HttpTask, and the BaseResponse reply is parsed.
 */
package app.dao;

import com.nrzs.data.base.BaseResponse;
import com.nrzs.data.other.bean.request.EventCollectRequestInfo;
import com.nrzs.http.HttpRequest;
import com.nrzs.http.HttpTask;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public void sendEvent(String eventData) {
        try {
            HttpTask httpTask = new HttpTask<BaseResponse>();
            EventCollectRequestInfo requestData = new EventCollectRequestInfo();
            requestData.setData(eventData);
            requestData.setAppCode(ResultCodes.APP_CODE);
            requestData.setAppKey(ResultCodes.APP_KEY);

            // The GET-form string serves only as input to the hash for the Content-Serial header;
            // the request itself is built from the map parameters below.
            String authKey = requestData.toGetUrl("http://data.collect.example/api/CollectData");
            Map<String, String> headers = new HashMap();
            headers.put("Content-Serial", HashUtil.hash(authKey));

            HttpRequest httpRequest = HttpRequest
                    .create("http://data.collect.example/api/CollectData", requestData.getMapParams(), headers);

            // execute(6) runs the request. Any exception along the way is printed and swallowed,
            // so the caller gets neither a result nor an error.
            httpTask.request(httpRequest).parseAs(BaseResponse.class).execute(6);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
