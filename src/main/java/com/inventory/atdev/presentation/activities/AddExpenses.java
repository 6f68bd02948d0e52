/*
 * A form screen that adds, edits or deletes one expense row through MarketDatabase. The "type"
 * intent extra picks the mode: "update" loads the row named by the "ID" extra and shows the update
 * and delete buttons, while any other value shows only the add button. Add and update check that
 * the statement is non-blank and that the amount is numeric, non-zero and not above the net
 * balance before writing. On success they return to Expenses with FLAG_ACTIVITY_CLEAR_TOP. The
 * date is stored exactly as the text the picker last wrote.
 */
package com.inventory.atdev.presentation.activities;

import common.AppUtils;
import common.BaseActivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.inventory.atdev.R;

import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;

public class AddExpenses extends BaseActivity {
    MarketDatabase database;
    EditText statementField;
    EditText amountField;
    TextView dateView, dateCreatedView;
    FloatingActionButton addButton, updateButton, deleteButton;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Filled only in update mode, from the "ID" extra. In add mode it stays null.
     */
    String expenseId;
    /**
     * The delete dialog shows this name. It stays empty in add mode.
     */
    String expenseName = "";

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_expenses);

        dateView = findViewById(R.id.tv_todate);
        amountField = findViewById(R.id.et_Notes);
        statementField = findViewById(R.id.et_Money);
        addButton = findViewById(R.id.float_Add);
        updateButton = findViewById(R.id.float_Update);
        deleteButton = findViewById(R.id.float_Delete);
        dateCreatedView = findViewById(R.id.tv_dateCreated);

        database = new MarketDatabase(getBaseContext());
        initDatePicker();
        // The "type" extra must be present, since equals is called on its value. Only the exact
        // text "update" selects edit mode.
        if (getIntent().getStringExtra("type").equals("update")) {


            // Button setup is wrapped on its own, so a failure there is printed and the record
            // below still loads.
            try {
                deleteButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                TextView tvTitle = findViewById(R.id.tvTitle);
                String expenseTitle = getString(R.string.expense);
                tvTitle.setText(expenseTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            expenseId = getIntent().getStringExtra("ID");
            // The returned array is read by position: 0 = statement, 1 = amount, 2 = date, 3 =
            // creation date. At least four entries are assumed.
            String[] expense = database.getExpenseById(expenseId);
            statementField.setText(expense[0]);
            amountField.setText(expense[1]);
            dateView.setText(expense[2]);
            // A fixed label is put in front of the stored creation date before it is shown.
            String date = "تاريخ الانشاء : " + expense[3];
            dateCreatedView.setText(date);
            expenseName = expense[0];
            dateCreatedView.setVisibility(View.VISIBLE);
        } else {

            try {
                addButton.setVisibility(View.VISIBLE);

                deleteButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void btn_Delete_EXpense(View view) {
        showDeleteDialog();
    }

    /**
     * Shows expenseName with a close icon and a delete button. Delete removes the row by expenseId
     * and returns to Expenses only if the database reports success. Otherwise the dialog stays
     * open with no message.
     */
    private void showDeleteDialog() {


        try {
            final Dialog dialog = new Dialog(AddExpenses.this);
            dialog.setContentView(R.layout.dialog_alert_delete);
            TextView tvName = dialog.findViewById(R.id.tv_Name);
            tvName.setText(expenseName);
            TextView messageView = dialog.findViewById(R.id.tv_address);
            String typeDialogDelete = getString(R.string.delete);
            messageView.setText(typeDialogDelete);

            ImageView imgv_close = dialog.findViewById(R.id.imgv_close);
            imgv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btnDelete = dialog.findViewById(R.id.btn_Delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketDatabase database = new MarketDatabase(getBaseContext());
                    if (database.deleteExpense(expenseId)) {
                        Intent intent = new Intent(getBaseContext(), Expenses.class);
                        AppUtils.showDeletedMessage(getBaseContext());
                        // With CLEAR_TOP, if Expenses is already in the back stack, the activities
                        // above it, this one included, are finished. Back then cannot return to
                        // the deleted record.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    }

                }
            });

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * year, month and day are captured once as today's date. The picker therefore always opens on
     * today, not on the last date chosen or the date loaded in update mode.
     */
    private void initDatePicker() {

        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so 1 is added for display, e.g. March 5 gives "2024-03-05".
        // Parts are zero-padded.
        String date = AppClock.INSTANCE.formatDate(year, month, day);
        dateView.setText(date);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(AddExpenses.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener, year, month, day);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });


        // Assigned after the click listener is set. This works because the listener reads this
        // field at click time, not when it is created.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker also reports 0-based months. The same padded format keeps the text
                // consistent with the initial value.
                String date = AppClock.INSTANCE.formatDate(year, month, dayOfMonth);
                dateView.setText(date);
            }
        };
    }

    /**
     * The amount field is parsed as a number: it must be numeric and non-zero and must not exceed
     * the net balance. The statement field only has to be non-empty. A non-numeric amount gets the
     * same error as an empty one.
     */
    public void btn_AddEXpenes(View v) {
        try {
            EditText etError;

            String statement = statementField.getText().toString();
            String amount = amountField.getText().toString();
            String date = dateView.getText().toString();

            // Trimming makes whitespace-only input count as empty.
            if (!statement.trim().isEmpty() && !statement.trim().equals("")) {
                if (!amount.trim().isEmpty() && !amount.trim().equals("")) {
                    // For example, "0.00" parses to 0 and gets the amount error. "abc" throws
                    // NumberFormatException, which the catch below turns into the same error.
                    if (Double.parseDouble(amount) == 0) {

                        etError = amountField;
                        etError.setError(getString(R.string.price));
                        return;
                    }

                    MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());
                    double netBalance = marketDatabase.getNetBalance();
                    // The check is strictly greater. With a net balance of 150, "200" shows the
                    // insufficient-balance message and saves nothing, while "150" passes.
                    if (Double.parseDouble(amount) > netBalance) {
                        AppUtils.showInsufficientBalance(netBalance, AddExpenses.this);
                        return;
                    }

                    // The amount is saved as the typed text, not the parsed double.
                    if (marketDatabase.insertExpense(statement, amount, date)) {
                        Intent intent = new Intent(getBaseContext(), Expenses.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AppUtils.showAddedMessage(getBaseContext());
                        startActivity(intent);
                    } else {
                        AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
                    }


                } else {
                    etError = amountField;
                    etError.setError(getString(R.string.price));
                }

            } else {
                etError = statementField;
                etError.setError(getString(R.string.statement));
            }

        } catch (NumberFormatException e) {
            amountField.setError(getString(R.string.price));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same checks as the add handler. Every error branch also requests focus on the
     * failing field. Paths that reach the database return early, so only validation errors reach
     * the focus call at the end.
     */
    public void btn_UpdateExpenses(View v) {

        try {
            EditText etError;
            String statement = statementField.getText().toString();
            String amount = amountField.getText().toString();
            String date = dateView.getText().toString();
            if (!statement.trim().isEmpty() && !statement.trim().equals("")) {
                if (!amount.trim().isEmpty() && !amount.trim().equals("")) {
                    if (Double.parseDouble(amount) == 0) {
                        amountField.setError(getString(R.string.price));
                        etError = amountField;

                    } else {
                        MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());
                        double netBalance = marketDatabase.getNetBalance();
                        if (Double.parseDouble(amount) > netBalance) {
                            AppUtils.showInsufficientBalance(netBalance, AddExpenses.this);
                            return;

                        }
                        if (marketDatabase.updateExpense(expenseId, statement, amount, date)) {
                            Intent intent = new Intent(getBaseContext(), Expenses.class);
                            AppUtils.showUpdatedMessage(getBaseContext());

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;

                        } else {
                            AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
                            return;
                        }
                    }
                } else {
                    amountField.setError(getString(R.string.price));
                    etError = amountField;
                }

            } else {
                statementField.setError(getString(R.string.statement));
                etError = statementField;
            }
            // Reached only from the three error branches, and each of them sets etError, so it is
            // never null here.
            etError.requestFocus();

        } catch (NumberFormatException e) {
            // Non-numeric amount text ends here and gets the same error and focus as an empty
            // amount.
            amountField.setError(getString(R.string.price));
            amountField.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void img_BackListener(View view) {
        onBackPressed();
    }


}
