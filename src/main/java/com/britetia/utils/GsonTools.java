package com.britetia.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads values, beans and lists out of a JSON reply. A path names the nested objects to walk
 * through from the root, e.g. ("rows", "data", "page") reads root.data.page.rows.
 */
public class GsonTools {

    private static final Gson GSON = new Gson();
    private static GsonTools instance;

    public static GsonTools getInstance() {
        if (instance == null) {
            instance = new GsonTools();
        }
        return instance;
    }

    /** The object at root.path[0].path[1]..., or null where a step is missing or no object. */
    private static JsonElement walk(String json, String... path) {
        if (json == null) return null;
        JsonElement element = JsonParser.parseString(json);
        if (path == null) return element;
        for (String key : path) {
            if (element == null || !element.isJsonObject()) return null;
            element = element.getAsJsonObject().get(key);
        }
        return element;
    }

    /** The bean at the given path (the whole reply when no path is given). */
    public static <T> T changeGsonToBean(String json, Class<T> cls, String... path) {
        JsonElement element = walk(json, path);
        if (element == null || element.isJsonNull()) return null;
        return GSON.fromJson(element, cls);
    }

    /** The bean under key in the root object. */
    public static <T> T changeGsonToBean(String json, String key, Class<T> cls) {
        return changeGsonToBean(json, cls, key);
    }

    /** The array named key inside the object at path, as beans; empty where there is none. */
    public static <T> List<T> parseJsonList(String json, Class<T> cls, String key, String... path) {
        List<T> list = new ArrayList<>();
        JsonElement parent = walk(json, path);
        if (parent == null || !parent.isJsonObject()) return list;
        JsonElement array = parent.getAsJsonObject().get(key);
        if (array == null || !array.isJsonArray()) return list;
        for (JsonElement item : (JsonArray) array) {
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }

    /** The int named key: in the root object, else in the first nested object that has it; 0 when absent. */
    public static int getGsonInt(String json, String key) {
        JsonElement value = find(JsonParser.parseString(json), key);
        return value == null ? 0 : value.getAsInt();
    }

    /** The string named key, looked up as getGsonInt does; "" when absent. */
    public static String getGsonString(String json, String key) {
        JsonElement value = find(JsonParser.parseString(json), key);
        return value == null ? "" : value.getAsString();
    }

    private static JsonElement find(JsonElement element, String key) {
        if (element == null || !element.isJsonObject()) return null;
        JsonObject object = element.getAsJsonObject();
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive()) return value;
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement found = find(entry.getValue(), key);
            if (found != null) return found;
        }
        return null;
    }
}
