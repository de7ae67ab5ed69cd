/*
 * An enum singleton holds the session: the user from the device login, the VIP info and the moment
 * that VIP info arrived. loginUser sends the device's ANDROID_ID through UserRepository and keeps
 * a non-null answer. Each setVipInfo call restarts the time-left count. Before login the getters
 * return null, or 0 for IsShowcsjAd. The SDK menu is read from preferences, not from the user
 * object.
 */
package app.dao;

import android.provider.Settings;

import com.nrzs.data.DataManager;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.SDKMenuInfo;
import com.nrzs.data.xandroid.bean.SDKMenuInfolist;
import com.nrzs.data.xandroid.bean.VIPBuyRotationvip;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.nrzs.data.xandroid.bean.request.XUserRequest;

import java.util.ArrayList;

/**
 * The logged-in user and the device's VIP info, both only as the server's verified answers
 * (through SignedResponseConverter) bring them.
 */
public enum UserSession {
    INSTANCE;
    private XUserInfo userInfo;
    private DeviceInfo vipInfo;
    /** When the VIP info arrived: its time left counts from then. */
    private long vipArrivedAt;

    /** Device login; a user answered is kept, with the VIP info it carries. */
    public void loginUser(final ApiCallback<XUserInfo> callback) {
        // Only DeviceId is filled; UserName and Password stay unset.
        XUserRequest request = new XUserRequest();
        request.DeviceId = getDeviceId();
        try {
            // If loadUserInfo throws synchronously, the callback still gets null, the same as a
            // null answer, so callers see a single failure signal.
            UserRepository.loadUserInfo(new ApiCallback<XUserInfo>() {
                @Override
                public void onSuccess(XUserInfo result) {
                    if (result != null) {
                        userInfo = result;
                        // A user without VipInfo sets vipInfo to null, so isRealVip becomes false.
                        setVipInfo(result.VipInfo);
                    }
                    callback.onResult(result);
                }
            }, request);
        } catch (Exception e) {
            callback.onResult(null);
        }
    }

    /** Refreshes the VIP info from the server. */
    public void updateUserInfo() {
        UserRepository.loadVipInfo();
    }

    public String getToken() {
        return userInfo == null ? null : userInfo.Token;
    }

    public String getDeviceId() {
        // This needs DataManager.init to have run first; otherwise getContext is null and this
        // throws.
        return Settings.Secure.getString(DataManager.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setVipInfo(DeviceInfo info) {
        vipInfo = info;
        // Uses local wall-clock time as the base that isRealVip counts the time left from.
        vipArrivedAt = System.currentTimeMillis();
    }

    public DeviceInfo getVipInfo() {
        return vipInfo;
    }

    /** VIP until the time left when the VIP info arrived has run out. */
    public boolean isRealVip() {
        // Example: 3600 seconds left arriving at time t counts as VIP until t + 3,600,000 ms; the
        // 1000L keeps the product in long arithmetic.
        return vipInfo != null && System.currentTimeMillis() < vipArrivedAt + vipInfo.getVIPExpireTimeSecond() * 1000L;
    }

    public XUserInfo getUserInfo() {
        return userInfo;
    }

    public int getIsShowcsjAd() {
        return userInfo == null ? 0 : userInfo.IsShowcsjAd;
    }

    public String getNotice() {
        return userInfo == null ? null : userInfo.Notice;
    }

    public String getContactURL() {
        return userInfo == null ? null : userInfo.ContactURL;
    }

    public ArrayList<VIPBuyRotationvip> getVIPBuyRotation() {
        return userInfo == null ? null : userInfo.VIPBuyRotation;
    }

    /** The SDK menu as saved under "config_list" at login. */
    public ArrayList<SDKMenuInfo> getSdkMenuInfos() {
        // Returns null when the parsed list, or its SDKMenuInfo field, is null.
        SDKMenuInfolist list = JsonUtil.fromJson(SpUtil.getString(DataManager.getInstance().getContext(), PrefKeys.CONFIG_LIST_KEY, null), SDKMenuInfolist.class);
        return list == null ? null : list.SDKMenuInfo;
    }
}
