package cn.fenlador.baselib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON through Gson (objects) and org.json (fields of server and upload responses).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null for empty text; malformed JSON throws Gson's JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * The JSON text as the given (generic) type; null for empty text, malformed JSON throws.
     */
    public static <T> T toObject(String json, Type type) {
        return fromJson(json, type);
    }

    /**
     * A JSON array text as the given list type; null for empty text, malformed JSON throws.
     */
    public static <T> T toArrayObject(String json, Type type) {
        return fromJson(json, type);
    }

    /**
     * An org.json object turned into the given type.
     */
    public static <T> T rechangeObject(JSONObject jsonObject, Type type) {
        if (jsonObject == null) {
            return null;
        }
        return GSON.fromJson(jsonObject.toString(), type);
    }

    /**
     * null when the text is empty or not a JSON object.
     */
    public static JSONObject getJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The object under the key; a string value holding a JSON object is parsed. null when absent.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        Object value = jsonObject.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return getJsonObject((String) value);
        }
        return null;
    }

    /**
     * The value under the key as text, "" when absent or null.
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    /**
     * The value under the key as a number (numeric text too), 0 when absent or not a number.
     */
    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        return jsonObject.optInt(key, 0);
    }
}
