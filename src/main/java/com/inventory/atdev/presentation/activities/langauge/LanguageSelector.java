/*
 * Lets the user pick Arabic or English as the app language, starting from the code that
 * CurrencyProvider has stored. onCreate binds the views and reads the stored code, then
 * restoreSelection shows the tick icon that matches it. chooseArabic and chooseEnglish switch the
 * icon pair and the pending code. saveLang writes the code back, announces the change, shows a
 * loading dialog, opens the main screen and closes this one.
 */
package com.inventory.atdev.presentation.activities.langauge;

import common.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.inventory.atdev.R;

import ui.ToastHelperHolder;
import ui.LoadingDialogHolder;
import ui.LanguageChangeNotifier;
import ui.Navigator;
import currency.CurrencyProvider;

/**
 * صفحة اختيار اللغة
 * تسمح للمستخدم بالاختيار بين اللغة العربية أو الإنجليزية
 */
public final class LanguageSelector extends BaseActivity {
    
    private ImageView arSelectedIcon;
    private ImageView enSelectedIcon;
    private Button saveButton;
    /**
     * Pending language code, normally "ar" or "en". It starts as whatever is stored, and saveLang
     * writes it back unchanged if the user picks nothing.
     */
    private String language;
    
    private void notifyLanguageChanged() {
        new LanguageChangeNotifier().notifyChange(this);
    }
    
    /**
     * ربط العناصر من الواجهة
     */
    private void bindViews() {
        arSelectedIcon = findViewById(R.id.ivArSelected);
        enSelectedIcon = findViewById(R.id.ivEnSelected);
        saveButton = findViewById(R.id.btnSave);
        // Read here so that restoreSelection, which runs next in onCreate, has the stored value to
        // match against.
        language = new CurrencyProvider(this).getLanguage();
    }
    
    /**
     * اختيار اللغة العربية
     */
    private void selectArabic() {
        // The two icons are kept mutually exclusive: one is VISIBLE and the other GONE, and the
        // visible one marks the chosen language.
        arSelectedIcon.setVisibility(View.VISIBLE);
        enSelectedIcon.setVisibility(View.GONE);
        language = "ar";
    }
    
    /**
     * استعادة اللغة المختارة سابقاً
     */
    private void restoreSelection() {
        if ("ar".equals(language)) {
            selectArabic();
        } else if ("en".equals(language)) {
            selectEnglish();
        } else {
            // Any other stored value, null included, leaves both icons as the layout set them and
            // keeps that value in language.
            Toast.makeText(this, "Error Lang", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * اختيار اللغة الإنجليزية
     */
    private void selectEnglish() {
        enSelectedIcon.setVisibility(View.VISIBLE);
        arSelectedIcon.setVisibility(View.GONE);
        language = "en";
    }
    
    /**
     * اختيار اللغة العربية
     * @param view الزر المضغوط
     */
    public final void chooseArabic(View view) {
        // The icon's visibility serves as the selection state, so tapping the language that is
        // already chosen does nothing.
        if (arSelectedIcon.getVisibility() != View.VISIBLE) {
            selectArabic();
        }
    }
    
    /**
     * اختيار اللغة الإنجليزية
     * @param view الزر المضغوط
     */
    public final void chooseEnglish(View view) {
        if (enSelectedIcon.getVisibility() != View.VISIBLE) {
            selectEnglish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_langauge);
        // bindViews must run before restoreSelection, because restoreSelection uses both icons and
        // the language it loaded.
        bindViews();
        restoreSelection();
        initScreen();
    }

    /**
     * حفظ اللغة المختارة
     * @param view الزر المضغوط
     */
    public final void saveLang(View view) {
        // Disabling the button stops a second tap from saving and navigating again before finish
        // takes effect.
        saveButton.setEnabled(false);

        new CurrencyProvider(this).setLanguage(language);
        
        notifyLanguageChanged();
        
        ToastHelperHolder.getToastHelper().showToast(
                this,
                Toast.LENGTH_SHORT,
                getString(R.string.save_lang_done)
        );
        
        LoadingDialogHolder.getLoadingDialog()
                .showLoading(getSupportFragmentManager());
        
        // The main screen opens first, then finish removes this screen so Back does not return to
        // it.
        new Navigator().openMain(this);
        
        finish();
    }
}
