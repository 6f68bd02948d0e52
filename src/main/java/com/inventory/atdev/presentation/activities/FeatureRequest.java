/*
 * Collects a message from the user and hands it to an email app through a mailto chooser. Four
 * buttons only change the hint of the shared message field and focus it, so that one field serves
 * questions, error reports, feature requests and suggestions. Sending plays a click sound when
 * sound is enabled and shows a message instead of sending when the text is empty. The sound player
 * is created in onCreate and released in onDestroy.
 */
package com.inventory.atdev.presentation.activities;

import common.BaseActivity;
import common.AppUtils;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.inventory.atdev.R;

import com.google.firebase.database.FirebaseDatabase;

public class FeatureRequest extends BaseActivity {

   private MediaPlayer clickSound;
   private TextView messageView;

    public void AskQuestion(View v) {
        messageView.setHint(getString(R.string.ask_question_hint));
        messageView.requestFocus();
    }

    public void ErrorReporting(View v) {
        messageView.setHint(getString(R.string.error_report_hint));
        messageView.requestFocus();
    }

    public void FeatureRequestSend(View v) {
        messageView.setHint(getString(R.string.feature_request_hint));
        messageView.requestFocus();
    }

    public void btn_SendFeatureRequest(View v) {
        if (AppUtils.isSoundEnabled(getBaseContext()))
            clickSound.start();
        String message = messageView.getText().toString();
        if (messageView.getText() == null || message.equals("")) {
            AppUtils.showMessage(this, getString(R.string.empty_data));
        } else {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            // The subject is the app name, and the body is URL-encoded so that spaces or an
            // ampersand in the text cannot break the query; "a&b" becomes "a%26b". The recipient
            // is fixed.
            Uri data = Uri.parse("mailto:?subject=" + getString(R.string.app_name) + "&body=" + Uri.encode(message)
                    + "&to=" + "feedback@mail.example");
            myIntent.setData(data);
            // The chooser asks the user every time which app should handle the mail.
            startActivity(Intent.createChooser(myIntent, getString(R.string.send)));
        }
    }

    public void Suggest_Feedback(View v) {
        messageView.setHint(getString(R.string.suggestion_hint));
        messageView.requestFocus();
    }

    public void img_BackListener(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feature_request_activity);
        clickSound = MediaPlayer.create(getBaseContext(), R.raw.btnclicks3);
        messageView = (TextView) findViewById(R.id.tv_Message_user);
        FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the keyboard starts hidden, and the window resizes when it opens so the
        // message field stays visible.
        getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        if (clickSound != null)
            clickSound.release();
        super.onDestroy();
    }

}
