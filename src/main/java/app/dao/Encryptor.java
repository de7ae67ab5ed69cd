/*
 * Turns an encoded string back into text by filling an Abcd request with crypt type 2, purpose 0
 * and index 0, then passing it with the context to Ufc's Encrypt method.
 */
package app.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nrzs.data.en.Abcd;
import com.nrzs.data.en.Ufc;

public class Encryptor {
    public static String decrypt(String data, Context context) throws Exception {
        // Null or empty input returns an empty string without reaching the cipher.
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            // A null context is only logged, and the call still goes ahead with it.
            if (context == null) {
                Log.e("decode", "报错decode: context=null");
            }

            try {
                Abcd abcd = new Abcd();
                abcd.setSource(data);
                abcd.setCryptType(2);
                abcd.setPurpose(0);
                abcd.setIndex(0);
                return new Ufc().Encrypt(abcd, context);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
