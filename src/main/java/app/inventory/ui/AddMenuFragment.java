/*
 * Shows a menu dialog whose items each build an intent for an add screen (product, customer,
 * supplier, sale bill, buy bill, expense), start it and dismiss the menu. The category item
 * instead dismisses the menu and builds a separate Dialog. That dialog checks the typed name,
 * rejects blank and existing names through MarketDatabase, and inserts new ones. Click listeners
 * are anonymous classes set in onCreateView. The category dialog's listeners use a context,
 * database and views captured when the dialog is built.
 */
package app.inventory.ui;

import app.data.MarketDatabase;
import common.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.AddExpenses;
import com.inventory.atdev.presentation.activities.buybill.AddBuyBill;
import com.inventory.atdev.presentation.activities.customer.AddCustomer;
import com.inventory.atdev.presentation.activities.products.AddProduct;
import com.inventory.atdev.presentation.activities.salebill.AddSaleBill;
import com.inventory.atdev.presentation.activities.supplier.AddSupplier;

public class AddMenuFragment extends androidx.fragment.app.DialogFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to container and its root's
        // layout parameters are not applied against it.
        View rootView = inflater.inflate(
                R.layout.add_new_fragment, null);

        rootView.findViewById(R.id.tv_AddProduct)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached, so the click must arrive while the menu is showing.
                        final Intent intent = new Intent(requireContext(),
                                AddProduct.class);
                        // The activity starts before dismiss() runs. Every menu item keeps this order
                        // except the category item.
                        startActivity(intent);
                        dismiss();
                    }
                });

        rootView.findViewById(R.id.tv_AddCustomer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(requireContext(),
                                AddCustomer.class);
                        startActivity(intent);
                        dismiss();
                    }
                });

        rootView.findViewById(R.id.tv_AddSupplier)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(requireContext(),
                                AddSupplier.class);
                        startActivity(intent);
                        dismiss();
                    }
                });
        rootView.findViewById(R.id.tv_AddSalesInvoice)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(requireContext(),
                                AddSaleBill.class);
                        startActivity(intent);
                        dismiss();
                    }
                });
        rootView.findViewById(R.id.tv_AddBuyBIll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(requireContext(),
                                AddBuyBill.class);
                        startActivity(intent);
                        dismiss();
                    }
                });

        rootView.findViewById(R.id.tv_AddCategory)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here dismiss() runs before the category dialog is built. The dialog uses requireContext()
                        // as its context, not this fragment's view.
                        dismiss();
                        showAddCategoryDialog();

                    }
                });
        rootView.findViewById(R.id.tv_AddExpense)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the expense item adds an extra, type "add", for the started screen
                        // to read.
                        Intent intent = new Intent(requireContext(), AddExpenses.class);
                        intent.putExtra("type", "add");
                        startActivity(intent);
                        dismiss();
                    }
                });

        return rootView;
    }

    /**
     * Builds and shows the category dialog; any exception while building it is printed and the
     * dialog is not shown.
     */
    private void showAddCategoryDialog() {
        try {
            // The menu is dismissed before this dialog is used, so its clicks use this context,
            // taken while the fragment is still attached.
            final Context context = requireContext();
            // A new MarketDatabase is created for each dialog and shared by its Add clicks.
            final MarketDatabase database = new MarketDatabase(
                    context);
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_add_categories);
            final EditText nameEdit = dialog
                    .findViewById(R.id.et_CAtegory);
            final Button btn_Add = dialog
                    .findViewById(R.id.btn_Add);
            final CheckBox ch_updateOLD = dialog
                    .findViewById(R.id.ch_updateOLD);
            // The layout's update checkbox is hidden when adding a category.
            ch_updateOLD.setVisibility(View.GONE);
            btn_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String name = nameEdit.getText().toString();

                    // Empty or whitespace-only names set an error with the category string and
                    // leave the dialog open. Other names go to isCategoryExists and insertCategory
                    // as typed, untrimmed.
                    if (name.trim().equals("") || name.isEmpty()) {
                        nameEdit.setError(context.getString(
                                R.string.category));
                    } else if (database.isCategoryExists(name)) {
                        AppUtils.showMessage(context, context.getString(R.string.name_already_found));
                    } else if (database.insertCategory(name)) {
                        // A failure to show the message is only printed, so the dialog still
                        // closes after a successful insert.
                        try {
                            AppUtils.showAddedMessage(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else {
                        // insertCategory returned false, so the dialog stays open for another try.
                        AppUtils.showMessage(context, context.getString(R.string.problem_happen));
                    }
                }
            });

            // The close icon dismisses without saving.
            dialog.findViewById(R.id.imgv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A transparent window background leaves only the layout's own drawing around the
            // content.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
