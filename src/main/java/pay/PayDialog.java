/*
 * Records a payment against what a customer or supplier owes, from a dialog. When the view is
 * built, it loads each name with its owed total. The confirm button checks the name and the
 * amount, and then pay() spreads the amount over that party's postponed bills in the order the
 * database returns them. Each bill it touches is rewritten with its new paid, postponed, type and
 * earn values. The dialog then opens PostponeCustomersSuppliers for that name and closes.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.customer.PostponeCustomersSuppliers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.data.MarketDatabase;
import app.data.NumberFormatter;
import common.AppUtils;
import state.EmptyStateType;

/**
 * Pays money a customer (or supplier) still owes. The amount is spread over their postponed
 * invoices, oldest first; an invoice paid in full becomes a cash one. The invoices are then shown
 * with their new figures.
 */
public class PayDialog extends DialogFragment {
    /**
     * Both fields are set in onCreateView, not in the constructors, so they also hold when the
     * fragment manager rebuilds the dialog with the no-argument constructor.
     */
    private Activity activity;
    private EmptyStateType type;

    /** For the fragment manager, which makes the dialog again when its screen is recreated. */
    public PayDialog() {
    }

    /**
     * The type goes into the arguments by its enum name, because arguments outlive recreation;
     * onCreateView reads it back with valueOf.
     */
    public PayDialog(Activity activity, EmptyStateType type) {
        Bundle args = new Bundle();
        args.putString("type", type.name());
        setArguments(args);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "PayDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        activity = requireActivity();
        type = EmptyStateType.valueOf(requireArguments().getString("type"));
        // Only Customer counts as sales; every other type is handled as a supplier.
        final boolean sales = type == EmptyStateType.Customer;
        final MarketDatabase database = new MarketDatabase(activity);
        final AutoCompleteTextView nameInput = view.findViewById(R.id.et_Customers);
        final TextView owedView = view.findViewById(R.id.tv_TotalPostponedMoney);
        final EditText amountInput = view.findViewById(R.id.et_PaidMoney);

        ((TextView) view.findViewById(R.id.tv_address)).setText(sales ? R.string.customers_postponed : R.string.suppliers_postponed);
        ((TextView) view.findViewById(R.id.tv_1)).setText(sales ? R.string.customer_name : R.string.supplier_name);
        nameInput.setHint(sales ? R.string.search_customer_name : R.string.search_supplier_name);

        // Each name with what it owes in all, stored negative as on the invoices.
        final Map<String, String> owed = new LinkedHashMap<>();
        // row[0] is the name and row[1] the owed total. A repeated name keeps its first position
        // in the list but takes the last value.
        for (String[] row : sales ? database.getPostponedCustomers() : database.getPostponedSuppliers()) {
            owed.put(row[0], row[1]);
        }
        nameInput.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(owed.keySet())));
        // The stored total is negative, so it is negated for display: a stored "-150" shows as
        // 150.
        nameInput.setOnItemClickListener((parent, v, position, id) ->
                owedView.setText(NumberFormatter.format(-Double.parseDouble(owed.get(nameInput.getText().toString())))));

        view.findViewById(R.id.btn_Go).setOnClickListener(v -> {
            String name = nameInput.getText().toString();
            // The text must equal a loaded name exactly; a name typed by hand passes only if it
            // matches one.
            if (!owed.containsKey(name)) {
                nameInput.setError(getString(sales ? R.string.customer_has_not_invoices : R.string.supplier_has_not_invoices));
                nameInput.requestFocus();
                return;
            }
            double amount;
            try {
                amount = Double.parseDouble(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Text that is not a number becomes 0, so the next check rejects it with the same
                // error as a negative amount.
                amount = 0;
            }
            if (amount <= 0) {
                amountInput.setError(getString(R.string.write_correct_numbers));
                amountInput.requestFocus();
                return;
            }
            // The check uses the size of the debt: with "-150" owed, 150 is accepted and 150.01 is
            // not.
            if (amount > -Double.parseDouble(owed.get(name))) {
                amountInput.setError(getString(R.string.people_more_than_owed));
                amountInput.requestFocus();
                return;
            }
            // The bills are written before the message and the new screen, so the opened list
            // already shows the new figures.
            pay(database, sales, name, amount);
            AppUtils.showMessage(activity, getString(R.string.done_successfully));
            startActivity(new Intent(activity, PostponeCustomersSuppliers.class)
                    .putExtra("Cus", name).putExtra("type", EmptyStateType.Companion.toTypeString(type)));
            dismiss();
        });
        view.findViewById(R.id.imgv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private void pay(MarketDatabase database, boolean sales, String name, double amount) {
        // Each row is {invoice number, postponed amount stored negative}, and the loop pays rows
        // in this order.
        String[][] bills = sales ? database.getPostponedSaleBills(name) : database.getPostponedBuyBills(name);
        for (int i = 0; i < bills.length && amount > 0; i++) {
            // An empty or missing postponed value counts as 0, so the bill is skipped.
            double due = bills[i][1] == null || bills[i][1].isEmpty() ? 0 : -Double.parseDouble(bills[i][1]);
            if (due <= 0) continue;
            double part = Math.min(due, amount);
            // The remainder is re-parsed from NumberFormatter's text, and the loop stops once it
            // is no longer above 0.
            amount = Double.parseDouble(NumberFormatter.format(amount - part));
            Cursor bill = sales ? database.getSaleBillByInvoice(bills[i][0]) : database.getBuyBillByInvoice(bills[i][0]);
            String paid = String.valueOf(bill.getDouble(bill.getColumnIndex("paid_money")) + part);
            // Worked example: paying 150 against bills postponed -100 and -80. The first gets part
            // 100, postponed 0 and type "currently". The second gets part 50, postponed -30 and
            // keeps its type, and the loop then ends with amount 0.
            String postponed = String.valueOf(part - due);
            String billType = part == due ? getString(R.string.currently) : bill.getString(bill.getColumnIndex("type"));
            int count = bill.getInt(bill.getColumnIndex("productscounts"));
            String total = bill.getString(bill.getColumnIndex("Total"));
            String date = bill.getString(bill.getColumnIndex("currentdate"));
            String notes = bill.getString(bill.getColumnIndex("notes"));
            double earn = bill.getDouble(bill.getColumnIndex("allearn"));
            if (sales) {
                // A sale's earn is its paid money less its cost, so it grows with what is paid.
                database.updateSaleBill(count, earn + part, name, total, bills[i][0], date, notes, paid, postponed, billType);
            } else {
                // A purchase's earn is written back unchanged.
                database.updateBuyBill(count, earn, name, total, bills[i][0], date, notes, paid, postponed, billType);
            }
            // Each bill's cursor is closed inside the loop, so one cursor is open at a time.
            bill.close();
        }
    }
}
