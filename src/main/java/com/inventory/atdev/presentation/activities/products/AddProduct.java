/*
 * Form screen that adds one product to MarketDatabase. onCreate binds the fields and fills the
 * category spinner, with a "not found" placeholder first and then the stored categories. It also
 * prefills profit from a shared preference that defaults to 10. The barcode field can be filled by
 * the ZXing scanner, whose result arrives in onActivityResult. btn_AddNewProduct checks the
 * required fields, compares the prices, rejects a duplicate name or barcode and inserts the
 * product, after which clearForm readies the form for the next entry.
 */
package com.inventory.atdev.presentation.activities.products;

import common.AppUtils;
import common.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.TemplateView;
import com.inventory.atdev.R;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import app.data.MarketDatabase;

import ads.AdManager;

public class AddProduct extends BaseActivity {
  MarketDatabase productDb;
  //OBJECTS
  EditText productName;
  EditText quantity;
  EditText purchasePrice;
  EditText salePrice;
  EditText profit;
  EditText notes;
  EditText barcode;
  Spinner categorySpinner;

  /**
   * Position 0 is always the placeholder string, so the spinner has a selection even when there
   * are no categories. Any exception is logged, and the spinner is then left without this adapter.
   */
  private void loadCategorySpinner() {
    try {
      float textSize = getResources().getDimension(R.dimen.so_small);
      String[] allDataCategory = productDb.getAllCategories();
      ArrayList<String> categoriesArray = new ArrayList<>();
      categoriesArray.add(getString(R.string.not_found));

      for (String category : allDataCategory) {
        categoriesArray.add(category);
      }
      ArrayAdapter<String> dataAdapter =
          new ArrayAdapter<String>(AddProduct.this, R.layout.my_spinner_style, categoriesArray) {
            // Dropdown rows are centred and the closed view gets the dimension text size. Both
            // casts rely on each row of my_spinner_style being a TextView.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
              View view = super.getDropDownView(position, convertView, parent);
              ((TextView) view).setGravity(Gravity.CENTER);
              return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
              View view = super.getView(position, convertView, parent);
              ((TextView) view).setTextSize(textSize);
              return view;
            }
          };
      categorySpinner.setAdapter(dataAdapter);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("SpinnerEXception", e.getMessage());
    }
  }

  /*
  Methode to clear Forms EditTexts
   */
  private void clearForm() {
    productName.setText("");
    quantity.setText("");
    // The form resets to 1 and 1 for the prices and the stored default for profit rather than
    // empty, so those fields pass the empty check on the next add.
    purchasePrice.setText("1");
    salePrice.setText("1");
    // Uses the same preference key and fallback of 10 as onCreate, so a cleared form matches a
    // freshly opened one.
    profit.setText(String.valueOf(getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE).getInt(AppUtils.NUMBER_SETTING_KEY, 10)));
    barcode.setText("");
    notes.setText("");
    productName.requestFocus();
  }

  private void loadNativeAd() {
    TemplateView nativeAdView = findViewById(R.id.tvNativeAd);
    AdManager.NativeAdLoader.load(this, getString(R.string.native_four_ad), nativeAdView);
  }

  /**
   * Scans any barcode format with camera 0, no beep, a saved barcode image and rotation allowed.
   * The result comes back through onActivityResult.
   */
  public void IMV_OpenBarcodeScanner(View view) {
    IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
    integrator.setPrompt(getResources().getString(R.string.barcode_instruction));
    integrator.setCameraId(0);
    integrator.setBeepEnabled(false);
    integrator.setBarcodeImageEnabled(true);
    integrator.setOrientationLocked(false);
    integrator.initiateScan();
  }

  public void btn_AddNewProduct(View v) {
    try {
      String name = productName.getText().toString();
      String quantityText = quantity.getText().toString();
      String purchasePriceNumber = purchasePrice.getText().toString();
      String salePriceNumber = salePrice.getText().toString();
      String profitText = profit.getText().toString();
      String productNotes = notes.getText().toString();
      String productBarcode = barcode.getText().toString();
      String productCategory = categorySpinner.getSelectedItem().toString();

      // Set by whichever required field fails first; it is reached only when a required field is
      // blank.
      EditText focus;
      // The checks are nested in the order name, quantity, purchase price, sale price, and only
      // the first blank field (after trim) is flagged. For example, name "Pen" with quantity "  "
      // marks quantity and leaves the price fields alone.
      if (!name.trim().equals("") && productName.getText() != null) {
        if (!quantityText.trim().equals("") && quantity.getText() != null) {
          if (!purchasePriceNumber.trim().equals("") && purchasePrice.getText() != null) {
            if (!salePriceNumber.trim().equals("") && salePrice.getText() != null) {
              Toast toast;
              // Text that is not a number throws NumberFormatException, which the outer catch
              // answers with a message to write correct numbers.
              double purchasePriceValue = Double.parseDouble(purchasePriceNumber.trim());
              double salePriceValue = Double.parseDouble(salePriceNumber.trim());
              // Purchase 5 with sale 4.5 is rejected here, while equal prices such as 5 and 5 are
              // accepted.
              if (salePriceValue < purchasePriceValue) {
                //Sale Price can't be smaller than Purchase Price
                salePrice.setError(getString(R.string.sale_price_smaller_than_purchase));
                toast = Toast.makeText(getBaseContext(), getString(R.string.sale_price_smaller_than_purchase), Toast.LENGTH_SHORT);
              } else {
                //all Things Are OK
                Cursor sameNameCursor = productDb.getProductCursor(name);
                // This checks the barcode even when it is empty, so whether a product without a
                // barcode collides depends on isBarcodeExists.
                boolean barcodeFound = productDb.isBarcodeExists(productBarcode);
                // moveToFirst is true when at least one row matches the name. The cursor is closed
                // straight after, since only that flag is needed.
                boolean nameFound = sameNameCursor.moveToFirst();
                sameNameCursor.close();

                // The name match is checked before the barcode match, and both give the same
                // message.
                if (nameFound) {
                  //This Product Is Already In Stock
                  toast = Toast.makeText(getApplicationContext(), getString(R.string.product_already_in_stock), Toast.LENGTH_LONG);
                } else if (barcodeFound) {
                  //This Product Is Already In Stock
                  toast = Toast.makeText(getApplicationContext(), getString(R.string.product_already_in_stock), Toast.LENGTH_LONG);
                } else {
                  // An empty profit is stored as "0". Each field's untrimmed text goes to
                  // insertProduct, not the parsed doubles.
                  if (profitText.equals("") || profit.getText() == null) {
                    profitText = "0";
                  }
                  boolean isAdded = productDb.insertProduct(name, quantityText, purchasePriceNumber, salePriceNumber, profitText, productBarcode, productCategory, productNotes);
                  if (isAdded) {
                    AppUtils.showAddedMessage(getBaseContext());
                    clearForm();
                    // Returning here skips toast.show, because no toast is assigned on success.
                    return;
                  }
                  toast = Toast.makeText(getApplicationContext(), getString(R.string.problem_happen), Toast.LENGTH_LONG);
                }
              }
              toast.show();
              return;
            } else {
              // The sale price gets an error marker with an empty message, unlike the other
              // fields, which show a string resource.
              salePrice.setError("");
              focus = salePrice;
            }
          } else {
            purchasePrice.setError(getString(R.string.price));
            focus = purchasePrice;
          }
        } else {
          quantity.setError(getString(R.string.quantity));
          focus = quantity;
        }
      } else {
        productName.setError(getString(R.string.product_name));
        focus = productName;
      }
      focus.requestFocus();
    } catch (NumberFormatException e) {
      AppUtils.showMessage(getBaseContext(), getString(R.string.write_correct_numbers));
    } catch (Exception e) {
      // Any other exception is only printed, so the user sees no message.
      e.printStackTrace();
    }
  }

  public void img_BackListener(View view) {
    onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // parseActivityResult gives null for results that do not belong to the scanner, and those go
    // to super.
    IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
    if (scanResult != null) {
      // Null contents means the scan was cancelled, so the barcode field is left as it was.
      if (scanResult.getContents() == null) {
        Log.d("BarcodeScanner", "Cancelled scan " + scanResult.getContents());
      } else {
        Log.d("BarcodeScanner", "Scanned");
        AppUtils.playSound(getBaseContext(), R.raw.barcode);

        barcode.setText(scanResult.getContents());
        // Focus moves to profit with its text selected, so typing replaces the default value.
        profit.requestFocus();
        profit.selectAll();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_product_activity);

    //CALL CONSTRUCTORS
    productDb = new MarketDatabase(this);
    loadNativeAd();

    //bind objects
    productName = findViewById(R.id.et_productname);
    quantity = findViewById(R.id.et_quantity);
    purchasePrice = findViewById(R.id.et_price);
    salePrice = findViewById(R.id.et_Earnproduct);
    profit = findViewById(R.id.et_Money);
    notes = findViewById(R.id.et_product_Notes);
    barcode = findViewById(R.id.et_Barcode);
    Button btnAddProduct = findViewById(R.id.btn_addproduct);
    categorySpinner = findViewById(R.id.spinner_Category_Products);
    loadCategorySpinner();
    productName.requestFocus();

    // Same preference key and default as clearForm.
    SharedPreferences prefs = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
    int defaultProfit = prefs.getInt(AppUtils.NUMBER_SETTING_KEY, 10);
    profit.setText(String.valueOf(defaultProfit));
  }

  @Override
  public void onResume() {
    super.onResume();
    //Keep the soft keyboard hidden when the window opens and resize for it
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
