/*
 * Checks that saving a language changes the app, and that the change can be undone. Choosing
 * Arabic and saving stores "ar", shows a toast and a loading dialog fragment, finishes the
 * selector and starts the home screen. That screen, built from the started intent, uses Arabic
 * resources and right-to-left layout. A second selector then switches back to English and
 * left-to-right.
 */
package com.inventory.atdev.presentation.activities.langauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import currency.CurrencyProvider;
import testutil.Host;
import ui.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    @Before
    public void prepare() {
        Host.prepare();
    }

    @Test
    public void savingArabicReopensTheHomeScreenInArabicRightToLeftAndEnglishBringsItBack() {
        LanguageSelector selector = Robolectric.buildActivity(LanguageSelector.class).setup().get();
        // At start, English is marked as selected.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.ivEnSelected).getVisibility());

        ((View) selector.findViewById(R.id.ivArSelected).getParent()).performClick();
        selector.findViewById(R.id.btnSave).performClick();

        assertEquals("ar", new CurrencyProvider(selector).getLanguage());
        assertEquals(selector.getString(R.string.save_lang_done), ShadowToast.getTextOfLatestToast());
        // Pending fragment transactions are run first so the loading dialog is attached before the
        // fragment list is read.
        selector.getSupportFragmentManager().executePendingTransactions();
        assertTrue(selector.getSupportFragmentManager().getFragments().get(0) instanceof LoadingDialog);
        assertTrue(selector.isFinishing());

        Intent home = shadowOf(selector).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is built from the intent the selector started, so its resources use the
        // language just saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("إدارة المخزن", main.getString(R.string.app_name));
        assertEquals("المنتجات", main.getResources().getStringArray(R.array.mains_names1)[0]);
        assertEquals("اللغة", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.language).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());

        // A new selector reads the stored setting; choosing English and saving brings back English
        // text and left-to-right layout.
        LanguageSelector again = Robolectric.buildActivity(LanguageSelector.class).setup().get();
        ((View) again.findViewById(R.id.ivEnSelected).getParent()).performClick();
        again.findViewById(R.id.btnSave).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("Products", main.getResources().getStringArray(R.array.mains_names1)[0]);
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.getWindow().getDecorView().getLayoutDirection());
    }
}
