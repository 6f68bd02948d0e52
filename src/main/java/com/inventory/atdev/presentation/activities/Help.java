/*
 * Shows the static help layout, with a back control that goes through the normal back navigation.
 */
package com.inventory.atdev.presentation.activities;

import common.BaseActivity;

import android.os.Bundle;
import android.view.View;

import com.inventory.atdev.R;

public class Help extends BaseActivity {

    public void img_BackListener(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);


    }


}
