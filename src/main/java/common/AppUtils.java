/*
 * Static helpers over one preference file, PREFS_NAME, which Setting writes and other screens read
 * through the getters here. Each getter opens the file through prefs and supplies a default for a
 * missing key: sound and notifications default to on, hiding product details to off, and the
 * company fields to empty text. The message helpers pair a long toast with the message sound, and
 * the sound plays only while the sound setting is on.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.inventory.atdev.R;

import app.data.NumberFormatter;

/**
 * The app's preference names and keys, the settings read from them, and the messages and sounds
 * the screens share.
 */
public final class AppUtils {
    public static final String PREFS_NAME = "MyPrefsFile";
    public static final String KEY_CURRENCY = "currency";
    /** The profit percent a new product starts with. */
    public static final String NUMBER_SETTING_KEY = "number_setting";
    public static final String KEY_SOUND = "sound";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_HIDE_PRODUCT_DETAILS = "hide_product_details";
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_COMPANY_ADDRESS = "company_address";
    public static final String KEY_COMPANY_PHONE = "company_phone";
    public static final String KEY_FIRST_UPDATE = "first_update";
    public static final String KEY_LOW_QUANTITY_DATE = "low_quantity_date";
    public static final String KEY_OUT_OF_STOCK_DATE = "out_of_stock_date";
    public static final String KEY_SHOW_TOP_PANEL = "show_top_panel";
    public static final String KEY_SHOW_DETAILS_PANEL = "show_details_panel";

    public static final String REPORT_TYPE_KEY = "report_type";
    public static final String SALE_TYPE = "sale";
    public static final String PURCHASE_TYPE = "purchase";

    /** Counts report openings; an interstitial is shown on every second one. */
    public static int adCounter = 0;

    private AppUtils() {
    }

    /**
     * Every read goes through here, so all keys live in the same private file that Setting edits.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSoundEnabled(Context context) {
        // A missing key means sound is on, so a fresh install plays sounds.
        return prefs(context).getBoolean(KEY_SOUND, true);
    }

    public static boolean isNotificationAllowed(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION, true);
    }

    /** Whether the add-product dialog hides the available quantity and purchase price. */
    public static boolean isProductDetailsHidden(Context context) {
        return prefs(context).getBoolean(KEY_HIDE_PRODUCT_DETAILS, false);
    }

    public static String getCompanyName(Context context) {
        // Returns empty text rather than null when no company name has been saved, so callers can
        // set the result on a field directly.
        return prefs(context).getString(KEY_COMPANY_NAME, "");
    }

    public static String getCompanyAddress(Context context) {
        return prefs(context).getString(KEY_COMPANY_ADDRESS, "");
    }

    public static String getCompanyPhone(Context context) {
        return prefs(context).getString(KEY_COMPANY_PHONE, "");
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that case counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Plays the message sound while sound is on in the settings. */
    public static void playSound(Context context) {
        playSound(context, R.raw.socialmedia);
    }

    /** Plays a sound while sound is on in the settings; its player is released when it has played. */
    public static void playSound(Context context, int soundId) {
        if (isSoundEnabled(context)) {
            MediaPlayer player = MediaPlayer.create(context, soundId);
            // Releasing on completion frees each player once its sound ends; each call creates its
            // own player, so overlapping calls each play.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /**
     * Shared by the four show*Message helpers: the toast comes first, then the sound, which the
     * sound setting may skip.
     */
    private static void notify(Context context, int messageId) {
        showMessage(context, context.getString(messageId));
        playSound(context);
    }

    public static void showAddedMessage(Context context) {
        notify(context, R.string.msg_added);
    }

    public static void showUpdatedMessage(Context context) {
        notify(context, R.string.msg_updated);
    }

    public static void showDeletedMessage(Context context) {
        notify(context, R.string.msg_deleted);
    }

    public static void showSavedMessage(Context context) {
        notify(context, R.string.msg_saved);
    }

    /** Tells that the money in the box (balance) does not cover the amount. */
    public static void showInsufficientBalance(double balance, Context context) {
        // The balance is formatted with at most two decimals before it is put into the message,
        // e.g. 10.0 becomes "10" and 3.456 becomes "3.46".
        showMessage(context, context.getString(R.string.balance_not_enough, NumberFormatter.format(balance)));
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }
}
