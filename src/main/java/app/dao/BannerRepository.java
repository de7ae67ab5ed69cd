/*
 * Requests the banner list and turns the reply into a list of XJBannerInfo for the caller's
 * callback. loadBanners sends a BannerRequestInfo as JSON in the "data" parameter through a lazily
 * created HttpTask. The responseParser field reads the envelope; on Code 1 it decodes Data, logs
 * the decoded text under the "ADS" tag and parses it as a JSON array of banners.
 */
package app.dao;

import com.blankj.utilcode.util.LogUtils;
import com.nrzs.data.xnkj.bean.XJBannerInfo;
import com.nrzs.data.xnkj.bean.request.BannerRequestInfo;
import com.nrzs.data.xnkj.bean.response.XJBaseAppReponse;
import com.nrzs.http.HttpTask;
import com.nrzs.http.RequestFactory;
import com.nrzs.http.ResponseCallback;
import com.nrzs.http.ResponseParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerRepository {

    /**
     * Created on the first loadBanners call and reused for later calls on this instance.
     */
    private HttpTask<XJBaseAppReponse<List<XJBannerInfo>>> httpClient;

    public void loadBanners(ResponseCallback<XJBaseAppReponse<List<XJBannerInfo>>> callback) {


        if(httpClient == null)
            httpClient = new HttpTask<>();
        try{

            // The request is sent exactly as its constructor builds it; no fields are set here.
            BannerRequestInfo requestInfo = new BannerRequestInfo();
            Map<String, String> params = new HashMap<>();
            params.put("data", requestInfo.getJson());
            Map<String, String> headers = new HashMap<>();

            httpClient.request(RequestFactory.create(ApiUrls.ADS_URL, params, headers))
                    .parser(responseParser)
                    .callback(callback)
                    .execute(33);

        }catch (Exception ex){
            // Failures while building or starting the request are only printed; the callback is
            // not called from here.
            ex.printStackTrace();
        }
    }


    public BannerRepository(){

    }


    private ResponseParser responseParser = new ResponseParser() {
        @Override
        public Object parse(String content) {
            return parseResponse(content);
        }

        public XJBaseAppReponse<List<XJBannerInfo>> parseResponse(String content) {
            try {
                XJBaseAppReponse<String> response = JsonUtil.fromJson(content, new TypeReference<XJBaseAppReponse<String>>(){});
                // Unlike the update parser, any Code other than 1 yields null rather than an
                // envelope that carries Code and Msg.
                if(response.Code == 1){
                    // Data carries an encoded JSON payload that is decoded before parsing
                    String responseJson = ResponseDecoder.getInstance().decode(response.Data);
                    // The whole decoded JSON is written to the debug log.
                    LogUtils.dTag("ADS", "json:"+responseJson);
                    XJBaseAppReponse<List<XJBannerInfo>> responseApp = new XJBaseAppReponse<>();
                    List<XJBannerInfo> infoList = JsonUtil.fromJson(responseJson, new TypeReference<List<XJBannerInfo>>(){});
                    responseApp.Data = infoList;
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
