/*
 * Turns JSON text into string-to-string HashMaps. toMap reads one object, and toMapList
 * re-serializes each element of an array and passes it to toMap.
 */
package com.calvazo.mhbsdk.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static HashMap<String, String> toMap(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);

            Iterator<?> keys = jsonObject.keys();
            HashMap<String, String> valueMap = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Each value is flattened with toString, so numbers and booleans become their text
                // and nested objects or arrays become JSON text. Only top-level keys are read.
                String value = jsonObject.get(key).toString();
                valueMap.put(key, value);
            }
            return valueMap;

        } catch (JSONException e) {
            // Malformed text or a root that is not an object returns null instead of throwing.
            return null;
        }
    }
    public static ArrayList<HashMap<String, String>> toMapList(String jsonList) {
        ArrayList<HashMap<String, String>> result = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonList);
            result = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String json = object.toString();
                HashMap<String, String> map = toMap(json);
                result.add(map);
            }
        } catch (Exception e) {
        }
        // result is null if the array text failed to parse. Otherwise it holds the maps gathered
        // before the first element that is not an object, because the catch above drops the
        // exception.
        return result;
    }
}
