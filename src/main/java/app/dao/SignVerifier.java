/*
 * Checks a SHA1withRSA signature: the public key and the signature arrive as Base64 text, and the
 * signed bytes are passed as they are.
 */
package app.dao;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/** RSA (SHA1withRSA) check of a Base64 signature against a Base64 X.509 public key. */
public class SignVerifier {
    /**
     * A mismatch returns false. Bad Base64, bad key bytes or a missing algorithm throw instead, so
     * an exception and false both mean the check did not pass.
     */
    public static boolean verify(byte[] data, String publicKeyBase64, String sign) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(Base64.getDecoder().decode(sign));
    }
}
