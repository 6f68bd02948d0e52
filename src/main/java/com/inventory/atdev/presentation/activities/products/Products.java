/*
 * Lists the stored products and lets the user search them, open one for details, or add a new one.
 * onResume reloads the list from the database each time the screen shows. It also switches between
 * an empty-state view and the content, and toasts the product count with a computed total stock.
 * Typing in the search box reloads the list through searchProducts, and the static ProductAdapter
 * reads the static search field to highlight the typed text in each name. Clicking a row opens
 * DetailsProduct with that row's name; the add icon opens AddProduct and the back icon opens
 * MainActivity.
 */
package com.inventory.atdev.presentation.activities.products;

import common.AppUtils;
import common.BaseActivity;
import app.data.MarketDatabase;
import highlight.HighlightBuilder;
import state.EmptyStateType;
import ads.BannerAds;
import currency.CurrencyProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.MainActivity;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import java.util.Arrays;

public class Products extends BaseActivity
{

    ImageView backImageView ,searchImageView ;

    ListView listView;

    LinearLayout searchLayout  , contentLayout;
    private DefaultDataLayout defaultDataLayout;
    /**
     * Static so the static ProductAdapter can read the current search text for highlighting; it is
     * assigned in onCreate.
     */
    static EditText searchEditText;

    MarketDatabase dbHelper = null;
    /**
     * Static for the same reason; it is set in onCreate and again at the end of onResume, and
     * applied to each row's three text views.
     */
    static Typeface typeface;
    /**
     * Adapts rows of a String table in which column 0 is the name, 1 the quantity and 2 the price;
     * any further columns are not shown. getItem returns the position itself, not the row.
     */
    public static class ProductAdapter extends BaseAdapter
    {

        Context context;
        String[][] data = null;
        public ProductAdapter(Context context , String[][] data){

            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ProductViewHolder productViewHolder = null;


            // Only newly inflated rows create a holder; recycled rows reuse the one stored in
            // their tag, which avoids repeating the findViewById lookups.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.single_product, parent, false);

                productViewHolder = new ProductViewHolder(convertView);

                convertView.setTag(productViewHolder);
            }

            else
                productViewHolder = (ProductViewHolder) convertView.getTag();

            productViewHolder.nameTextView.setText(data[position][0]);
            productViewHolder.quantityTextView.setText(data[position][1]);
            productViewHolder.priceTextView.setText(data[position][2]);

            try {

                // Highlights each occurrence of the current search text in the name with a yellow
                // background and red text. Any failure here is caught and printed, and the row
                // still shows its plain values.
                String textEntered = searchEditText.getText().toString();
                new HighlightBuilder()
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
                        .setForegroundColor(Color.RED)
                        .addTarget(productViewHolder.nameTextView)
                        .highlight(textEntered, HighlightBuilder.DEFAULT_MATCHER);

                productViewHolder.nameTextView.setTypeface(typeface);
                productViewHolder.quantityTextView.setTypeface(typeface);
                productViewHolder.priceTextView.setTypeface(typeface);

            }
            catch (Exception ex){
                ex.printStackTrace();
            }


            return convertView;
        }

        // Holds the text views of one row.
        class ProductViewHolder {
            TextView nameTextView, quantityTextView, priceTextView;

            ProductViewHolder(View itemView) {


                nameTextView = (TextView) itemView.findViewById(R.id.tv_productname);
                quantityTextView = (TextView) itemView.findViewById(R.id.tv_productQuantity);
                priceTextView = (TextView) itemView.findViewById(R.id.tv_productPrice);
            }
        }
    }


    /**
     * Sets a new adapter on every call instead of updating the old one, so the list always
     * reflects exactly the array passed in.
     */
    private void  showProducts(String[][] products){

        ProductAdapter productAdapter = new ProductAdapter(this.getBaseContext(), products);
        listView.setAdapter(productAdapter);
    }

    private void onProductItemClick(AdapterView<?> parent , View view , int position , long id){

        try {

            // The name comes from the clicked row's text view rather than from the position, so it
            // matches whichever list is showing, full or filtered. DetailsProduct reads it as the
            // productName extra.
            TextView productNameTextView = (TextView) view.findViewById(R.id.tv_productname);

            Intent details = new Intent(getBaseContext(), DetailsProduct.class);
            details.putExtra("productName", productNameTextView.getText().toString());
            details.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(details);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void onSearchClick(View view){


            toggleSearch();
    }

    private void onBackClick(View view){
        // CLEAR_TOP returns to an existing MainActivity in the task and finishes the screens above
        // it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void onAddClick(View view){
        startActivity(new Intent(getBaseContext(),AddProduct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    /**
     * Hiding the search bar restores the full product list and hides the keyboard; showing it
     * focuses the search field and opens the keyboard.
     */
    public void  toggleSearch(){
        if(searchLayout.getVisibility() == View.VISIBLE)
        {
            searchLayout.setVisibility(View.GONE);
            showProducts(dbHelper. getAllProducts());
            AppUtils.hideKeyboard(getBaseContext());
        }
        else
        {
            searchLayout.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AppUtils.showKeyboard(getBaseContext());
        }
    }

    public void img_BackListener(View view){

        onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.products);

        backImageView = (ImageView) findViewById(R.id.img_back);
        listView = (ListView) findViewById(R.id.listview);
        searchImageView  = (ImageView) findViewById(R.id.search);

        searchLayout = (LinearLayout) findViewById(R.id.layoutSearch);
        contentLayout = (LinearLayout)findViewById(R.id.layout);
        defaultDataLayout = findViewById(R.id.layDefaultData);




        dbHelper = new MarketDatabase(this);

        typeface= Typeface.createFromAsset(getAssets(), "fonts/Questv1-Regular.otf");

        listView.setOnItemClickListener((parent, view, position, id) -> onProductItemClick(parent,view,position,id));

        searchImageView.setOnClickListener(view -> onSearchClick(view));

        searchEditText = (EditText) findViewById(R.id.et_search_product);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                // An empty box shows every product, so clearing the search restores the full list.
                if (searchEditText.getText().toString().equals("") || searchEditText.getText() == null){
                    showProducts(dbHelper. getAllProducts());
                }
                else {
                    String query = searchEditText.getText().toString();

                    if (!query.equals("") && searchEditText.getText() != null) {
                        String[][] foundProducts = dbHelper.searchProducts(query);

                        // Skip a result whose rows are all empty; no match at all shows the empty result
                        if (foundProducts.length == 0 || !Arrays.deepEquals(foundProducts, new String[foundProducts.length][3])) {
                            showProducts(foundProducts);
                        }
                    } else
                        showProducts(dbHelper.getAllProducts());

                }
            }
        });


        backImageView.setOnClickListener(view -> onBackClick(view));

        findViewById(R.id.imv_add).setOnClickListener(view -> onAddClick(view));

        searchEditText.setTypeface(typeface);

        FrameLayout bannerFrameLayout = findViewById(R.id.banner_frame);

        // Loads an ad into the banner frame through BannerAds.
        BannerAds.loadBanner(this, bannerFrameLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ADJUST_RESIZE makes the layout shrink above the keyboard, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Reloading on every resume makes edits and deletions from DetailsProduct or AddProduct
        // show up on return.
        showProducts(dbHelper. getAllProducts());


         // A second query supplies the rows for the empty check and the stock total.
         String[][] products = dbHelper. getAllProducts();


          // With no products, the empty-state view for products replaces the content layout.
          if (products.length<= 0){

             defaultDataLayout.setVisibility(View.VISIBLE);
             defaultDataLayout.showEmptyState(this, EmptyStateType.Product);
             contentLayout.setVisibility(View.GONE);
          }
          else{
              defaultDataLayout.setVisibility(View.GONE);
              contentLayout.setVisibility(View.VISIBLE);

              double totalStock  = 0;

              for (int i = 0; i < products.length; i++) {
                  // Sums column 1 (the quantity) times column 3 for each row. For example, rows
                  // holding 2 and 10 and holding 5 and 3 give 20 + 15 = 35.0. Both cells must
                  // parse as numbers, or parseDouble throws NumberFormatException.
                  totalStock += Double.parseDouble(products[i][1]) * Double.parseDouble(products[i][3]);
              }

              String currency =  ((new CurrencyProvider(this)).getCurrency());

              // The message shows the product count, then the total with the currency from
              // CurrencyProvider; for example, two products totalling 35.0.
              String message = getString(R.string.product)+"  "+products.length + "  "+getString(R.string.total_stock)+ " " + totalStock + " "+ currency;

              Toast.makeText(getBaseContext(),message,Toast.LENGTH_LONG).show();
          }

          typeface= Typeface.createFromAsset(getAssets(), "fonts/Questv1-Regular.otf");
    }
}
