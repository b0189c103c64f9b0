/*
 * Converts between JSON text and objects, with both methods reusing one shared Gson instance on
 * every call.
 */
package unnamed;

import com.google.gson.Gson;

/** JSON to and from objects (Gson). */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
