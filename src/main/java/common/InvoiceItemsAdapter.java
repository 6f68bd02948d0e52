/*
 * List adapter for invoice lines kept as three parallel arrays; the row at position i shows
 * names[i], quantities[i] and prices[i] in single_invoice_item.
 */
package common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.inventory.atdev.R;

/**
 * Shows the lines of an invoice being built or edited: index i of the three arrays is one line.
 */
public class InvoiceItemsAdapter extends BaseAdapter {
    private final Activity activity;
    private final String[] names, quantities, prices;

    public InvoiceItemsAdapter(Activity activity, String[] names, String[] quantities, String[] prices) {
        this.activity = activity;
        this.names = names;
        this.quantities = quantities;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        // The row count comes from names alone, so quantities and prices must be at least as long
        // or getView throws ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the line it shows.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // A recycled row is reused as it is; all three texts are set on every call, so no text
        // from its earlier position stays.
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.single_invoice_item, container, false);
        ((TextView) view.findViewById(R.id.tv_productname)).setText(names[position]);
        ((TextView) view.findViewById(R.id.tv_productQuantity)).setText(quantities[position]);
        ((TextView) view.findViewById(R.id.tv_productPrice)).setText(prices[position]);
        return view;
    }
}
