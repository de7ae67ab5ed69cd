/*
 * Turns server JSON into typed objects. parseResponse reads the BaseResponse envelope and decrypts
 * a string data field with Encryptor. It then checks that the leading 36-character token is one
 * TokenRegistry issued and still holds, and parses the rest as the requested class. buildQuery
 * turns a parameter map into a URL-encoded query fragment.
 */
package app.dao;

import android.text.TextUtils;

import com.nrzs.data.DataManager;
import com.nrzs.data.base.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

public class JsonParser {
    public <T> T fromJson(String json, Type type) {
        return JsonUtil.fromJson(json, type);
    }

    public static <T> T parseJson(String response, Class<T> responseClass) {
        // Null or empty input returns null instead of reaching JsonUtil.
        return (response == null || response.equals("")) ? null : JsonUtil.fromJson(response, responseClass);
    }

    public static <T> BaseResponse<T> parseResponse(String response, Class<T> rClass) {
        BaseResponse<T> target;
        BaseResponse parsed;
        // Returns null when the text is empty, does not parse, or has no data field.
        if (TextUtils.isEmpty(response) || (parsed = JsonUtil.fromJson(response, BaseResponse.class)) == null || parsed.data == null) {
            return null;
        } else {
            T result = null;
            // Data that is not a string leaves result null, so the returned envelope keeps its
            // status fields but carries no data.
            if (parsed.data instanceof String) {
                String encryptedData = (String) parsed.data;
                try {
                    String decryptData = Encryptor.decrypt(encryptedData, DataManager.getInstance().getContext());
                    // The length must exceed 36 so that some payload follows the token; for
                    // example, 40 characters split into a 36-character token and a 4-character
                    // JSON body.
                    if (!TextUtils.isEmpty(decryptData) && decryptData.length() > 36) {
                        // the first 36 characters carry the request token
                        String token = decryptData.substring(0, 36);
                        // removeToken consumes the token, so only the first reply carrying it gets
                        // parsed; a later reply with the same token gets null data.
                        if (TokenRegistry.getInstance().removeToken(token)) {
                            String dataStr = decryptData.substring(36, decryptData.length());
                            result = parseJson(dataStr, rClass);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            target = new BaseResponse<>();
            target.msgtype = parsed.msgtype;
            target.msg = parsed.msg;
            target.code = parsed.code;
            target.data = result;
            target.r = parsed.r;
            target.sign = parsed.sign;
            return target;
        }
    }

    public static String buildQuery(Map<String, Object> params) {
        try {
            StringBuffer query = new StringBuffer();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                    // Each pair with a value gets a leading &, so the result starts with one. For
                    // example, {a=1, b="x y"} gives "&a=1&b=x+y". Null values are skipped, keys
                    // are not encoded, and pair order follows the map's iteration order.
                    query.append("&").append(key).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            return query.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
