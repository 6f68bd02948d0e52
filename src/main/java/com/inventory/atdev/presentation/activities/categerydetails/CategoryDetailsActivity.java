/*
 * Shows the category details screen by inflating its layout when created; it reads no extras and
 * keeps no state.
 */
package com.inventory.atdev.presentation.activities.categerydetails;

import android.os.Bundle;

import com.inventory.atdev.R;

import compat.CompatActivity;

public final class CategoryDetailsActivity extends CompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
    }
}
