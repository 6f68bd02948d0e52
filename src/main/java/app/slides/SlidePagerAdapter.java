/*
 * Builds the two swipeable pages of a menu grid, each showing six cards with an image, a label and
 * an activity to open on tap. The constructor loads what every page shares: one click-sound
 * player, the label array and a font. instantiateItem inflates a page, picks images and labels
 * from one half of the two tables by position (position 1 takes entries 0 to 5, any other position
 * entries 6 to 11), wires each card to play the sound when enabled and start its activity, then
 * adds the view to the pager and returns it as the page key. destroyItem removes that same view,
 * and releasePlayer frees the shared player.
 */
package app.slides;

import common.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.BoxActivity;
import com.inventory.atdev.presentation.activities.Calculator;
import com.inventory.atdev.presentation.activities.Expenses;
import com.inventory.atdev.presentation.activities.Setting;
import com.inventory.atdev.presentation.activities.buybill.BuyBill;
import com.inventory.atdev.presentation.activities.customer.Customers;
import com.inventory.atdev.presentation.activities.products.Categories;
import com.inventory.atdev.presentation.activities.products.Products;
import com.inventory.atdev.presentation.activities.reports.ReportsInventory;
import com.inventory.atdev.presentation.activities.reports.ReportsMain;
import com.inventory.atdev.presentation.activities.salebill.SaleBill;
import com.inventory.atdev.presentation.activities.supplier.Suppliers;

import common.BaseActivity;
import sound.SoundLoader;

public class SlidePagerAdapter extends PagerAdapter {

	Context context;

	/**
	 * Index into menuNames. instantiateItem sets it to the page's first name and advances it per
	 * label.
	 */
	int menuIndex = 0;
	/**
	 * Created once in the constructor and restarted by every card click on both pages; may be
	 * null, which playClickSound checks.
	 */
	MediaPlayer clickPlayer;

	/**
	 * Loaded in the constructor; instantiateItem reads indices 0 to 11, so the array must hold at
	 * least twelve names.
	 */
	String[] menuNames;
	/**
	 * Ordered to match menuNames: the image at index i and the name at index i land in the same
	 * card slot, e.g. slot three of page 0 gets image 8 and name 8.
	 */
	int[] slideImages = { R.drawable.myproducts, R.drawable.products,
			R.drawable.invoice_sale, R.drawable.invoice_purcahse,
			 R.drawable.mymoney,  R.drawable.wallet1,
					R.drawable.customer1,
				R.drawable.supplier,  R.drawable.reports3,
				 R.drawable.reports4, R.drawable.calculator,
			  R.drawable.setting1};
	/**
	 * Loaded once and applied to the six labels of every page, so pages don't reload the font
	 * asset.
	 */
	Typeface typeface;


	/**
	 * Needs a BaseActivity as context, because it is cast to one for the SoundLoader. The font and
	 * the menu names are loaded once and shared by every page.
	 */
	public SlidePagerAdapter(Context context) {
		this.context = context;

		// The cast throws a ClassCastException if the adapter is built with any context that is
		// not a BaseActivity.
		clickPlayer = new SoundLoader((BaseActivity) context).createPlayer(R.raw.btnclicks3,
				"btnclicks3");
		menuIndex = 0;
		// Read once here; later pages index into this array rather than reloading resources.
		menuNames = context.getResources().getStringArray(R.array.mains_names1);

		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Questv1-Regular.otf");
		// Only logs whether the activity is finishing and changes no state.
		if (context instanceof Activity) {
			Log.d("SActivity:", "" + ((Activity) context).isFinishing());
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the root view instantiateItem returned, so removing it undoes the addView
		// done there.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public int getCount() {
		// Fixed at two pages, positions 0 and 1, which the position == 1 checks below split
		// between.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching to the container, because the view is added explicitly at the
		// end of instantiateItem; attaching here as well would add it twice.
		View view = layoutInflater.inflate(R.layout.slide_layout, container,
				false);

		// The cards are final so the anonymous listeners below can capture them; each card keeps
		// its slot on both pages and only its destination changes with position.
		final CardView cv_products = view.findViewById(R.id.products);

		final CardView cv_customers = view
				.findViewById(R.id.customers);

		final CardView cv_invoicesale = view
				.findViewById(R.id.invoicesale);

		final CardView cv_invoicebuy = view
				.findViewById(R.id.invoicebuy);

		final CardView cv_reportsfinal= view
				.findViewById(R.id.reportsfinal);

		final CardView cv_reportsinvntory= view
				.findViewById(R.id.reportsinvntory);

		((TextView) view.findViewById(R.id.tv_newsShoura)).setTypeface(typeface);

		((TextView) view.findViewById(R.id.tv_newsFaculty)).setTypeface(typeface);

		((TextView) view.findViewById(R.id.tv_TestyourSelf)).setTypeface(typeface);

		((TextView) view.findViewById(R.id.tv_culure)).setTypeface(typeface);
		((TextView) view.findViewById(R.id.tv_cultur)).setTypeface(typeface);

		((TextView) view.findViewById(R.id.tv_culture)).setTypeface(typeface);

		// Six fixed image views per page; the page decides which half of slideImages fills them.
		if (position == 1) {
			((ImageView) view.findViewById(R.id.img_Shoura))
					.setImageResource(slideImages[0]);
			((ImageView) view.findViewById(R.id.img_Faculty))
					.setImageResource(slideImages[1]);
			((ImageView) view.findViewById(R.id.img_Test))
					.setImageResource(slideImages[2]);
			((ImageView) view.findViewById(R.id.imgCulutre))
					.setImageResource(slideImages[3]);
			((ImageView) view.findViewById(R.id.img_Culure))
					.setImageResource(slideImages[4]);
			((ImageView) view.findViewById(R.id.img_Culutre))
					.setImageResource(slideImages[5]);
		} else {
			((ImageView) view.findViewById(R.id.img_Shoura))
					.setImageResource(slideImages[6]);
			((ImageView) view.findViewById(R.id.img_Faculty))
					.setImageResource(slideImages[7]);
			((ImageView) view.findViewById(R.id.img_Test))
					.setImageResource(slideImages[8]);
			((ImageView) view.findViewById(R.id.imgCulutre))
					.setImageResource(slideImages[9]);
			((ImageView) view.findViewById(R.id.img_Culure))
					.setImageResource(slideImages[10]);
			((ImageView) view.findViewById(R.id.img_Culutre))
					.setImageResource(slideImages[11]);

		}

		// Each page starts at its own first name: page 1 at name 0, page 0 at name 6
		menuIndex = position == 1 ? 0 : 5;
		if (position == 1) {
			((TextView) view.findViewById(R.id.tv_newsShoura))
					.setText(menuNames[menuIndex]);

			// Each increment moves to the next card's label, so page 1 uses six consecutive names
			// starting at index 0.
			++menuIndex;
			((TextView) view.findViewById(R.id.tv_newsFaculty))
					.setText(menuNames[menuIndex]);

			++menuIndex;
			((TextView) view.findViewById(R.id.tv_TestyourSelf))
					.setText(menuNames[menuIndex]);
			++menuIndex;
			((TextView) view.findViewById(R.id.tv_culure))
					.setText(menuNames[menuIndex]);
			++menuIndex;
			((TextView) view.findViewById(R.id.tv_cultur))
					.setText(menuNames[menuIndex]);

			++menuIndex;
			((TextView) view.findViewById(R.id.tv_culture))
					.setText(menuNames[menuIndex]);
		} else {
			// This branch increments before the first read, unlike page 1, so starting from 5
			// page 0 shows names 6 to 11.
			menuIndex++;
			((TextView) view.findViewById(R.id.tv_newsShoura))
					.setText(menuNames[menuIndex]);
			menuIndex++;
			((TextView) view.findViewById(R.id.tv_newsFaculty))
					.setText(menuNames[menuIndex]);
			menuIndex++;
			((TextView) view.findViewById(R.id.tv_TestyourSelf))
					.setText(menuNames[menuIndex]);
			menuIndex++;
			((TextView) view.findViewById(R.id.tv_culure))
					.setText(menuNames[menuIndex]);
			++menuIndex;
			((TextView) view.findViewById(R.id.tv_cultur))
					.setText(menuNames[menuIndex]);
			menuIndex++;
			((TextView) view.findViewById(R.id.tv_culture))
					.setText(menuNames[menuIndex]);
		}

		// Each listener plays the click sound only when AppUtils reports sound enabled, then
		// starts an activity chosen by the captured position: page 1 opens Products, Categories,
		// SaleBill, BuyBill, BoxActivity and Expenses, page 0 opens Customers, Suppliers,
		// ReportsMain, ReportsInventory, Calculator and Setting.
		cv_products.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this card toggles its enabled state, covering the sound and the
				// startActivity call within this one click.
				cv_products.setEnabled(false);
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}

				// Position is captured per page when the view is built, so the same card leads to
				// different screens on the two pages.
				if (position == 1) {
					context.startActivity(new Intent(context, Products.class));
				} else {

					context.startActivity(new Intent(context, Customers.class));

				}
				// Re-enabled in the same call, right after startActivity returns.
				cv_products.setEnabled(true);
			}
		});

		// Second slot: Categories on page 1, Suppliers on page 0.
		cv_customers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}

				if (position == 1) {
					context.startActivity(new Intent(context, Categories.class));
				} else {
					context.startActivity(new Intent(context, Suppliers.class));
				}
			}
		});

		cv_invoicesale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}

				if (position == 1) {
					context.startActivity(new Intent(context, SaleBill.class));
				} else {
					context.startActivity(new Intent(context, ReportsMain.class));
				}
			}
		});

		cv_invoicebuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}
				if (position == 1) {
					context.startActivity(new Intent(context, BuyBill.class));
				} else {
					context.startActivity(new Intent(context, ReportsInventory.class));
				}
			}
		});
		cv_reportsfinal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}

				if (position == 1) {
					context.startActivity(new Intent(context, BoxActivity.class));
				} else {
					context.startActivity(new Intent(context, Calculator.class));
				}
			}
		});
		cv_reportsinvntory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isSoundEnabled(context)) {
					playClickSound();
				}

				if (position == 1) {
					context.startActivity(new Intent(context, Expenses.class));
				} else {
					context.startActivity(new Intent(context, Setting.class));
				}
			}
		});



		// The view must be in the container before it is returned, since the pager then uses it as
		// both the page and its key.
		container.addView(view);

		return view;

	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Matches by reference: the page object is the root view that instantiateItem returned.
		return v == (ScrollView) obj;
	}

	void playClickSound() {
		// Without a player the tap still opens its activity, only silently.
		if (clickPlayer != null) {
			clickPlayer.start();
		}
	}

	/**
	 * Frees the click player; the activity calls it when it is destroyed.
	 */
	public void releasePlayer() {
		if (clickPlayer != null) {
			// Skips release when no player was created, matching the guard in playClickSound.
			clickPlayer.release();
		}
	}

}
