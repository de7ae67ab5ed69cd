/*
 * Parses the raw string as an envelope and decrypts its Data field using R. It checks Sign against
 * the decrypted text plus the suffix with a fixed key string, and only then parses the decrypted
 * JSON as the type in typeToken. Any failure, including a failed check, yields null rather than an
 * exception.
 */
package app.dao;

import android.util.Log;

import com.nrzs.data.xandroid.bean.base.XBaseYsResponse;

/**
 * Decrypts a signed response and parses it only if its signature verifies.
 */

public class SignedResponseConverter<T> implements HttpManager.Converter<T, String> {

    private TypeReference typeToken;
    /**
     * Appended only for the signature check; the parsed result comes from the text without it.
     */
    private String suffix;

    public SignedResponseConverter(TypeReference typeToken) {
        this(typeToken, "");
    }

    public SignedResponseConverter(TypeReference typeToken, String suffix) {
        this.typeToken = typeToken;
        this.suffix = suffix;
    }

    @Override
    public T decode(String response1) {
        JsonParser parser = new JsonParser();
        XBaseYsResponse response = parser.fromJson(response1, new TypeReference<XBaseYsResponse>() {
        }.getType());
        // A null envelope returns null before any decryption.
        if (response == null) {
            return null;
        }
        try {
            System.out.println("response:" + response);
            String decode = Decrypter.decrypt(response.Data, response.R);
            String signed = decode + suffix;
            logChunked("TAG", "decode:" + decode);
            boolean isVerify = SignVerifier.verify(signed.getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk5LS6SgVC1OTiQkTJe0ENG1GV7DWxqPUikoXNzr7ViTHCM0+FdsMmkspCGMcVAOA9b12u034LfDHAcqB/dAHM3N6EAJp9u2yXI1deCFGVX8bKnsXKYIOO9piB5vUB4WmBEwu/+JbDsOruZsMmSJSbRaTcuYar9XtNSgTMn/PRlQIDAQAB", response.Sign);
            System.out.println("isVerify:" + isVerify);
            if (isVerify) {
                // Parses decode rather than signed, so the suffix never reaches the JSON parser.
                return new JsonParser().fromJson(decode, typeToken.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when verification fails or any step throws.
        return null;
    }

    /**
     * 增加logcat 控制台单行长度，避免报文截断
     */
    public static void logChunked(String tag, String content) {
        //设置单行打印字符长度
        int lineLength = 2001;
        String temp = content;
        // Subtracts the tag length so each chunk stays within 2001 characters minus the tag. With
        // tag "TAG" each chunk is 1998 characters, so 4000 characters print as 1998, 1998 and 4.
        lineLength = lineLength - tag.length();
        while (true) {
            if (temp.length() > lineLength) {
                Log.i(tag, temp.substring(0, lineLength));
                temp = temp.substring(lineLength);
            } else {
                Log.i(tag, temp);
                break;
            }
        }
    }
}
