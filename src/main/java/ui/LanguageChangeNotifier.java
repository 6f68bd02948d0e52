package ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import currency.CurrencyProvider;

/**
 * Puts the stored language into the application's resources, so text read without an activity
 * follows the new choice too.
 */
public final class LanguageChangeNotifier {
    public final void notifyChange(Activity activity) {
        Locale locale = new Locale(new CurrencyProvider(activity).getLanguage());
        // The default locale also affects formatting done through Locale.getDefault().
        Locale.setDefault(locale);
        Resources resources = activity.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only the application's resources are updated here; the activity's own configuration is
        // not changed by this call.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
