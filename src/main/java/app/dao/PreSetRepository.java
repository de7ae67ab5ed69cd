/*
 * Requests preset tag data and delivers it as a FeedTagInfo wrapped in the app envelope.
 * loadPreSet sends a PreSetRequestInfo as JSON in the "data" parameter through a lazily created
 * HttpTask. The responseParser field decodes Data when Code is 1 and parses it as a single
 * FeedTagInfo object.
 */
package app.dao;

import com.nrzs.data.xnkj.bean.FeedTagInfo;
import com.nrzs.data.xnkj.bean.request.PreSetRequestInfo;
import com.nrzs.data.xnkj.bean.response.XJBaseAppReponse;
import com.nrzs.http.HttpTask;
import com.nrzs.http.RequestFactory;
import com.nrzs.http.ResponseCallback;
import com.nrzs.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class PreSetRepository {

    /**
     * Created on the first loadPreSet call and reused for later calls on this instance.
     */
    private HttpTask<XJBaseAppReponse<FeedTagInfo>> httpClient;

    public void loadPreSet(ResponseCallback<XJBaseAppReponse<FeedTagInfo>> callback) {


        if(httpClient == null)
            httpClient = new HttpTask<>();
        try{

            // Sent as the constructor builds it; no fields are filled in here.
            PreSetRequestInfo requestInfo = new PreSetRequestInfo();
            Map<String, String> params = new HashMap<>();
            params.put("data", requestInfo.getJson());
            Map<String, String> headers = new HashMap<>();

            httpClient.request(RequestFactory.create(ApiUrls.PRESET_URL, params, headers))
                    .parser(responseParser)
                    .callback(callback)
                    .execute(34);

        }catch (Exception ex){
            // Exceptions while building or starting the request are only printed, and the callback
            // is not called from here.
            ex.printStackTrace();
        }
    }


    public PreSetRepository(){

    }


    private ResponseParser responseParser = new ResponseParser() {
        @Override
        public Object parse(String content) {
            return parseResponse(content);
        }

        public XJBaseAppReponse<FeedTagInfo> parseResponse(String content) {
            try {
                XJBaseAppReponse<String> response = JsonUtil.fromJson(content, new TypeReference<XJBaseAppReponse<String>>(){});
                // Any other Code gives null, so the server's Msg for that reply is not passed on.
                if(response.Code == 1){
                    // Data carries an encoded JSON payload that is decoded before parsing
                    String responseJson = ResponseDecoder.getInstance().decode(response.Data);
                    XJBaseAppReponse<FeedTagInfo> responseApp = new XJBaseAppReponse<>();
                    // Parsed as one object, not as a list as in the banner parser.
                    FeedTagInfo info = JsonUtil.fromJson(responseJson, new TypeReference<FeedTagInfo>(){});
                    responseApp.Data = info;
                    responseApp.Code = response.Code;
                    responseApp.Msg = response.Msg;

                    return responseApp;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Returned both for a Code other than 1 and when decoding or parsing throws.
            return null;
        }
    };
}
