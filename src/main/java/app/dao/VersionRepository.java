/*
 * Builds version-check requests and sends them all through sendVersionRequest to one update
 * endpoint. The public methods differ only in how they fill XVersionRequest: the hot-update
 * variant sends the given version as both HotUpgradeVersion and RomVersion, the APK variants send
 * zeros, and the package and APK-info variants also set ToolKey. requestApkUpdateInfo reduces the
 * reply to its Apk entry, while the other methods pass the caller's callback straight through. The
 * same key string used for ToolKey is also given to the converter and to getReqObject.
 */
package app.dao;

import android.util.Log;

import com.nrzs.data.xandroid.bean.XVersionDataInfo;
import com.nrzs.data.xandroid.bean.XVersionInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.XVersionRequest;

public class VersionRepository {

    /**
     * curVersion goes into both HotUpgradeVersion and RomVersion; for example curVersion 5 sends
     * 5, 5 and the current APK version. ToolKey is not set here.
     */
    public static void requestHotUpdate(int curVersion, HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>> callback){
        try {
            Log.i("LBS_UPDATE", "requestDataHotUpdate");
            XVersionRequest request = new XVersionRequest();
            request.HotUpgradeVersion = curVersion;
            request.ApkVersion = AppVersion.getApkVersion();
            request.RomVersion = curVersion;
            sendVersionRequest(request, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void requestApkUpdate(HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>> callback){
        try {
            Log.i("LBS_UPDATE", "requestDataAPKUpdate");
            XVersionRequest request = new XVersionRequest();
            // Zero hot and ROM versions leave only the APK version to be compared.
            request.HotUpgradeVersion = 0;
            request.ApkVersion = AppVersion.getApkVersion();
            request.RomVersion = 0L;
            sendVersionRequest(request, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The caller receives only result.data.Apk, or null on error, a non-zero code, missing data or
     * a missing Apk; for example, code 0 with Apk null gives onResult(null).
     */
    public static void requestApkUpdateInfo(ApiCallback<XVersionInfo> callback){
        try {
            Log.i("LBS_UPDATE", "requestDataAPKUpdate");
            XVersionRequest request = new XVersionRequest();
            request.HotUpgradeVersion = 0;
            request.ApkVersion = AppVersion.getApkVersion();
            request.RomVersion = 0L;
            request.ToolKey = "VMYDS";
            sendVersionRequest(request, new HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>>(){

                @Override
                public void onError(HttpException exception) {
                    Log.e("decode",exception.toString());
                    // Errors are reported as a null result, so callback must be non-null.
                    callback.onResult(null);
                }

                @Override
                public void onSuccess(XBaseResponse<XVersionDataInfo> result) {
                    Log.e("decode","成功");

                    if(result!=null&&result.code==0&&result.data!=null&&result.data.Apk!=null)
                    {
                        Log.e("decode",result.data.Apk.VersionNum);
                        callback.onResult(result.data.Apk);
                    }else {
                        callback.onResult(null);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same fields as requestHotUpdate, plus ToolKey.
     */
    public static void requestPackageUpdate(int curVersion, HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>> callback){
        try {
            Log.i("LBS_UPDATE", "requestDataPackageUpdate");
            XVersionRequest request = new XVersionRequest();
            request.HotUpgradeVersion = curVersion;
            request.RomVersion = curVersion;
            request.ApkVersion = AppVersion.getApkVersion();
            request.ToolKey = "VMYDS";
            sendVersionRequest(request, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A failure while building or starting the request is turned into onError, so the callback
     * hears about problems either way; callback must therefore be non-null.
     */
    public static void sendVersionRequest(XVersionRequest request, HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>> callback) {
        try {
                HttpManager.getInstance().newRequest()
                        .url("http://api.update.example/api/VersionUpdate/Index")
                        .converter(new SignedResponseConverter(new TypeReference<XBaseResponse<XVersionDataInfo>>() {
                        }, "VMYDS"))
                        .callback(callback).execute(request.getReqObject("VMYDS"));
        } catch (Exception ex) {
            ex.printStackTrace();
            // The original exception is kept as the cause, and its text becomes the message.
            callback.onError(new HttpException(ex.toString(), ex));
        }

    }

    private final static int UPDATE_KIND_HOT = 2;
    private final static int UPDATE_KIND_APK = 0;
    private final static int UPDATE_KIND_PACKAGE = 1;
}
