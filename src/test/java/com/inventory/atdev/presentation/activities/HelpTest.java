/*
 * Checks that the help screen and the privacy policy screen each show their own string resource in
 * their main text view once fully started.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpAndPrivacyPolicyOpenWithTheirText() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // The expected text comes from getString rather than a literal, so the check holds in
        // whichever locale the resources resolve to.
        assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.tv_help)).getText().toString());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals(policy.getString(R.string.agree_terms_privacy),
                ((TextView) policy.findViewById(R.id.infoTxtCredits)).getText().toString());
    }
}
