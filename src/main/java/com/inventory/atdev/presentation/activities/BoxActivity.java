/*
 * A cash box screen that shows the net balance from MarketDatabase, a collapsible form to add or
 * withdraw money with a date and a note, and a native ad. A deposit stores the amount text as
 * typed. A withdrawal stores the negated amount, and only when the balance covers it. After a
 * save, the balance label is refreshed, the fields are cleared and the form collapses. The date
 * picker always opens on today's date and writes a zero-padded date into the date label.
 */
package com.inventory.atdev.presentation.activities;

import common.AppUtils;
import common.BaseActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inventory.atdev.R;

import java.util.Calendar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import app.data.AppClock;
import app.data.MarketDatabase;
import app.data.NumberFormatter;

public class BoxActivity extends BaseActivity {

    /**
     * Built from the application context and used for balance reads. saveMoney uses its own
     * instance for the insert.
     */
    private MarketDatabase database;

    private TextView currentMoneyView;
    private RelativeLayout addMoneyLayout;
    private TextView dateView;
    private EditText notesField;
    private EditText moneyField;

    private DatePickerDialog.OnDateSetListener dateSetListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_money_activity);

        database = new MarketDatabase(getApplication());

        currentMoneyView = findViewById(R.id.tv_CurrectMoney);
        addMoneyLayout = findViewById(R.id.layout_AddmoneyMain);
        dateView = findViewById(R.id.tv_todate);
        notesField = findViewById(R.id.et_Notes);
        moneyField = findViewById(R.id.et_Money);

        initDatePicker();
        updateCurrentMoney();
        loadNativeAd();

    }


    public void img_BackListener(View view) {
        onBackPressed();
    }

    private void initDatePicker() {

        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog below is always built from these captured values, so it reopens on today's
        // date rather than on the last date picked.
        String date = AppClock.INSTANCE.formatDate(year, month, day);
        dateView.setText(date);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(BoxActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateSetListener, year, month, day);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = AppClock.INSTANCE.formatDate(year, month, dayOfMonth);
                dateView.setText(date);
            }
        };
    }

    /**
     * The clicked view's height sets how far the form slides when it opens.
     */
    public void AddMoneyLAyout(View view) {
        toggleAddMoneyLayout(view);
    }

    public void Btn_AddMoneyToBox(View v) {
        try {
            String money = moneyField.getText().toString();
            String date = dateView.getText().toString();
            String description = notesField.getText().toString();

            double newMoneyDouble;

            if (!money.trim().equals("") && !money.trim().isEmpty()) {
                if (Double.parseDouble(money) != 0) {
                    newMoneyDouble = Double.parseDouble(money);
                    RadioGroup radioGroup = findViewById(R.id.lay_top);
                    // With no radio button checked, the id is -1 and findViewById returns null.
                    // The resulting exception is caught below and its message is shown as a toast.
                    RadioButton selected = findViewById(radioGroup.getCheckedRadioButtonId());
                    Toast.makeText(this, String.valueOf(selected.getId()), Toast.LENGTH_SHORT).show();
                    if (selected.getId() == R.id.rdMinusBox) {
                        // For example, an input of "25" gives newMoneyDouble 25.0, and this stores
                        // the string "-25.0".
                        String minusMoney = -1d * newMoneyDouble + "";
                        Toast.makeText(this, "Minus " + minusMoney, Toast.LENGTH_SHORT).show();
                        // Withdrawing exactly the balance is allowed. With a balance of 20 and 25
                        // requested, the field shows an error and nothing is saved.
                        if (database.getNetBalance() < newMoneyDouble) {
                            moneyField.setError("المبلغ أكثر من المبلغ الموجود في صندوقك !");
                        } else {
                            saveMoney(minusMoney, date, description, v);
                        }
                    } else {
                        // A deposit stores the raw field text, for example "25", not the parsed
                        // value.
                        saveMoney(money, date, description, v);
                    }

                } else {
                    moneyField.setError("اكتب مبلغ صحيح!");
                    moneyField.requestFocus();
                }

            } else {
                Toast.makeText(getBaseContext(), "اكتب المبلغ !", Toast.LENGTH_SHORT).show();
                moneyField.setError("اكتب المبلغ !");
                moneyField.requestFocus();
            }


        } catch (Exception e) {
            // Non-numeric input throws NumberFormatException from parseDouble above and lands
            // here. Its message is shown as a toast.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void saveMoney(String money, String date, String description, View view) {
        // If the insert fails, nothing changes and no message appears, so the form stays open with
        // its input.
        if (new MarketDatabase(getBaseContext()).insertMoneyAdded(money, date, description)) {
            updateCurrentMoney();
            AppUtils.showAddedMessage(getBaseContext());
            moneyField.setText("");
            notesField.setText("");
            toggleAddMoneyLayout(view);
        }

    }

    private void updateCurrentMoney() {
        try {
            double netBalance = database.getNetBalance();
            // The net balance goes through NumberFormatter before it is shown. The raw value is
            // only logged.
            String money = "" + NumberFormatter.format(netBalance);
            currentMoneyView.setText(money);
            Log.d("selectTotALq", "CurrentMOneyInBox : " + netBalance);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BoxActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    private void toggleAddMoneyLayout(View view) {
        // Collapsing fades the form to alpha 0 over 1000 ms, moves it back to translation 0 and
        // sets it GONE when the animation ends. Expanding sets it VISIBLE first, so the fade-in
        // and the slide by the clicked view's height can be seen.
        if (addMoneyLayout.getVisibility() == View.VISIBLE) {

            ImageView imgv_expand = findViewById(R.id.imgv_expand);
            imgv_expand.setImageResource(R.drawable.expand_up);

            addMoneyLayout.animate().translationY(0).alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    addMoneyLayout.setVisibility(View.GONE);
                }
            });

        } else {

            ImageView imgv_expand = findViewById(R.id.imgv_expand);
            imgv_expand.setImageResource(R.drawable.expand_down);

            addMoneyLayout.setVisibility(View.VISIBLE);
            addMoneyLayout.animate().translationY(view.getHeight()).alpha(1.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    addMoneyLayout.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * The template is filled when a native ad loads, using the ad unit id from resources.
     */
    private void loadNativeAd() {
        final TemplateView template = findViewById(R.id.my_template);
        AdLoader adLoader = new AdLoader.Builder(BoxActivity.this, getString(R.string.native_id_ads))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // An opaque light grey behind the ad.
                        ColorDrawable colorDrawable = new ColorDrawable(0xffe0e0e0);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Any error code other than 3 hides the template. With 3 it stays visible
                        // and empty.
                        if (errorCode != 3)
                            template.setVisibility(View.GONE);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d("testADSNA", "initAdsNative: " + adLoader.isLoading());
    }

}
