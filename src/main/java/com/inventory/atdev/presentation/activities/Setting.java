/*
 * Settings screen backed by the preference file named AppUtils.PREFS_NAME, the same file AppUtils
 * and CurrencyProvider read, so a change here reaches other screens the next time they read it.
 * onCreate fills the fields from stored values and wires each checkbox to write its key on every
 * toggle. Currency and default profit are edited in SettingDialogFragment, which is opened with a
 * type code that comes back to saveValue. saveValue stores the value and refreshes the shown
 * texts. Company details are written only when saveCompany runs.
 */
package com.inventory.atdev.presentation.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.inventory.atdev.R;

import app.inventory.ui.SettingDialogFragment;
import common.AppUtils;
import common.BaseActivity;
import currency.CurrencyProvider;

/**
 * Shows and changes the stored settings the other screens read: currency, default profit,
 * company details printed on invoices, and the sound, notification and display switches.
 */
public class Setting extends BaseActivity implements SettingDialogFragment.SettingSaveListener {
    private SharedPreferences prefs;
    private TextView currencyView, numberView;
    private EditText companyName, companyAddress, companyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        prefs = getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
        currencyView = findViewById(R.id.tv_setting_currency);
        numberView = findViewById(R.id.tv_setting_number);
        companyName = findViewById(R.id.et_NameCompany);
        companyAddress = findViewById(R.id.et_AddressCompany);
        companyPhone = findViewById(R.id.et_PhoneCompany);
        companyName.setText(AppUtils.getCompanyName(this));
        companyAddress.setText(AppUtils.getCompanyAddress(this));
        companyPhone.setText(AppUtils.getCompanyPhone(this));
        bindSwitch(R.id.ch_sound, AppUtils.KEY_SOUND, AppUtils.isSoundEnabled(this));
        bindSwitch(R.id.ch_notification, AppUtils.KEY_NOTIFICATION, AppUtils.isNotificationAllowed(this));
        bindSwitch(R.id.ch_hide_details, AppUtils.KEY_HIDE_PRODUCT_DETAILS, AppUtils.isProductDetailsHidden(this));
        showValues();
    }

    private void bindSwitch(int id, final String key, boolean value) {
        CheckBox box = findViewById(id);
        // The box is checked before the listener is attached, so loading the stored value does not
        // write it back.
        box.setChecked(value);
        // Each toggle is saved at once; apply updates the in-memory preferences immediately and
        // writes to disk in the background.
        box.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
    }

    private void showValues() {
        currencyView.setText(new CurrencyProvider(this).getCurrency());
        // 10 is shown when no default profit has been stored yet.
        numberView.setText(String.valueOf(prefs.getInt(AppUtils.NUMBER_SETTING_KEY, 10)));
    }

    private void openDialog(int type, String title) {
        Bundle args = new Bundle();
        // Type 1 means currency and type 2 means default profit; saveValue relies on the same
        // codes.
        args.putInt("type", type);
        args.putString("value", title);
        SettingDialogFragment dialog = new SettingDialogFragment();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "setting");
    }

    public void editCurrency(View view) {
        openDialog(1, getString(R.string.setting_currency));
    }

    public void editNumber(View view) {
        openDialog(2, getString(R.string.setting_default_profit));
    }

    @Override
    public void saveValue(int type, String value) {
        // Any type other than 1 is treated as the default profit.
        if (type == 1) {
            new CurrencyProvider(this).setCurrency(value);
        } else {
            try {
                // Text that is not a whole number, such as "12.5" or an empty field, throws here;
                // the stored value then stays unchanged and a message is shown.
                prefs.edit().putInt(AppUtils.NUMBER_SETTING_KEY, Integer.parseInt(value)).apply();
            } catch (NumberFormatException e) {
                AppUtils.showMessage(this, getString(R.string.write_correct_numbers));
            }
        }
        // This runs in both branches, so after a failed parse the old value is shown again.
        showValues();
    }

    public void saveCompany(View view) {
        // All three fields go through one editor and one apply, so they are stored together.
        prefs.edit().putString(AppUtils.KEY_COMPANY_NAME, companyName.getText().toString())
                .putString(AppUtils.KEY_COMPANY_ADDRESS, companyAddress.getText().toString())
                .putString(AppUtils.KEY_COMPANY_PHONE, companyPhone.getText().toString()).apply();
        AppUtils.showMessage(this, getString(R.string.done_successfully));
    }
}
