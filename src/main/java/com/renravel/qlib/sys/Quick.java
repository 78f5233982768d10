package com.renravel.qlib.sys;

import android.content.Context;

/**
 * Resource look-ups by name.
 */
public class Quick {

    /**
     * The string resource called name, or fallback when the app has none.
     */
    public static String strByStr(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    /**
     * The id of the drawable called name, or 0 when the app has none.
     */
    public static int imgidByStr(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
