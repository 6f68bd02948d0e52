package com.inventory.atdev.presentation.activities;

import common.BaseActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.inventory.atdev.R;

/**
 * Shows the privacy terms as HTML text with tappable links, under a title set in a custom font
 * loaded from the app assets.
 */
public class PrivacyPolicy  extends BaseActivity {
    TextView creditsView;
	Typeface typeface ;
public void img_BackListener(View v){
	onBackPressed();
	}



@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
		
		// The typeface is loaded from the assets again every time the screen is created and
		// applies only to the title view.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Questv1-Regular.otf");
		TextView title = (TextView)findViewById(R.id.tv_);
		title.setTypeface(typeface);

        // fromHtml turns the markup into styled spans, including link spans.
        Spanned spanned = Html.fromHtml(getString(R.string.agree_terms_privacy));
        creditsView = (TextView) findViewById(R.id.infoTxtCredits);
        creditsView.setText(spanned);
        // Without LinkMovementMethod the links would be displayed but would not respond to taps.
        creditsView.setMovementMethod(LinkMovementMethod.getInstance());

		}

}
