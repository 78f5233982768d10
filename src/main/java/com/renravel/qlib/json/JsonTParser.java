/*
 * Both methods build the type List<clazz> with TypeToken.getParameterized, so Gson creates clazz
 * objects rather than generic maps. One parses a string; the other reads an asset file as UTF-8.
 */
package com.renravel.qlib.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Reads JSON arrays into lists of one item class (Gson, so @SerializedName names the keys).
 */
public class JsonTParser {

    public static <T> List<T> parseStringArray(String json, Class<T> clazz) {
        // Gson returns null rather than an empty list when json is an empty string.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> parseAssetsFileArray(Context context, String assetPath, Class<T> clazz) throws IOException {
        // The reader, and the asset stream inside it, are closed when parsing ends or throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), "UTF-8")) {
            return new Gson().fromJson(reader, TypeToken.getParameterized(List.class, clazz).getType());
        }
    }
}
