// Stand-in for WeChat Pay billing: the order for a VIP service pack and its payment in the WeChat app,
// which can't be had here. No payment is ever made, so every order is answered unpaid.
package wxpay;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxPayBilling {
    /** Answers the order for servicePackId on the main thread, as WeChat answers the pay entry screen. */
    public static void pay(int servicePackId, final IWXAPIEventHandler handler) {
        final PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "unpaid";
        resp.extData = String.valueOf(servicePackId);
        new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
    }
}
