/*
 * One shared instance sends registration requests through HttpManager. The account and password
 * travel in an XUserRequest, and a SignedResponseConverter decodes the answer. The outcome reaches
 * the caller's RegisterCallback as exactly one of its two calls.
 */
package common;

import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.XUserRequest;

import app.dao.ApiUrls;
import app.dao.HttpException;
import app.dao.HttpManager;
import app.dao.HttpResponseHandler;
import app.dao.SignedResponseConverter;
import app.dao.TypeReference;

/**
 * Account registration against the user API.
 */
public class UserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    public interface RegisterCallback {
        void onSuccess();

        void onFailure();
    }

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    /** Posts the account and password to the register endpoint; code 0 calls onSuccess, an error or another code onFailure. */
    public void register(String account, String password, final RegisterCallback callback) {
        XUserRequest request = new XUserRequest();
        request.UserName = account;
        request.Password = password;
        // The empty-body subclass keeps XBaseResponse<Object> in its class signature, where the
        // full generic type can be read at runtime.
        HttpManager.getInstance().newRequest().url(ApiUrls.REGISTER_URL).converter(new SignedResponseConverter(new TypeReference<XBaseResponse<Object>>() {
        })).callback(new HttpResponseHandler.HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Only the code field is read; any data in the answer is ignored.
                if (((XBaseResponse) result).code != 0) {
                    callback.onFailure();
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(HttpException exception) {
                // Network errors and answers the converter refuses both end here, so the caller
                // cannot tell them apart from a rejected registration.
                callback.onFailure();
            }
        }).execute(request.getReqObject());
    }
}
