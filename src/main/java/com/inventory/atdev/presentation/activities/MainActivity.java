/*
 * Drives the app's home screen: a two-page slide pager with a dot indicator, a navigation drawer,
 * a native ad, and a set of dialogs that add records, look up invoices, wipe tables, edit print
 * settings and pick postponed accounts. onCreate starts a subscription query, builds the drawer
 * and the pager on page 1, starts ads and a messaging topic subscription, and shows a one-time
 * updates dialog. Each onResume checks stock levels against dates kept in the shared preferences
 * file, posting at most one low-quantity and one out-of-stock notification per day. Drawer picks
 * and layout buttons either start other screens through intents or open the dialog builders below,
 * which read and write MarketDatabase and AppUtils preferences. onDestroy frees the click sound
 * and the pager adapter's player.
 */
package com.inventory.atdev.presentation.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.backup.ExportBackup;
import com.inventory.atdev.presentation.activities.backup.ImportBackup;
import com.inventory.atdev.presentation.activities.buybill.AddBuyBill;
import com.inventory.atdev.presentation.activities.buybill.BuyBill;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.customer.AddCustomer;
import com.inventory.atdev.presentation.activities.customer.Customers;
import com.inventory.atdev.presentation.activities.customer.PostponeCustomersSuppliers;
import com.inventory.atdev.presentation.activities.langauge.LanguageSelector;
import com.inventory.atdev.presentation.activities.products.AddProduct;
import com.inventory.atdev.presentation.activities.reports.ProductsAdded_Report;
import com.inventory.atdev.presentation.activities.salebill.AddSaleBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;
import com.inventory.atdev.presentation.activities.salebill.SaleBill;
import com.inventory.atdev.presentation.activities.supplier.AddSupplier;
import com.inventory.atdev.presentation.activities.upgrade.UpgradeToProActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.core.billing.PurchaseManager;
import app.data.AppClock;
import app.data.MarketDatabase;
import app.billing.PurchaseEvent;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import notification.PendingIntentFactory;
import pay.PayDialog;
import printer.BluetoothPrinterHelper;
import app.slides.SlidePagerAdapter;
import app.ui.snackbar.NoInternetSnackbarActivity;
import state.EmptyStateType;
import subscription.SubscriptionStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Random;

import kotlin.Unit;

/**
 * Home activity that inherits the connection snackbar, refreshed from onResume, and serves as its
 * own drawer item listener, registered in onCreate.
 */
public class MainActivity extends NoInternetSnackbarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Click sound created once in onCreate and played on page changes, rate and share whenever
     * AppUtils reports sound as enabled; it is released in onDestroy, so nothing may start it
     * after that.
     */
    private MediaPlayer clickSound;

    /**
     * Always two dots, one per pager page; the array and its views are rebuilt on every
     * updatePageIndicator call, so holding a reference to an old dot is pointless.
     */
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private ViewPager viewPager;
    private TextView shareAppView;
    /**
     * Base dot size read by updatePageIndicator; it stays 0 until onCreate sets it, so the first
     * indicator update must come after that assignment.
     */
    private float normalTextSize;


    /**
     * Pager listener; only onPageSelected changes anything, while the scroll callbacks just log
     * position, offset and state.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d("SatateChangedp", "Position : " + position);
            Log.d("SatateChangedp", "positionOffset : " + positionOffset);
            Log.d("SatateChangedp", "positionOffsetPixels : " + positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("SatateChangedp", "State Chnged : " + state);
        }

        @Override
        public void onPageSelected(int position) {
            // The highlight moves before the sound plays, and because this runs on any page change
            // it covers swipes as well as the setCurrentItem call in onBackPressed.
            updatePageIndicator(position);
            if (AppUtils.isSoundEnabled(getBaseContext())) {
                clickSound.start();
            }
        }
    };

    /**
     * Back works in three steps: an open drawer is closed first; otherwise a pager away from page
     * 1 is sent back to page 1; only on page 1 does the exit dialog appear. From page 0, the first
     * press goes to page 1 and the second shows the dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            } else {
                showExitDialog();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; its callbacks are static and only set the subscription flag,
        // so it needs no views.
        loadSubscriptionStatus(); //  BILLING CHECK

        setContentView(R.layout.main_page_activity);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's button to the drawer; syncState sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Sized for the two pages of the slide adapter; updatePageIndicator replaces this array
        // anyway.
        dots = new TextView[2];

        clickSound = MediaPlayer.create(MainActivity.this, R.raw.btnclicks3);


        // These views must be found before updatePageIndicator(1) further down, which clears and
        // refills dotsLayout.
        viewPager = findViewById(R.id.viewPager);
        dotsLayout = findViewById(R.id.linear);
        shareAppView = findViewById(R.id.tv_SHareAPp);

        // In scaled pixels, as setTextSize takes them.
        normalTextSize = getResources().getDimension(R.dimen.normal) / getResources().getDisplayMetrics().scaledDensity;

        SlidePagerAdapter adapter = new SlidePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Page 1 is the home page: onBackPressed returns here, and updatePageIndicator(1) below
        // highlights the matching dot.
        viewPager.setCurrentItem(1);

        // Registered after the initial setCurrentItem(1), so that start-up jump goes through
        // neither the listener nor the click sound; the indicator is set by hand instead.
        viewPager.addOnPageChangeListener(pageChangeListener);

        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Questv1-Regular.otf");

        // Starts the ad SDK; the completion status is only logged, and loadNativeAd is called
        // right after without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d("MobilADSS", "onInitializationComplete: " + initializationStatus.toString());
            }
        });


        // Fills or hides the ad template found in the layout just set.
        loadNativeAd();

        updatePageIndicator(1);


        // Subscribes this device to the "All" messaging topic on every creation of the screen;
        // success is logged and a failed task is passed over silently.
        FirebaseMessaging.getInstance()
                .subscribeToTopic("All")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("FIREBASEN", "Succesffull");
                        }
                    }
                });


        shareAppView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        // Called last, so the dialog opens over a fully built screen.
        showNewUpdatesOnce();  //  show once

    }
    /**
     * Shows the updates dialog at most once: the flag defaults to true, is written false before
     * the dialog opens, and every later launch then reads false. If anything after the write
     * throws, it is logged and the dialog is not retried.
     */
    private void showNewUpdatesOnce() {
        try {
            Log.d("isFirstNewUpdates", "isFirstShowUPDATES");
            SharedPreferences prefs = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);

            boolean isFirstRun = prefs.getBoolean(AppUtils.KEY_FIRST_UPDATE, true);
            Log.d("isFirstNewUpdates", isFirstRun + "");
            if (isFirstRun) {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(AppUtils.KEY_FIRST_UPDATE, false);
                // Written before showing the dialog, so even a dialog that is never dismissed is
                // not shown again.
                editor.apply();

                showNewUpdatesDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Exit dialog kept in a field so its inner click listeners can dismiss it; each showExitDialog
     * call replaces it with a new dialog.
     */
    Dialog popupDialog;
    private void showExitDialog() {

        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.popup_dialog_positive);


        // This button, whatever its id, is the leave action: it launches the home screen through
        // an ACTION_MAIN intent with CATEGORY_HOME, which puts this task in the background without
        // calling finish on this activity.
        Button exitBtn = popupDialog.findViewById(R.id.id_cancel);
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                popupDialog.dismiss();
            }
        });


        // The close icon only dismisses, leaving the user on page 1.
        ImageView cancelBtn = popupDialog.findViewById(R.id.imgv_close);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });


        // Clearing the window background lets only the layout's own drawing show; every dialog in
        // this class does the same before show.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupDialog.show();


    }
    /**
     * Menu of seven add actions; each starts its screen and then dismisses, except Category, which
     * dismisses first and then opens the in-place category dialog.
     */
    private void showAddNewDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.add_new_fragment);
        TextView textView_Products = dialog.findViewById(R.id.tv_AddProduct);
        textView_Products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddProduct.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView textView_customers = dialog.findViewById(R.id.tv_AddCustomer);
        textView_customers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddCustomer.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView textView_suppliers = dialog.findViewById(R.id.tv_AddSupplier);
        textView_suppliers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddSupplier.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView textView_SaleBill = dialog.findViewById(R.id.tv_AddSalesInvoice);
        textView_SaleBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddSaleBill.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView textView_BuyBill = dialog.findViewById(R.id.tv_AddBuyBIll);
        textView_BuyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddBuyBill.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });


        TextView textView_Category = dialog.findViewById(R.id.tv_AddCategory);
        textView_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAddCategoryDialog();
            }
        });

        TextView textView_Expense = dialog.findViewById(R.id.tv_AddExpense);
        textView_Expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddExpenses.class);
                // This is the only option that passes an extra: "type" set to "add".
                intent.putExtra("type", "add");
                startActivity(intent);
                dialog.dismiss();
            }
        });


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * Confirms wiping one table chosen by type: 1 products, 2 expenses, 3 customers, 4 suppliers,
     * 5 sale bills, 6 purchase bills. The same number picks the warning text and, on Delete, the
     * MarketDatabase clear call. For any other value the message keeps its layout text and Delete
     * does nothing, so the dialog stays open.
     */
    private void showDeleteConfirmDialog(final int type) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_alert_delete);

            // Created once when the dialog opens and captured by the Delete listener, which uses
            // it only after the user confirms.
            final MarketDatabase database = new MarketDatabase(getBaseContext());
            TextView textView = dialog.findViewById(R.id.tv_Name);
            TextView textView_message = dialog.findViewById(R.id.tv_address);

            textView.setText(getString(R.string.alert_delete_data));

            if (type == 1) {
                String message = getString(R.string.delete_products);
                textView_message.setText(message);

            } else if (type == 2) {
                String message = getString(R.string.delete_expenses);
                textView_message.setText(message);
            } else if (type == 3) {
                String message = getString(R.string.delete_customers);
                textView_message.setText(message);
            } else if (type == 4) {
                String message = getString(R.string.delete_suppliers);
                textView_message.setText(message);
            } else if (type == 5) {
                String message = getString(R.string.delete_sale_bills);
                textView_message.setText(message);
            } else if (type == 6) {
                String message = getString(R.string.delete_purchases_invoices);
                textView_message.setText(message);
            }


            ImageView cancelBtn = dialog.findViewById(R.id.imgv_close);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            Button delete = dialog.findViewById(R.id.btn_Delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Each branch clears, dismisses, then shows the deleted message; if a
                        // clear throws, the dismiss is skipped, so the dialog stays open behind
                        // the problem message.
                        if (type == 1) {
                            database.clearProducts();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());

                        } else if (type == 2) {
                            database.clearExpenses();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());
                        } else if (type == 3) {
                            database.clearCustomers();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());
                        } else if (type == 4) {
                            database.clearSuppliers();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());
                        } else if (type == 5) {
                            database.clearSaleBills();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());
                        } else if (type == 6) {
                            database.clearBuyBills();
                            dialog.dismiss();
                            AppUtils.showDeletedMessage(getBaseContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
                    }
                }
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a category by name, keeping names unique by testing isCategoryExists before
     * insertCategory. The update-old checkbox in the shared layout is hidden here. The dialog
     * stays open on an empty name, a duplicate or a failed insert, and closes only after
     * insertCategory returns true.
     */
    private void showAddCategoryDialog() {

        try {

            final MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());


            android.app.Dialog dialog = new android.app.Dialog(this);
            dialog.setContentView(R.layout.dialog_add_categories);

            final EditText editText_CategoryName = dialog.findViewById(R.id.et_CAtegory);
            Button button_AddCategory = dialog.findViewById(R.id.btn_Add);
            CheckBox checkBox_updateOld = dialog.findViewById(R.id.ch_updateOLD);

            checkBox_updateOld.setVisibility(View.GONE);


            button_AddCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the emptiness test trims; the name is checked and stored as typed. "
                    // " is rejected, while " Tools" goes to the database with its leading space.
                    final String categoryName = editText_CategoryName.getText().toString();

                    if (categoryName.trim().equals("") || categoryName.isEmpty()) {
                        editText_CategoryName.setError(getString(R.string.category));
                        editText_CategoryName.requestFocus();
                    } else {
                        if (marketDatabase.isCategoryExists(categoryName)) {
                            AppUtils.showMessage(getBaseContext(), getString(R.string.name_already_found));
                        } else {
                            if (marketDatabase.insertCategory(categoryName)) {
                                try {

                                    // Kept in its own try so a failing toast cannot stop the
                                    // dismiss that follows.
                                    AppUtils.showAddedMessage(getBaseContext());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
                            }
                        }
                    }

                }
            });

            ImageView cancelBtn = dialog.findViewById(R.id.imgv_close);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker for which table to wipe; each option dismisses itself and opens
     * showDeleteConfirmDialog. The view ids follow another layout's naming, so go by the number
     * passed: tv_AddCategory sends 2 (expenses) and tv_AddCustomer sends 5 (sale bills).
     */
    private void showDeleteDataDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.setContentView(R.layout.dialog_delete_data);

        TextView textView_Products = dialog.findViewById(R.id.tv_AddProduct);
        textView_Products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(1);
            }
        });

        TextView textView_expenses = dialog.findViewById(R.id.tv_AddCategory);
        textView_expenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(2);
            }
        });

        TextView textView_customers = dialog.findViewById(R.id.tv_AddSalesInvoice);
        textView_customers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(3);
            }
        });

        TextView textView_suppliers = dialog.findViewById(R.id.tv_AddBuyBIll);
        textView_suppliers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(4);
            }
        });

        TextView textView_SaleBill = dialog.findViewById(R.id.tv_AddCustomer);
        textView_SaleBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(5);
            }
        });

        TextView textView_BuyBill = dialog.findViewById(R.id.tv_AddSupplier);
        textView_BuyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteConfirmDialog(6);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Looks up a typed invoice number and, if found, opens its details screen. type picks both the
     * title and the table: SaleBill searches sale bills and opens DetailsSaleBill, PurchaseBill
     * searches buy bills and opens DetailsBuyBill. A number with no matching row sets a not-found
     * error and keeps the dialog open.
     */
    private void showModifyInvoiceDialog(final EmptyStateType type) {
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.setContentView(R.layout.dialog_modify_invoice);

        final EditText editText_InvoiceNumber = dialog.findViewById(R.id.et_CAtegory);
        Button button_Modify = dialog.findViewById(R.id.btn_Add);
        TextView textView_Title = dialog.findViewById(R.id.tv_address);


        if (type.equals(EmptyStateType.SaleBill)) {
            textView_Title.setText(getString(R.string.update_sales_invoice));
        } else if (type.equals(EmptyStateType.PurchaseBill)) {
            textView_Title.setText(getString(R.string.update_purchase_invoice));
        }


        button_Modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed before the lookup, so " 42 " is searched as "42" and a field of spaces
                // counts as empty.
                String invoiceNumber = editText_InvoiceNumber.getText().toString().trim();
                if (invoiceNumber.isEmpty() || invoiceNumber.equals("")) {
                    editText_InvoiceNumber.setError(getString(R.string.invoice_number));
                    editText_InvoiceNumber.requestFocus();
                } else {

                    MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());

                    Cursor cursor = null;
                    if (type == EmptyStateType.SaleBill) {
                        cursor = marketDatabase.getSaleBillByInvoice(invoiceNumber);
                    } else if (type == EmptyStateType.PurchaseBill) {
                        cursor = marketDatabase.getBuyBillByInvoice(invoiceNumber);
                    }

                    // Only whether a first row exists matters; the cursor is closed in both
                    // branches before the screen is left or the error set.
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        dialog.dismiss();

                        Intent intent = null;

                        if (type == EmptyStateType.SaleBill) {
                            intent = new Intent(getBaseContext(), DetailsSaleBill.class);
                        } else if (type == EmptyStateType.PurchaseBill) {
                            intent = new Intent(getBaseContext(), DetailsBuyBill.class);
                        } else {
                            return;
                        }

                        // The details screen receives the trimmed number under "InvoiceNumber";
                        // CLEAR_TOP drops any activities above an existing instance of that screen
                        // in the task.
                        intent.putExtra("InvoiceNumber", invoiceNumber);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    } else {
                        cursor.close();
                        editText_InvoiceNumber.setError(getString(R.string.number_invoice_not_found));
                        editText_InvoiceNumber.requestFocus();
                    }

                }
            }
        });

        ImageView cancelBtn = dialog.findViewById(R.id.imgv_close);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing also hides the keyboard the focused field may have raised.
                AppUtils.hideKeyboard(getBaseContext());

            }
        });


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Focus is requested after show so the field is ready for typing as soon as the dialog
        // appears.
        editText_InvoiceNumber.requestFocus();
    }

    /**
     * Edits company details and the printer type, both kept in preferences. On open, the stored
     * printer type decides which radio is checked: a value equal to the Bluetooth string checks
     * rd_Currently and shows the Bluetooth alert, anything else checks rd_postPone. Save writes
     * the three company fields, then stores Wi-Fi only if the checked radio's text equals the Wifi
     * string, and Bluetooth in every other case.
     */
    private void showPrintSettingsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.setting_reports_pdf);

        final EditText editText_Company = dialog.findViewById(R.id.et_NameCompany);
        final EditText editText_Address = dialog.findViewById(R.id.et_AddressCompany);
        final EditText editText_phone = dialog.findViewById(R.id.et_PhoneCompany);


        // This helper only reads the current type; printerHelper below is the one captured by the
        // Save listener.
        BluetoothPrinterHelper bluetoothPrinterHelper = new BluetoothPrinterHelper(this);
        String currentPrinterType = bluetoothPrinterHelper.getPrinterType(this);
        if (currentPrinterType.equals(getString(R.string.Blutooth))) {
            RadioButton printerOption = dialog.findViewById(R.id.rd_Currently);
            printerOption.setChecked(true);

            Toast toast = Toast.makeText(this, getString(R.string.bluetooth_printer_alert), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            RadioButton printerOption = dialog.findViewById(R.id.rd_postPone);
            printerOption.setChecked(true);
        }


        // Fields start from the saved company values so Save without edits writes them back
        // unchanged.
        editText_Company.setText(AppUtils.getCompanyName(getBaseContext()));
        editText_Address.setText(AppUtils.getCompanyAddress(getBaseContext()));
        editText_phone.setText(AppUtils.getCompanyPhone(getBaseContext()));


        BluetoothPrinterHelper printerHelper = new BluetoothPrinterHelper(this);
        Button button_Save = dialog.findViewById(R.id.btn_Save);
        button_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String companyName = editText_Company.getText().toString();
                String companyAddress = editText_Address.getText().toString();
                String companyPhone = editText_phone.getText().toString();

                // All three values go through one editor and are committed together by apply
                // below, which updates the in-memory preferences at once and writes to disk in the
                // background.
                SharedPreferences.Editor editor = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString(AppUtils.KEY_COMPANY_NAME, companyName);
                editor.putString(AppUtils.KEY_COMPANY_ADDRESS, companyAddress);
                editor.putString(AppUtils.KEY_COMPANY_PHONE, companyPhone);

                Toast.makeText(getBaseContext(), getString(R.string.done_successfully), Toast.LENGTH_SHORT).show();

                editor.apply();

                Log.d("editorpreferenetes", AppUtils.getCompanyName(getBaseContext()));
                Log.d("editorpreferenetes", AppUtils.getCompanyAddress(getBaseContext()));
                Log.d("editorpreferenetes", AppUtils.getCompanyPhone(getBaseContext()));


                /***********************************Printer Types ***************************/

                RadioGroup radioGroup = dialog.findViewById(R.id.radio);
                // The checked option is found by id, then judged by its visible text rather than
                // by the id.
                int id = radioGroup.getCheckedRadioButtonId();

                RadioButton selectedOption = dialog.findViewById(id);
                String selectedChoice = selectedOption.getText().toString();

                if (selectedChoice.equals(getString(R.string.Wifi))) {

                    printerHelper.setPrinterType(getApplicationContext(), getString(R.string.Wifi));
                } else {
                    // Any choice whose text is not the Wifi string lands here, so the stored type
                    // is Bluetooth and the alert toast is shown.
                    printerHelper.setPrinterType(getApplicationContext(), getString(R.string.Blutooth));
                    Toast toast = Toast.makeText(MainActivity.this, getString(R.string.bluetooth_printer_alert), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }

                dialog.dismiss();
            }
        });

        editText_Address.requestFocus();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Posts one notification with the given text that opens intent when tapped. On Android 8.0 and
     * later the channel "my_channel_id_01" is created on each call with high importance, lights
     * and vibration, and the builder always names that channel. The small icon differs by version:
     * myproducts on 5.0 and later, mymoney before.
     */
    private void showNotification(String text, Intent intent) {
        try {
            // setFlags replaces any flags the caller set, so the intent carries only SINGLE_TOP
            // and CLEAR_TOP: a matching activity already at the top gets this intent instead of a
            // new copy being started.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int apiVersion = Build.VERSION.SDK_INT;
            boolean isOreoSDK_New = apiVersion >= Build.VERSION_CODES.O;

            if (isOreoSDK_New) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("my_channel_id_01", "My Notifications", importance);
                // Configure the notification channel.
                mChannel.setDescription("Channel description");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                // Off and on times in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            PendingIntent contentIntent = PendingIntentFactory.create(this, intent);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000};
            new NotificationCompat.Builder(this, "my_channel_id_01").setVibrate(pattern);

            NotificationCompat.Builder mNotificationBuilder = null;


            final boolean isLollipopSDK = apiVersion >= Build.VERSION_CODES.LOLLIPOP;

            if (isLollipopSDK) {
                // The 5.0+ branch also sets a large icon decoded from the same drawable and a
                // default priority.
                mNotificationBuilder = new NotificationCompat.Builder(this, "my_channel_id_01")
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setSmallIcon(R.drawable.myproducts)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.myproducts))
                        .setSound(alarmSound);
            } else {
                mNotificationBuilder = new NotificationCompat.Builder(this, "my_channel_id_01")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(text)
                        .setSmallIcon(R.drawable.mymoney)
                        .setSound(alarmSound);
            }
            mNotificationBuilder.setContentIntent(contentIntent);

            // The id is a random value from 0 to 99, so separate notifications usually sit side by
            // side; when two ids collide, the later one replaces the earlier.
            notificationManager.notify(new Random().nextInt(100), mNotificationBuilder.build());
        } catch (Exception e) {
            // Any failure is logged and no notification appears; the callers still get control
            // back normally.
            e.printStackTrace();
        }
    }

    /**
     * Posts the low-stock notification at most once per day as given by AppClock. The checks run
     * in order: notifications allowed, stored date differs from today, at least one low-stock row.
     * The date is stored only after a notification is sent, so a day with no low-stock products
     * keeps checking on every resume. With 3 low rows on a fresh install, the first resume posts
     * the message with 3 and saves today; later resumes that day skip the database.
     */
    private void checkLowQuantityNotification() {
        try {
            String today = AppClock.INSTANCE.currentDate(); // Get The Date

            SharedPreferences prefs = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
            // The fallback "120" can never equal a date, so the first check on a fresh install
            // always counts as a new day.
            String lastNotifiedDate = prefs.getString(AppUtils.KEY_LOW_QUANTITY_DATE, "120");


            if (AppUtils.isNotificationAllowed(getBaseContext())) {  // Check IF Notification Allowed
                Log.d("notifyquanLow", "Notification Allowed ");
                if (!lastNotifiedDate.equals(today)) {  // Check if the Day Not the Same
                    Log.d("notifyquanLow", "Days  Noot Equal : Sending Notifaction..");
                    MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());
                    String[][] lowStockProducts = marketDatabase.getLowStockProducts();
                    // One row per product, so the row count is the number shown in the
                    // notification.
                    int lowQuantity = lowStockProducts.length; // Get Number Low Quantity

                    Log.d("notifyquanLow", "Procucts Low Quantitty : " + lowStockProducts.length);

                    if (lowQuantity > 0) {
                        Log.d("notifyquanLow", "Send Notification_LowQuan");
                        // Tapping opens the products report with "Type" set to
                        // "ProductsLowQuantity".
                        Intent intent = new Intent(this, ProductsAdded_Report.class);
                        intent.putExtra("Type", "ProductsLowQuantity");

                        // Text is the resource message, four spaces, then the count, as in
                        // "message    3".
                        showNotification(getString(R.string.products_less_quantity) + "    " + lowQuantity, intent);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppUtils.KEY_LOW_QUANTITY_DATE, today); // Set New Day Into Shard
                        editor.apply();
                    } else {
                        Log.d("notifyquanLow", "NOOOT  Send Notification_LowQuan");
                    }
                } else {
                    Log.d("notifyquanLow", "Days Equal : NOOT Sending Notifaction");
                }

            } else {
                Log.d("notifyquanLow", "Notification NOOOOOT Allowed ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same daily pattern as the low-quantity check but with its own date key, so both
     * notifications can fire on the same day independently; it posts with "ProductsOutOfStock" as
     * the report type and logs less.
     */
    private void checkOutOfStockNotification() {
        try {
            String today = AppClock.INSTANCE.currentDate(); // Get The Date

            SharedPreferences prefs = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
            String lastNotifiedDate = prefs.getString(AppUtils.KEY_OUT_OF_STOCK_DATE, "120");


            if (AppUtils.isNotificationAllowed(getBaseContext())) {  // Check IF Notification Allowed
                Log.d("notifyquanOut", "Notification Allowed ");
                if (!lastNotifiedDate.equals(today)) {  // Check if the Day Not the Same
                    MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());
                    String[][] outOfStockProducts = marketDatabase.getOutOfStockProducts();
                    int outOfStockCount = outOfStockProducts.length; // Get Number Out Of Stock

                    if (outOfStockCount > 0) {
                        Intent intent = new Intent(this, ProductsAdded_Report.class);
                        intent.putExtra("Type", "ProductsOutOfStock");
                        showNotification(getString(R.string.products_out_of_stock) + "    " + outOfStockCount, intent);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppUtils.KEY_OUT_OF_STOCK_DATE, today); // Set New Day Into Shard
                        editor.apply();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the indicator from scratch: clears dotsLayout, adds two grey dots at the base size
     * minus 2, then recolours and enlarges the current one. currentPage must be 0 or 1; any other
     * value throws an index error after the grey dots have been added.
     */
    private void updatePageIndicator(int currentPage) {
        dots = new TextView[2];

        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);

            // An HTML character reference, turned into display text by fromHtmlCompat.
            dots[i].setText(fromHtmlCompat("&#8226"));
            // Inactive dots are drawn 2 units below the base text size and the active one 10
            // above, so with a base of 16 that gives 14 and 26.
            dots[i].setTextSize(normalTextSize - 2);
            dots[i].setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorgray2));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(ContextCompat.getColor(getBaseContext(), R.color.appColor2));
            dots[currentPage].setTextSize(normalTextSize + 10);
        }

    }

    /**
     * Starts a subscription query whose result goes to handlePurchaseResult, which sets the shared
     * SubscriptionStatus flag; billing events go to handleBillingResult, which returns without
     * using them. The manager is a local, so only these callbacks carry the outcome.
     */
    private void loadSubscriptionStatus() {
        PurchaseManager manager = new PurchaseManager(this, MainActivity::handleBillingResult);
        manager.querySubscriptions(MainActivity::handlePurchaseResult);
    }

    /**
     * Parses HTML on either side of Android 7.0: FROM_HTML_MODE_LEGACY on 7.0 and later, the
     * deprecated one-argument form before; the annotations silence the lint warnings this version
     * split raises.
     */
    @SuppressLint("ObsoleteSdkInt")
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlCompat(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }


    /**
     * Requests one native ad for the native_id_ads unit and shows it in my_template over a light
     * grey background. A failure with code 3 leaves the template's visibility as it was; any other
     * code hides it. Loading is asynchronous, so the log line only tells whether a request is in
     * flight.
     */
    private void loadNativeAd() {
        TemplateView template = findViewById(R.id.my_template);

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_id_ads))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                        // An opaque light grey behind the ad.
                        ColorDrawable colorDrawable = new ColorDrawable(0xFFE0E0E0);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        // Made visible only once an ad has arrived and been bound to the template.
                        template.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (errorCode == 3)
                            return;
                        else template.setVisibility(View.GONE);
                    }
                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        Log.d("testADSNA", "initAdsNative: " + adLoader.isLoading());
    }

    /**
     * Billing events are accepted and dropped; the Unit return type lets this method serve as a
     * reference where a Kotlin function type is expected.
     */
    private static Unit handleBillingResult(PurchaseEvent event) {
        return null;
    }

    /**
     * A null purchase means no active subscription, so isSubscribed is false; any purchase sets it
     * true. The value is stored in the SubscriptionStatus singleton and logged.
     */
    private static Unit handlePurchaseResult(Purchase purchase) {
        boolean isSubscribed = purchase != null;
        SubscriptionStatus.Companion.getInstance().setSubscribed(isSubscribed);

        Log.d("AppGoogleBilling", "isSubscribed: " + isSubscribed);
        return null;
    }

    /**
     * Target of the updates dialog's button lambda; the view argument only matches the click
     * listener's shape.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Lets the user pick a customer or supplier with postponed balances and opens
     * PostponeCustomersSuppliers for that name. Customer loads postponed customers and customer
     * labels; every other type is treated as supplier. The name field autocompletes from the first
     * column of each returned row.
     */
    private void showPostponeDialog(final EmptyStateType type) {
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.setContentView(R.layout.dialog_go_postpone_customers);

        final AutoCompleteTextView nameInput = dialog.findViewById(R.id.et_Customers);
        final ArrayList<String> names = new ArrayList<>();
        MarketDatabase database = new MarketDatabase(this);

        String[][] postponedRows;
        if (type.equals(EmptyStateType.Customer)) {
            postponedRows = database.getPostponedCustomers();
            TextView title = dialog.findViewById(R.id.tv_address);
            title.setText(getString(R.string.customers_postponed));

            TextView nameLabel = dialog.findViewById(R.id.tv_1);
            nameLabel.setText(getString(R.string.customer_name));
            nameInput.setHint(getString(R.string.search_customer_name));
        } else {
            postponedRows = database.getPostponedSuppliers();
            TextView title = dialog.findViewById(R.id.tv_address);
            title.setText(getString(R.string.suppliers_postponed));

            TextView nameLabel = dialog.findViewById(R.id.tv_1);
            nameLabel.setText(getString(R.string.supplier_name));
            nameInput.setHint(getString(R.string.search_supplier_name));
        }


        for (String[] row : postponedRows) {
            // Column 0 is the name, used both for suggestions and for checking the entry on Go.
            names.add(row[0]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);

        nameInput.setAdapter(adapter);


        dialog.findViewById(R.id.btn_Go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredName = nameInput.getText().toString();
                // A blank entry such as "   " fails here and gets the name label as its error.
                if (enteredName.trim().isEmpty() || TextUtils.isEmpty(enteredName)) {
                    if (type.equals(EmptyStateType.Customer))
                        nameInput.setError(getString(R.string.customer_name));
                    else
                        nameInput.setError(getString(R.string.supplier_name));
                    nameInput.requestFocus();
                } else if (names.contains(enteredName)) {

                    // Reached only on an exact, case-sensitive match with a listed name; the entry
                    // is not trimmed, so "North " fails against "North" and gets the no-invoices
                    // error.
                    String typeString = EmptyStateType.Companion.toTypeString(type);

                    Intent intent = new Intent(getApplicationContext(), PostponeCustomersSuppliers.class);
                    // The target screen receives the name under "Cus" and the type's string form
                    // under "type".
                    intent.putExtra("Cus", enteredName);
                    intent.putExtra("type", typeString);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    if (type.equals(EmptyStateType.Customer))
                        nameInput.setError(getString(R.string.customer_has_not_invoices));
                    else
                        nameInput.setError(getString(R.string.supplier_has_not_invoices));
                    nameInput.requestFocus();
                }
            }
        });

        dialog.findViewById(R.id.imgv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
    /**
     * Plain dialog whose only button dismisses it; shown once through showNewUpdatesOnce.
     */
    private void showNewUpdatesDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_new_updates);

        dialog.findViewById(R.id.btn_DONE).setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * Plays the click, then opens the store web page built from the app_id string; if no app can
     * view the link, a long toast says so instead.
     */
    public void rateApp() {

        if (AppUtils.isSoundEnabled(getBaseContext())) {
            clickSound.start();
        }

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_id));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.unable_to_find_store), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Plays the click, then shares a text store link built from app_id through the system chooser;
     * if no app can take it, a message is shown instead.
     */
    public void shareApp() {


        if (AppUtils.isSoundEnabled(getBaseContext())) {
            clickSound.start();
        }


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getString(R.string.app_id));


        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
        } catch (ActivityNotFoundException ex) {
            AppUtils.showMessage(getBaseContext(), getString(R.string.no_apps_to_share));
        }
    }
    /**
     * Routes drawer picks. Several ids name other things, so go by the branch: products opens the
     * sale-invoice lookup, suppliers the purchase one, pay_Customers a PayDialog fragment for
     * customers, pay_Suppliers the postponed-suppliers dialog. Whatever the id, even one with no
     * branch, the drawer is closed and true returned, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.products) {
            showModifyInvoiceDialog(EmptyStateType.SaleBill);

        } else if (id == R.id.suppliers) {
            showModifyInvoiceDialog(EmptyStateType.PurchaseBill);
        } else if (id == R.id.pay_Customers) {
            new PayDialog(this, EmptyStateType.Customer).show(getSupportFragmentManager());

        } else if (id == R.id.pay_Suppliers) {
            showPostponeDialog(EmptyStateType.Supplier);

        } else if (id == R.id.customers) {
            Intent intent = new Intent(getBaseContext(), Customers.class);
            startActivity(intent);


        } else if (id == R.id.invoicesale) {
            Intent intent = new Intent(getBaseContext(), SaleBill.class);
            startActivity(intent);


        } else if (id == R.id.invoicebuy) {
            Intent intent = new Intent(getBaseContext(), com.inventory.atdev.presentation.activities.buybill.BuyBill.class);
            startActivity(intent);


        } else if (id == R.id.backup_data) {
            Intent intent = new Intent(getBaseContext(), ExportBackup.class);
            startActivity(intent);

        } else if (id == R.id.importdata) {
            Intent intent = new Intent(getBaseContext(), ImportBackup.class);
            startActivity(intent);
        } else if (id == R.id.privacypolicy) {
            Intent intent = new Intent(getBaseContext(), PrivacyPolicy.class);
            startActivity(intent);

        } else if (id == R.id.setting) {
            Intent intent = new Intent(getBaseContext(), Setting.class);
            startActivity(intent);


        } else if (id == R.id.language) {
            Intent intent = new Intent(getBaseContext(), LanguageSelector.class);
            startActivity(intent);
        } else if (id == R.id.AboutApp) {
            Intent intent = new Intent(this, AboutApp.class);
            startActivity(intent);
        } else if (id == R.id.shareapp) {
            shareApp();
        } else if (id == R.id.contactus) {
            Intent intent = new Intent(getBaseContext(), FeatureRequest.class);
            startActivity(intent);
        } else if (id == R.id.print) {
            showPrintSettingsDialog();
        } else if (id == R.id.rateapp) {
            rateApp();
        } else if (id == R.id.navmange) {
            showDeleteDataDialog();
        } else if (id == R.id.helping) {
            Intent intent = new Intent(getBaseContext(), Help.class);
            startActivity(intent);
        } else if (id == R.id.itemUpgrade) {
            Intent intent = new Intent(getBaseContext(), UpgradeToProActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Not called from within this class; its public void (View) shape is what an android:onClick
     * attribute in a layout needs.
     */
    public void imgbtn_AddNew(View view) {
        showAddNewDialog();
    }
    /**
     * Same onClick shape as imgbtn_AddNew, sharing the app like the drawer item and the share text
     * view.
     */
    public void imgbtn_ShareApp(View view) {
        shareApp();
    }    @Override
    public void onResume() {
        // Runs both stock checks and the connection snackbar refresh on every return to the
        // screen; the daily date keys keep each check from notifying more than once a day.
        super.onResume();

        checkLowQuantityNotification();
        checkOutOfStockNotification();
        refreshConnectionSnackbar();
    }

    @Override
    public void onDestroy() {
        // The null test covers MediaPlayer.create, which returns null when it cannot create the
        // player; the adapter's player is released too, before the superclass teardown.
        if (clickSound != null)
            clickSound.release();
        ((SlidePagerAdapter) viewPager.getAdapter()).releasePlayer();
        super.onDestroy();
    }

}
