// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed JSON member access; a missing or wrongly typed member throws JsonSyntaxException. */
public class GsonHelper {
    private static JsonElement member(JsonObject json, String key, String type) {
        JsonElement e = json.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        return e;
    }

    private static JsonSyntaxException wrong(String key, String type, JsonElement e) {
        return new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + e);
    }

    private static boolean isNumber(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    // getAsJsonObject
    public static JsonObject m_13930_(JsonObject json, String key) {
        JsonElement e = member(json, key, "JsonObject");
        if (!e.isJsonObject()) throw wrong(key, "JsonObject", e);
        return e.getAsJsonObject();
    }

    // getAsString
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = member(json, key, "string");
        if (!e.isJsonPrimitive()) throw wrong(key, "string", e);
        return e.getAsString();
    }

    // getAsInt
    public static int m_13927_(JsonObject json, String key) {
        JsonElement e = member(json, key, "Int");
        if (!isNumber(e)) throw wrong(key, "Int", e);
        return e.getAsInt();
    }

    // getAsInt with a default for a missing member
    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? m_13927_(json, key) : fallback;
    }

    // getAsFloat with a default for a missing member
    public static float m_13820_(JsonObject json, String key, float fallback) {
        if (!json.has(key)) return fallback;
        JsonElement e = json.get(key);
        if (!isNumber(e)) throw wrong(key, "Float", e);
        return e.getAsFloat();
    }
}
