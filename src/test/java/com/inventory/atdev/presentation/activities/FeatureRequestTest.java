/*
 * Opens FeatureRequest and checks its message form. Each kind button sets its own hint on the
 * message field. An empty message is refused with a toast and starts nothing, while a filled one
 * starts a chooser around a mailto intent. The mail URI carries the app name as subject, the
 * message encoded with Uri.encode as body, and a fixed recipient.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Host;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeatureRequestTest {

    private FeatureRequest screen;
    private EditText message;

    @Before
    public void start() {
        Host.prepare();
        screen = Robolectric.buildActivity(FeatureRequest.class).setup().get();
        message = screen.findViewById(R.id.tv_Message_user);
    }

    @Test
    public void eachKindSetsItsHint() {
        // Each pair is a button id followed by the hint string that button should set.
        int[][] kinds = {{R.id.btn_ask, R.string.ask_question_hint}, {R.id.btn_error, R.string.error_report_hint},
                {R.id.btn_feature, R.string.feature_request_hint}, {R.id.btn_suggest, R.string.suggestion_hint}};
        for (int[] kind : kinds) {
            screen.findViewById(kind[0]).performClick();
            assertEquals(screen.getString(kind[1]), message.getHint().toString());
        }
    }

    @Test
    public void emptyMessageIsRefusedAndAMessageOpensTheMailChooser() {
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(screen.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        message.setText("Add a dark mode & more");
        screen.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, and that intent's data is the mailto
        // URI.
        Uri mail = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The body is encoded, so the ampersand and the spaces in the message stay inside the body
        // parameter.
        assertEquals("mailto:?subject=" + screen.getString(R.string.app_name) + "&body=" + Uri.encode("Add a dark mode & more")
                + "&to=feedback@mail.example", mail.toString());
    }
}
