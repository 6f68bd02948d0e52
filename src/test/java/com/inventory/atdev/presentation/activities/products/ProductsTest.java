/*
 * Tests the product list screen: its rows, the summary toast shown on opening, the empty
 * placeholder, the search filter, and opening a product's details. Products are inserted before
 * open, so the built list contains them. row asks the adapter for an unrecycled row view so its
 * text fields can be read directly.
 */
package com.inventory.atdev.presentation.activities.products;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import currency.CurrencyProvider;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    private static Products open() {
        return Robolectric.buildActivity(Products.class).setup().get();
    }

    private static View row(Products activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheProductsWithTheStockTotalAndOpensOne() {
        db.insertProduct("Tea", "4", "2.5", "3", "0", "", "", "");
        Products activity = open();
        View tea = row(activity, 0);
        assertEquals("Tea", ((TextView) tea.findViewById(R.id.tv_productname)).getText().toString());
        // Quantity and price are compared as numbers. The price column shows the sale price 3, not
        // the purchase price 2.5.
        assertEquals(4, Double.parseDouble(((TextView) tea.findViewById(R.id.tv_productQuantity)).getText().toString()), 0);
        assertEquals(3, Double.parseDouble(((TextView) tea.findViewById(R.id.tv_productPrice)).getText().toString()), 0);
        // Total stock is quantity times purchase price, 4 × 2.5 = 10.0, followed by the currency
        // from CurrencyProvider.
        assertEquals(activity.getString(R.string.product) + "  1  " + activity.getString(R.string.total_stock) + " 10.0 "
                + new CurrencyProvider(activity).getCurrency(), ShadowToast.getTextOfLatestToast());

        ListView list = activity.findViewById(R.id.listview);
        // Clicking a row starts DetailsProduct with the product's name in the productName extra.
        list.performItemClick(tea, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsProduct.class.getName(), details.getComponent().getClassName());
        assertEquals("Tea", details.getStringExtra("productName"));
    }

    @Test
    public void showsTheEmptyStateWithoutProducts() {
        Products activity = open();
        ViewGroup empty = activity.findViewById(R.id.layDefaultData);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The placeholder's first child holds the empty-products message.
        assertEquals(activity.getString(R.string.empty_products), ((TextView) empty.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void searchListsAndMarksTheMatches() {
        db.insertProduct("Tea", "4", "2.5", "3", "0", "", "", "");
        db.insertProduct("Coffee", "1", "5", "6", "0", "", "", "");
        Products activity = open();
        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSearch).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search_product)).setText("te");

        // "te" keeps Tea and drops Coffee, so matching ignores case. The matched text is marked
        // with exactly one background colour span.
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        CharSequence name = ((TextView) row(activity, 0).findViewById(R.id.tv_productname)).getText();
        assertEquals("Tea", name.toString());
        assertEquals(1, ((Spanned) name).getSpans(0, name.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void aSearchWithoutMatchEmptiesTheList() {
        db.insertProduct("Tea", "4", "2.5", "3", "0", "", "", "");
        Products activity = open();
        activity.findViewById(R.id.search).performClick();
        ((EditText) activity.findViewById(R.id.et_search_product)).setText("zz");
        // A query that matches nothing leaves an empty adapter rather than the full list.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
