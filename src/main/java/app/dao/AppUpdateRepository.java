/*
 * Sends the installed version code to the app-update endpoint and hands the parsed result to the
 * caller's callback. checkAppUpdate builds an UpdateRequestInfo, serializes it into a single
 * "data" form parameter and runs it through a lazily created HttpTask with the responseParser
 * field. The parser reads the outer envelope with Data as a plain string and copies Code and Msg.
 * Only when Code is 1 does it decode Data and parse it as an AppUpdateInfo.
 */
package app.dao;

import com.nrzs.data.xnkj.bean.AppUpdateInfo;
import com.nrzs.data.xnkj.bean.request.UpdateRequestInfo;
import com.nrzs.data.xnkj.bean.response.XJBaseAppReponse;
import com.nrzs.http.HttpTask;
import com.nrzs.http.RequestFactory;
import com.nrzs.http.ResponseCallback;
import com.nrzs.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateRepository {

    /**
     * Created on the first checkAppUpdate call and reused by every later check from the same
     * instance.
     */
    private HttpTask<XJBaseAppReponse<AppUpdateInfo>> httpClient;

    public void checkAppUpdate(int curVersion, ResponseCallback<XJBaseAppReponse<AppUpdateInfo>> callback) {


        if(httpClient == null)
            httpClient = new HttpTask<>();
        try{

            // A version of 0 is sent as 1, so the request never carries a zero version code.
            if(curVersion == 0) curVersion = 1;
            UpdateRequestInfo requestInfo = new UpdateRequestInfo();
            requestInfo.appVersionCode = curVersion;
            Map<String, String> params = new HashMap<>();
            params.put("data", requestInfo.getJson());
            Map<String, String> headers = new HashMap<>();

            httpClient.request(RequestFactory.create(ApiUrls.APP_UPDATE_URL, params, headers))
                    .parser(responseParser)
                    .callback(callback)
                    .execute(35);

        }catch (Exception ex){
            // Exceptions thrown while building or starting the request are only printed, and the
            // callback is not invoked from here.
            ex.printStackTrace();
        }
    }


    public AppUpdateRepository(){

    }


    private ResponseParser responseParser = new ResponseParser() {
        @Override
        public Object parse(String content) {
            return parseResponse(content);
        }

        public XJBaseAppReponse<AppUpdateInfo> parseResponse(String content) {
            try {
                XJBaseAppReponse<String> response = JsonUtil.fromJson(content, new TypeReference<XJBaseAppReponse<String>>(){});
                XJBaseAppReponse<AppUpdateInfo> responseApp = new XJBaseAppReponse<>();
                // Code and Msg are copied whatever the code is, so a response whose Code is not 1
                // still returns an envelope, with Data left unset.
                responseApp.Code = response.Code;
                responseApp.Msg = response.Msg;
                if(response.Code == 1){
                    // Data carries an encoded JSON payload that is decoded before parsing
                    String responseJson = ResponseDecoder.getInstance().decode(response.Data);
                    AppUpdateInfo info = JsonUtil.fromJson(responseJson, new TypeReference<AppUpdateInfo>(){});
                    responseApp.Data = info;

                }
                return responseApp;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Reached only when parsing or decoding throws, in which case the parser yields null.
            return null;
        }
    };
}
