package common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

import compat.CompatActivity;
import currency.CurrencyProvider;

/**
 * Shows every screen in the language stored through CurrencyProvider.
 */
public class BaseActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the locale is set before any view or string is loaded.
        applyLanguage();
        super.onCreate(savedInstanceState);
    }

    private Locale applyLanguage() {
        // Built from the stored code, "en" when none is stored.
        Locale locale = new Locale(new CurrencyProvider(this).getLanguage());
        // This also changes every format that reads the default locale, such as DateFormatter and
        // AppClock.currentDateTime.
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        return locale;
    }

    /**
     * Lays the screen out right to left for Arabic and left to right otherwise.
     */
    public void initScreen() {
        // Applies the language again and takes the layout direction from that same locale.
        getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(applyLanguage()));
    }
}
