/*
 * Converts objects to and from JSON with one shared Gson instance; both typed overloads funnel
 * into one Type-based method.
 */
package app.dao;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** JSON on Gson; text that does not parse gives null. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, TypeReference<T> typeReference) {
        return fromJson(json, typeReference.getType());
    }

    /**
     * Package-private. It catches only JsonParseException, which covers malformed syntax, so other
     * exceptions still propagate; a null json also gives null.
     */
    static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
