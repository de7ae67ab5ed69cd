/*
 * Handles the server reply for device info. Network errors and replies with a nonzero code are
 * shown to the user as toasts. A successful reply reaches the DoneListener only when its token
 * equals the current UserSession token.
 */
package app.dao;

import android.util.Log;
import android.widget.Toast;

import com.nrzs.data.DataManager;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;

public class DeviceInfoCallback extends BaseCallback<XBaseResponse<DeviceInfo>> {

    private DoneListener listener;

    public DeviceInfoCallback(DoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(HttpException e) {
        Toast.makeText(DataManager.getInstance().getContext(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(XBaseResponse<DeviceInfo> yResponse) {
        // A null reply is dropped silently, with no toast.
        if (yResponse == null) {
            return;
        }
        if (yResponse.code == 0) {
            // A mismatched token is only logged, so the listener is never told.
            if (!yResponse.data.getToken().equals(UserSession.INSTANCE.getToken())) {
                Log.e("tag", "token异常");
                return;
            }
            if (listener != null) {
                listener.onDone(yResponse.data);
            }
        } else {
            Toast.makeText(DataManager.getInstance().getContext(), yResponse.msg, Toast.LENGTH_LONG).show();
        }
    }
}
