package com.dz.utlis;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaUtils {
    public static boolean isdebug = false;

    /**
     * 方便输出内容
     */
    public static void outRedPrint(String s) {
        if (isdebug) {
            Log.e("输出信息：", s);
        }
    }

    /**
     * 138****0000: the four digits after the first three are hidden.
     */
    public static String getPhoneHide(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A JSON object as a map in the order of its keys; string values as text, others as their JSON.
     */
    public static LinkedHashMap<Object, Object> getLinkMap4Json(String json) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
