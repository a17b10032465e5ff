package com.valmerix.util;

import android.content.Context;
import android.content.res.Configuration;
import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app language the user chose ("en" or "hi"), kept in the default preferences and applied to
 * each screen's context as it attaches.
 */
public final class LocaleHelper {

    private static final String KEY_LANGUAGE = "Locale.Helper.Selected.Language";

    private LocaleHelper() {
    }

    /** The saved language, English when none was chosen. */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, "en");
    }

    /** Saves the language; screens attached from now on use it. */
    public static Context setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LANGUAGE, language).apply();
        return wrap(context, language);
    }

    /** The context to attach a screen to: the given one, set to the saved language. */
    public static Context onAttach(Context context) {
        return wrap(context, getLanguage(context));
    }

    private static Context wrap(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
