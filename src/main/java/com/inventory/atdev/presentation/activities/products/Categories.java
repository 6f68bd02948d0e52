/*
 * Lists, searches, adds, renames and deletes category names stored in MarketDatabase. Every change
 * re-reads the categories and rebuilds the ListView adapter through refreshList. onResume also
 * switches between the list and the empty-state layout and shows a count. The search field filters
 * through searchCategories on each text change, and the adapter highlights the search text in each
 * row. A rename can optionally move the products of the old category to the new name.
 */
package com.inventory.atdev.presentation.activities.products;

import common.AppUtils;
import common.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import compat.CompatActivity;

import highlight.HighlightBuilder;

import state.EmptyStateType;

import app.data.MarketDatabase;

import ads.BannerAds;

import java.util.Arrays;

public class Categories extends BaseActivity {
  //objetcs
  private ListView listView;
  /**
   * categoriesLayout and emptyLayout are shown alternately, depending on whether any categories
   * exist.
   */
  private LinearLayout categoriesLayout, searchLayout;
  private EditText searchField;
  private DefaultDataLayout emptyLayout;
  private MarketDatabase categoryDb;

  /**
   * Holds this screen; the add dialog passes it to showEmptyState.
   */
  private CompatActivity activity;

  /**
   * The delete button removes the named row and refreshes the list only on success. On failure the
   * dialog stays open with an error message.
   */
  private void showDeleteDialog(final String name) {
    try {
      final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.dialog_alert_delete);
      TextView tv_name = dialog.findViewById(R.id.tv_Name);
      tv_name.setText(name);
      ImageView imgv_close = dialog.findViewById(R.id.imgv_close);
      imgv_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      Button btn_Delete = dialog.findViewById(R.id.btn_Delete);
      btn_Delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (categoryDb.deleteCategory(name)) {
            AppUtils.showDeletedMessage(getBaseContext());
            dialog.dismiss();
            refreshList(categoryDb.getAllCategories());
          } else {
            AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
          }
        }
      });
      // A transparent window background lets the dialog layout's own shape show instead of the
      // default dialog frame.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reuses the add/rename layout with the rename checkbox hidden, since moving products applies
   * only when renaming.
   */
  private void showAddDialog() {
    try {
      final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.dialog_add_categories);
      final EditText nameField = (EditText) dialog.findViewById(R.id.et_CAtegory);
      Button submitButton = (Button) dialog.findViewById(R.id.btn_Add);
      CheckBox categoryInProduct = dialog.findViewById(R.id.ch_updateOLD);
      categoryInProduct.setVisibility(View.GONE);

      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String categoryName = nameField.getText().toString();
          // A name made only of spaces, such as "   ", fails the trim check and marks the field.
          if (!categoryName.trim().equals("") && !categoryName.isEmpty()) {
            // The existence check runs before the insert, so a name that isCategoryExists reports
            // is never inserted a second time.
            if (categoryDb.isCategoryExists(categoryName)) {
              AppUtils.showMessage(getBaseContext(), getString(R.string.name_already_found));
            } else if (categoryDb.insertCategory(categoryName)) {
              AppUtils.showAddedMessage(getBaseContext());
              dialog.dismiss();
              refreshList(categoryDb.getAllCategories());
              if (categoryDb.getAllCategories().length <= 0) {
                //No categories: show the empty state
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.showEmptyState(activity, EmptyStateType.Product);
                categoriesLayout.setVisibility(View.GONE);
              } else {
                //Categories exist: show the list
                emptyLayout.setVisibility(View.GONE);
                categoriesLayout.setVisibility(View.VISIBLE);

                Toast.makeText(getBaseContext(), categoryDb.getAllCategories().length + "  " + getString(R.string.category), Toast.LENGTH_LONG).show();
              }
            } else {
              AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
            }
          } else {
            nameField.setError(getString(R.string.category_name));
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
   * Same layout as the add dialog, with fixed header and button texts. The checkbox decides
   * whether products under oldName move to the new name.
   */
  private void showEditDialog(final String oldName) {
    try {
      final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.dialog_add_categories);
      final EditText nameField = dialog.findViewById(R.id.et_CAtegory);
      final Button submitButton = dialog.findViewById(R.id.btn_Add);
      final TextView header = dialog.findViewById(R.id.tv_address);
      header.setText("تحديث صنف");
      final CheckBox categoryInProduct = dialog.findViewById(R.id.ch_updateOLD);
      submitButton.setText("تحديث");
      nameField.setText(oldName);
      nameField.selectAll();
      nameField.requestFocus();

      submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String newCategoryName = nameField.getText().toString();

          if (!newCategoryName.trim().equals("") && !newCategoryName.isEmpty()) {
            // Submitting the name unchanged is rejected too, whenever isCategoryExists finds it.
            if (categoryDb.isCategoryExists(newCategoryName)) {
              AppUtils.showMessage(getBaseContext(), getString(R.string.name_already_found));
            } else {
              // Products are renamed only after the category row is updated, so a failed update
              // leaves them on the old name.
              if (categoryInProduct.isChecked()) {
                // This toast depends only on the checkbox and appears before updateCategory runs,
                // whatever its outcome.
                Toast.makeText(getBaseContext(), getString(R.string.update_category_in_products), Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(getBaseContext(), getString(R.string.not_updated), Toast.LENGTH_SHORT).show();
              }

              if (categoryDb.updateCategory(newCategoryName, oldName)) {
                if (categoryInProduct.isChecked()) {
                  renameCategoryInProducts(oldName, newCategoryName);
                }
                AppUtils.showUpdatedMessage(getBaseContext());

                refreshList(categoryDb.getAllCategories());
                dialog.dismiss();
              } else {
                AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
              }
            }
          } else {
            nameField.setError(getString(R.string.category_name));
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
   * Builds a fresh adapter on each call rather than updating the old one; the row count is the
   * array length.
   */
  private void refreshList(String[] all_data) {
    CategoryAdapter adapter = new CategoryAdapter(this, all_data);
    listView.setAdapter(adapter);
  }

  /**
   * Fetches the product names under the old category through a new MarketDatabase and updates each
   * one by name. Results are only logged, and an exception stops the loop with earlier updates
   * kept.
   */
  private void renameCategoryInProducts(String oldCategory, String newCategory) {
    try {
      MarketDatabase db = new MarketDatabase(getBaseContext());
      String[] productsName = db.getProductNamesByCategory(oldCategory);
      for (int i = 0; i < productsName.length; i++) {
        boolean conditionUpdated = db.updateProductCategory(productsName[i], newCategory);
        Log.d("UpdtedCAtegory", i + " : " + conditionUpdated + " Updated  " + productsName[i]);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Hiding the bar restores the full list. The field keeps its text, so rows go on highlighting
   * it.
   */
  public void toggleSearch() {
    if (searchLayout.getVisibility() == View.VISIBLE) {
      searchLayout.setVisibility(View.GONE);
      refreshList(categoryDb.getAllCategories());
      AppUtils.hideKeyboard(getBaseContext());
    } else {
      searchLayout.setVisibility(View.VISIBLE);
      searchField.requestFocus();
      AppUtils.showKeyboard(getBaseContext());
    }
  }

  public void img_BackListener(View view) {
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.categories_activity);
    activity = Categories.this;
    //Bind views
    emptyLayout = findViewById(R.id.layDefaultData);
    listView = findViewById(R.id.listview);
    searchLayout = findViewById(R.id.layoutSearch);
    searchField = findViewById(R.id.et_search_product);
    categoriesLayout = findViewById(R.id.layout);
    categoryDb = new MarketDatabase(getBaseContext());

    //Action Bar Icons Listeners
    findViewById(R.id.imv_add).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showAddDialog();
      }
    });
    findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleSearch();
      }
    });

    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Non-empty text is searched; empty text shows every category.
        if (!searchField.getText().toString().equals("") && searchField.getText() != null) {
          String searchText = searchField.getText().toString();
          if (searchText.equals("") || searchField.getText() == null) {
            refreshList(categoryDb.getAllCategories());
          } else {
            String[] foundCategories = categoryDb.searchCategories(searchText);
            // An array made only of null entries counts as no match, and the list keeps its
            // previous contents; an empty array clears the list.
            if (foundCategories.length == 0 || !Arrays.deepEquals(foundCategories, new String[foundCategories.length])) {
              refreshList(foundCategories);
            }
          }
        } else {
          refreshList(categoryDb.getAllCategories());
        }
      }
    });

    // Loads a banner ad into the banner frame.
    BannerAds.loadBanner(this, findViewById(R.id.banner_frame));
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads on every return to the screen, so changes made elsewhere appear, then picks the list
    // or the empty state.
    String[] all_data = categoryDb.getAllCategories();
    refreshList(all_data);
    if (all_data.length <= 0) {
      emptyLayout.setVisibility(View.VISIBLE);
      emptyLayout.showEmptyState(this, EmptyStateType.Category);
      categoriesLayout.setVisibility(View.GONE);
    } else {
      //Categories exist: show the list
      emptyLayout.setVisibility(View.GONE);
      categoriesLayout.setVisibility(View.VISIBLE);
      Toast.makeText(getBaseContext(), all_data.length + "  " + getString(R.string.category), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Caches the three views of one row and is stored as the row's tag, so recycled rows skip
   * findViewById.
   */
  static class CategoryViewHolder {
    TextView name;
    ImageView deleteButton;
    ImageView updateButton;

    CategoryViewHolder(View v) {
      name = v.findViewById(R.id.tv_cat);
      deleteButton = v.findViewById(R.id.img_Delete);
      updateButton = v.findViewById(R.id.img_Update);
    }
  }

  private class CategoryAdapter extends BaseAdapter {
    Context context;
    String[] categories;

    public CategoryAdapter(Context context, String[] categories) {
      this.categories = categories;
      this.context = context;
    }

    @Override
    public int getCount() {
      return categories.length;
    }

    /**
     * Returns the position, not the name; callers needing the name must index categories.
     */
    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
      CategoryViewHolder viewHolder;
      // A null view means a new row is inflated with its holder; otherwise the recycled row's
      // holder is reused.
      if (view == null) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.single_category, parent, false);
        viewHolder = new CategoryViewHolder(view);
        view.setTag(viewHolder);
      } else {
        viewHolder = (CategoryViewHolder) view.getTag();
      }
      final String name = categories[position];
      viewHolder.name.setText(name);
      // Listeners are rebound on each call because a recycled row may now show another name; each
      // captures this row's name.
      viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showDeleteDialog(name);
        }
      });
      viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showEditDialog(name);
        }
      });
      // Highlights the current search text in the row. Exceptions are only printed, so the row is
      // still returned.
      try {
        String searchText = searchField.getText().toString();
        new HighlightBuilder().setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
            .setForegroundColor(Color.RED)
            .addTarget(viewHolder.name)
            .highlight(searchText, HighlightBuilder.DEFAULT_MATCHER);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return view;
    }
  }
}
