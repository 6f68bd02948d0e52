/*
 * Drives the Calculator activity by clicking its key views and reading the result text after each
 * sequence. press keeps no state of its own, so each call continues from whatever the display
 * already holds. The tests cover arithmetic, chaining after a negative result, and a click sound
 * that follows the saved sound setting even with no active network. A toast appears when an
 * operator has no second number.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.AppUtils;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private Calculator activity;

    @Before
    public void setUp() {
        Host.prepare();
        activity = Robolectric.buildActivity(Calculator.class).setup().get();
    }

    /**
     * With no keys it only reads the current display, which the last test uses.
     */
    private String press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void computesWhatIsTyped() {
        assertEquals("12.5", press(R.id.calc_1, R.id.calc_2, R.id.calc_dot, R.id.calc_5));
        assertEquals("+", press(R.id.calc_plus));
        // A second operator right after the first does not replace it, and the display keeps "+".
        assertEquals("+", press(R.id.calc_minus));
        // 7.5 is added to the earlier 12.5, giving 20.0.
        assertEquals("20.0", press(R.id.calc_7, R.id.calc_dot, R.id.calc_5, R.id.calc_equal));
        assertEquals("0", press(R.id.calc_clear));
        assertEquals("2.0", press(R.id.calc_8, R.id.calc_div, R.id.calc_4, R.id.calc_equal));
        assertEquals("-1.0", press(R.id.calc_clear, R.id.calc_3, R.id.calc_minus, R.id.calc_4, R.id.calc_equal));
        assertEquals("6.0", press(R.id.calc_clear, R.id.calc_2, R.id.calc_mul, R.id.calc_3, R.id.calc_equal));
        // Percent divides the shown 6.0 by 100, giving 0.06.
        assertEquals("0.06", press(R.id.calc_percent));
        // Undo drops the last character, turning 0.06 into 0.0.
        assertEquals("0.0", press(R.id.calc_undo));
    }

    @Test
    public void goesOnAfterANegativeResult() {
        assertEquals("-3.0", press(R.id.calc_2, R.id.calc_minus, R.id.calc_5, R.id.calc_equal));
        // The leading minus of a result is not taken as an operator: -3.0 + 1 gives -2.0, then
        // minus 4 gives -6.0.
        assertEquals("-2.0", press(R.id.calc_plus, R.id.calc_1, R.id.calc_equal));
        assertEquals("-6.0", press(R.id.calc_minus, R.id.calc_4, R.id.calc_equal));
    }

    @Test
    public void theClickSoundFollowsTheSoundSettingNotTheNetwork() {
        SharedPreferences prefs = activity.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(AppUtils.KEY_SOUND, false).commit();
        press(R.id.calc_1);
        assertFalse(activity.clickSound.isPlaying());

        prefs.edit().putBoolean(AppUtils.KEY_SOUND, true).commit();
        // Sound is on and there is no active network, yet the click must still play.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        press(R.id.calc_2);
        assertTrue(activity.clickSound.isPlaying());
    }

    @Test
    public void anOperatorWithoutASecondNumberAsksForCorrectNumbers() {
        press(R.id.calc_5, R.id.calc_plus, R.id.calc_equal);
        assertEquals(activity.getString(R.string.write_correct_numbers), ShadowToast.getTextOfLatestToast());
        assertEquals("+", press());
    }
}
