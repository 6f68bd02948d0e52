/*
 * Exercises the settings screen: each test opens a value dialog by clicking the row around a value
 * text view, types into it and saves. It then checks the stored preference, the text on the row
 * and how other screens read the new value. openDialog and typeAndSave work on the dialog fragment
 * found under the setting tag, and the sound test counts MediaPlayer sources while another screen
 * adds a customer.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.inventory.atdev.presentation.activities.customer.AddCustomer;
import com.inventory.atdev.presentation.activities.reports.TotalStockReport;

import java.util.ArrayList;
import java.util.List;

import common.AppUtils;
import currency.CurrencyProvider;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Built again before every test, so each test starts on a new, resumed settings screen.
     */
    private Setting setting;

    @Before
    public void start() {
        Host.prepare();
        setting = Robolectric.buildActivity(Setting.class).setup().get();
    }

    private DialogFragment openDialog(int rowValueId) {
        ((android.view.View) setting.findViewById(rowValueId).getParent()).performClick();
        setting.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("setting");
    }

    private void typeAndSave(DialogFragment dialog, String value) {
        ((EditText) dialog.getView().findViewById(R.id.et_value)).setText(value);
        dialog.getView().findViewById(R.id.id_save).performClick();
        // Idles the main looper so work posted by the save has run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void currencyAndProfitAreChangedAndTheScreensFollow() {
        DialogFragment currency = openDialog(R.id.tv_setting_currency);
        // The dialog opens filled with the current value, which on a new start is the default
        // currency.
        assertEquals(CurrencyProvider.DEFAULT_CURRENCY,
                ((EditText) currency.getView().findViewById(R.id.et_value)).getText().toString());
        typeAndSave(currency, "USD");
        assertEquals("USD", new CurrencyProvider(setting).getCurrency());
        assertEquals("USD", ((TextView) setting.findViewById(R.id.tv_setting_currency)).getText().toString());

        typeAndSave(openDialog(R.id.tv_setting_number), "25");
        // The typed text is stored as an int under NUMBER_SETTING_KEY, so "25" reads back as the
        // number 25.
        assertEquals(25, setting.getSharedPreferences(AppUtils.PREFS_NAME, 0).getInt(AppUtils.NUMBER_SETTING_KEY, 0));

        ((EditText) setting.findViewById(R.id.et_NameCompany)).setText("Nile Shop");
        ((EditText) setting.findViewById(R.id.et_PhoneCompany)).setText("0100");
        setting.findViewById(R.id.btn_Save).performClick();
        assertEquals("Nile Shop", AppUtils.getCompanyName(setting));
        assertEquals("0100", AppUtils.getCompanyPhone(setting));

        TotalStockReport report = Robolectric.buildActivity(TotalStockReport.class).setup().get();
        String shown = ((TextView) report.findViewById(R.id.tvTotalStock)).getText().toString();
        // The stock report, built after the change, shows the new currency as the end of its total
        // text.
        assertTrue(shown.endsWith("USD"));
    }

    private int soundsWhileAddingCustomer(String name) {
        List<Object> sounds = new ArrayList<>();
        // The provider runs for each data source a MediaPlayer is given, so recording the sources
        // counts the sounds; MediaInfo(100, 0) gives each a 100 ms length and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        AddCustomer add = Robolectric.buildActivity(AddCustomer.class).setup().get();
        ((EditText) add.findViewById(R.id.et_customername)).setText(name);
        add.findViewById(R.id.btn_add_customer).performClick();
        // Checking the added toast makes sure a zero count comes from the sound switch and not
        // from a failed add.
        assertEquals(add.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        return sounds.size();
    }

    @Test
    public void aScreenPlaysItsSoundOnlyWhileSoundIsSwitchedOn() {
        assertEquals(1, soundsWhileAddingCustomer("Ali"));
        // A single click on the switch turns sound off, so sound is on at the start.
        setting.findViewById(R.id.ch_sound).performClick();
        assertEquals(0, soundsWhileAddingCustomer("Omar"));
    }

    @Test
    public void theCurrencyFieldTakesText() {
        EditText field = openDialog(R.id.tv_setting_currency).getView().findViewById(R.id.et_value);
        // Masking keeps only the class bits: TYPE_CLASS_TEXT combined with
        // TYPE_TEXT_FLAG_CAP_WORDS masks to TYPE_CLASS_TEXT, while a number field would mask to
        // TYPE_CLASS_NUMBER.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void anEmptyValueIsRefusedAndTheDialogStays() {
        DialogFragment dialog = openDialog(R.id.tv_setting_currency);
        typeAndSave(dialog, "");
        assertEquals(setting.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast());
        // The fragment is still registered under the setting tag, and the stored currency keeps
        // its default.
        assertNotNull(setting.getSupportFragmentManager().findFragmentByTag("setting"));
        assertEquals(CurrencyProvider.DEFAULT_CURRENCY, new CurrencyProvider(setting).getCurrency());
    }
}
