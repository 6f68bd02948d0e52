package com.inventory.atdev.presentation.activities.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.inventory.atdev.R;

import app.billing.ProductId;
import app.core.billing.PurchaseManager;
import common.BaseActivity;
import kotlin.Unit;

/**
 * Shows the Pro subscription's price once the store reports the product, and buys it.
 */
public class UpgradeToProActivity extends BaseActivity {

    private PurchaseManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_to_pro_activity);
        TextView price = findViewById(R.id.tv_pro_price);

        // No purchase-completed callback: mask 2 selects the manager's no-op one.
        purchaseManager = new PurchaseManager(this, null, 2, null);
        // The price text changes only if this callback runs; until then it stays as laid out.
        purchaseManager.queryProductDetails(ProductId.ProVersion, info -> {
            price.setText(info.getFormattedPrice());
            // A Kotlin function type expects Unit back, so Java returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    public void buyPro(View view) {
        // Buys the same product whose price is shown above.
        purchaseManager.launchPurchase(ProductId.ProVersion);
    }
}
