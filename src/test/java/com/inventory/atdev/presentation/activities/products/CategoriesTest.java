/*
 * Exercises the category screen: its empty state, the shared add and rename dialog, deletion with
 * confirmation, and the search filter. Each test checks both the views and the rows in
 * MarketDatabase. Tests seed the database before open, so the built screen lists those rows. The
 * helpers act on whichever dialog was shown last, so a test must click the button that opens a
 * dialog before calling submit or reading that dialog's views. The rename tests also read the
 * products' category column, which shows whether a rename carries the products along.
 */
package com.inventory.atdev.presentation.activities.products;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    private static Categories open() {
        return Robolectric.buildActivity(Categories.class).setup().get();
    }

    /**
     * Asks the adapter for a fresh row view with nothing to recycle, so a row can be read without
     * a layout pass.
     */
    private static View row(Categories activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Fills the latest dialog's name field and update-products box, then presses its add button;
     * the same dialog serves both adding and renaming.
     */
    private static Dialog submit(String name, boolean updateProducts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_CAtegory)).setText(name);
        ((CheckBox) dialog.findViewById(R.id.ch_updateOLD)).setChecked(updateProducts);
        dialog.findViewById(R.id.btn_Add).performClick();
        return dialog;
    }

    /**
     * Assumes the product exists; the result of moveToFirst is not checked.
     */
    private String categoryOf(String product) {
        Cursor row = db.getProductCursor(product);
        row.moveToFirst();
        return row.getString(row.getColumnIndex("category"));
    }

    @Test
    public void addsACategoryFromTheEmptyScreen() {
        Categories activity = open();
        // With no categories, the placeholder is visible and the list container is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());

        activity.findViewById(R.id.imv_add).performClick();
        // The update-products box is hidden when the dialog opens for a new category.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ch_updateOLD).getVisibility());
        Dialog dialog = submit("Drinks", false);

        assertArrayEquals(new String[]{"Drinks"}, db.getAllCategories());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout).getVisibility());
        assertEquals("Drinks", ((TextView) row(activity, 0).findViewById(R.id.tv_cat)).getText().toString());
        // The toast reports the new count, here 1, followed by two spaces and the category label.
        assertEquals("1  " + activity.getString(R.string.category), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrStoredNameIsRefused() {
        db.insertCategory("Drinks");
        Categories activity = open();
        activity.findViewById(R.id.imv_add).performClick();
        // A name made of a single space is refused with an error on the name field, so a blank
        // name counts as empty.
        Dialog dialog = submit(" ", false);
        assertEquals(activity.getString(R.string.category_name),
                ((EditText) dialog.findViewById(R.id.et_CAtegory)).getError().toString());
        // A duplicate name only shows a toast: the dialog stays open and no second row is added.
        submit("Drinks", false);
        assertEquals(activity.getString(R.string.name_already_found), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, db.getAllCategories().length);
    }

    @Test
    public void renamingWithTheBoxTickedMovesItsProducts() {
        db.insertCategory("Drinks");
        db.insertProduct("Tea", "1", "1", "2", "0", "", "Drinks", "");
        // Cake points to a category that is not in the category table. Its unchanged value after
        // the rename shows that only products of the renamed category move.
        db.insertProduct("Cake", "1", "1", "2", "0", "", "Food", "");
        Categories activity = open();
        row(activity, 0).findViewById(R.id.img_Update).performClick();
        // The rename dialog opens prefilled with the current name.
        assertEquals("Drinks", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_CAtegory)).getText().toString());
        submit("Hot drinks", true);

        assertArrayEquals(new String[]{"Hot drinks"}, db.getAllCategories());
        assertEquals("Hot drinks", categoryOf("Tea"));
        assertEquals("Food", categoryOf("Cake"));
        assertEquals(activity.getString(R.string.msg_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamingWithTheBoxClearLeavesItsProducts() {
        db.insertCategory("Drinks");
        db.insertProduct("Tea", "1", "1", "2", "0", "", "Drinks", "");
        Categories activity = open();
        row(activity, 0).findViewById(R.id.img_Update).performClick();
        submit("Hot drinks", false);

        // showedToast is used because the not-updated toast need not be the latest one. The
        // category itself is still renamed, while Tea keeps Drinks.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.not_updated)));
        assertArrayEquals(new String[]{"Hot drinks"}, db.getAllCategories());
        assertEquals("Drinks", categoryOf("Tea"));
    }

    @Test
    public void deletesACategory() {
        db.insertCategory("Drinks");
        Categories activity = open();
        row(activity, 0).findViewById(R.id.img_Delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation dialog names the category before its delete button is pressed.
        assertEquals("Drinks", ((TextView) dialog.findViewById(R.id.tv_Name)).getText().toString());
        dialog.findViewById(R.id.btn_Delete).performClick();

        assertEquals(0, db.getAllCategories().length);
        // The list adapter is refreshed to zero rows after the delete.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.msg_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsAndMarksTheMatches() {
        db.insertCategory("Drinks");
        db.insertCategory("Food");
        Categories activity = open();
        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSearch).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search_product)).setText("dri");

        // Typing lowercase "dri" keeps only Drinks, so matching ignores case. The matched text is
        // marked with exactly one background colour span.
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        CharSequence name = ((TextView) row(activity, 0).findViewById(R.id.tv_cat)).getText();
        assertEquals("Drinks", name.toString());
        assertEquals(1, ((Spanned) name).getSpans(0, name.length(), BackgroundColorSpan.class).length);
    }
}
