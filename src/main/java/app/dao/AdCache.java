/*
 * Serialises a list to JSON with one shared Gson and saves it through SpUtil under a key, then
 * reads it back as a typed list; both directions use the context DataManager holds.
 */
package app.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nrzs.data.DataManager;

import java.util.List;

/**
 * Lists kept as JSON in the preference store.
 */
public class AdCache {
    private static final Gson GSON = new Gson();

    public static <T> List<T> getList(String key, Class<T> itemClass) {
        String json = SpUtil.getString(DataManager.getInstance().getContext(), key, null);
        // Null when nothing is stored under the key; TypeToken.getParameterized builds
        // List<itemClass>, so Gson creates items of that class instead of generic maps.
        return json == null ? null : GSON.<List<T>>fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
    }

    public static void put(String key, List<?> list) {
        SpUtil.put(DataManager.getInstance().getContext(), key, GSON.toJson(list));
    }
}
