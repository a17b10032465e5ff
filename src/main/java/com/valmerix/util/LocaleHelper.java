// PLACEHOLDER for page: replaced when the owner's class lands
package com.valmerix.util;

import android.content.Context;

public class LocaleHelper {
    public static Context onAttach(Context context) {
        return context;
    }

    public static String getLanguage(Context context) {
        return "en";
    }

    public static void setLanguage(Context context, String language) {
    }
}
