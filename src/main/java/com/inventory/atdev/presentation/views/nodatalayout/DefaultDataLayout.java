/*
 * Empty-list placeholder: a centred layout that holds one centred TextView. showEmptyState fills
 * the TextView with a message chosen from the EmptyStateType and makes the layout visible.
 */
package com.inventory.atdev.presentation.views.nodatalayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inventory.atdev.R;

import state.EmptyStateType;

/**
 * Shown by a list screen in place of its list when it has no rows; says what is missing.
 */
public class DefaultDataLayout extends LinearLayout {
    private final TextView messageView;

    /**
     * The Context and AttributeSet constructor is the one layout inflation calls when the view is
     * declared in XML.
     */
    public DefaultDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
    }

    public void showEmptyState(Activity activity, EmptyStateType type) {
        messageView.setText(activity.getString(messageOf(type)));
        // The layout is only made visible here; hiding it again is left to the screen.
        setVisibility(VISIBLE);
    }

    private static int messageOf(EmptyStateType type) {
        switch (type) {
            case Customer: return R.string.empty_customers;
            case Supplier: return R.string.empty_suppliers;
            case SaleBill: return R.string.empty_sale_bills;
            case PurchaseBill: return R.string.empty_purchase_bills;
            case Product: return R.string.empty_products;
            case Category: return R.string.empty_categories;
            // Any type not listed above, expenses included, gets the expenses message.
            default: return R.string.empty_expenses;
        }
    }
}
