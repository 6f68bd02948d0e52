/*
 * Reads and writes the currency and language keys in the AppUtils.PREFS_NAME file, the same file
 * Setting and AppUtils use. BaseActivity reads the language here each time a screen is created.
 */
package currency;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppUtils;

/**
 * The currency printed next to money and the app's language, both kept in the app preferences.
 */
public class CurrencyProvider {
    public static final String DEFAULT_CURRENCY = "جنيه";
    private static final String KEY_LANGUAGE = "language";

    private final SharedPreferences prefs;

    public CurrencyProvider(Context context) {
        prefs = context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getCurrency() {
        // Falls back to DEFAULT_CURRENCY until a currency is saved.
        return prefs.getString(AppUtils.KEY_CURRENCY, DEFAULT_CURRENCY);
    }

    public void setCurrency(String currency) {
        prefs.edit().putString(AppUtils.KEY_CURRENCY, currency).apply();
    }

    public String getLanguage() {
        // English until a language is saved.
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }
}
