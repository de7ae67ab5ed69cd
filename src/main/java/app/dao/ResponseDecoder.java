/*
 * A single shared instance turns a Base64 Data string into its UTF-8 text.
 */
package app.dao;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The XJ endpoints send their Data as Base64 of its JSON. */
public class ResponseDecoder {
    private static final ResponseDecoder INSTANCE = new ResponseDecoder();

    public static ResponseDecoder getInstance() {
        return INSTANCE;
    }

    /**
     * Text that is not valid Base64 throws IllegalArgumentException, and a null argument throws as
     * well.
     */
    public String decode(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
