package com.inventory.atdev.presentation.activities;

import common.BaseActivity;
import common.AppUtils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inventory.atdev.R;

import java.util.HashSet;
import java.util.Set;

import ads.AdManager;
import ads.BannerAds;

/**
 * Calculator that keeps one pending operand and operator between key presses; the display holds
 * either a number or the operator followed by the second operand.
 */
public class Calculator extends BaseActivity {
    MediaPlayer clickSound;
    private TextView resultView;
    private String pendingOperand;
    private String pendingOperator;
    private Set<String> digitKeys;
    private Set<String> operatorKeys;

    /**
     * Built lazily on first lookup; the dot counts as a digit key so it is appended like one.
     */
    private void initDigitKeys() {
        digitKeys = new HashSet<String>();

        for (int value = 0; value < 10; value++) {
            digitKeys.add(Integer.toString(value));
        }

        digitKeys.add(".");
    }

    private void initOperatorKeys() {
        operatorKeys = new HashSet<String>();
        String[] values = {"+", "-", "*", "/", "%"};

        for (String value : values) {
            operatorKeys.add(value);
        }
    }

    /**
     * Method to check if the user clicked on "Clear Calculator" button
     * @param key
     * @return
     */
    private boolean isClearButton(String key) {
        boolean clearData = key.equals(getString(R.string.buttonClear));
        return clearData;
    }

    /**
     * Method to check the default text of the text view
     * @param resultValues
     * @return
     */
    private boolean isDefaultResult(String resultValues) {
        return resultValues.equals(getString(R.string.result_default));
    }

    /**
     * Method to check whether the clicked key is a digit or the dot
     * @param key
     * @return
     */

    private boolean isDigitKey(String key) {
        // Lazy init means the set is only created once a key has been checked, never in onCreate.
        if (digitKeys == null) {
            initDigitKeys();
        }

        return digitKeys.contains(key);
    }

    private boolean isOperatorKey(String key) {
        if (operatorKeys == null) {
            initOperatorKeys();
        }

        return operatorKeys.contains(key);
    }

    /**
     * check for the operators that are pressed before sum or mult ... etc . This is intended to prevent to click two operators (++) or (**).
     * @param resultString
     * @return
     */

    private boolean containsOperator(String resultString) {

        // Only a pending operation counts, once the display no longer shows its first operand, so
        // the minus sign of a negative result is not an operator.
        if (pendingOperator == null || resultString.equals(pendingOperand)) {
            return false;
        } else if (resultString.contains("*")) {
            return true;
        } else if (resultString.contains("-")) {
            return true;
        } else if (resultString.contains("/")) {
            return true;
        } else if (resultString.contains("+")) {
            return true;
        } else if (resultString.contains("%")) {
            return true;
        }

        return false;
    }

    // rounds the value to the given number of decimal places, e.g. 1.01010101 => 1.01 for 2 places.
    public static double roundTo(double value, int decimals) {
        if (decimals < 0)
            throw new IllegalArgumentException();

        // Example: decimals 2 gives factor 100, so 1.01010101 becomes 101.01, rounds to 101 and
        // returns 1.01. Large values times the factor can exceed the long range.
        long factor = (long) Math.pow(10, decimals);
        value = value * factor;
        return (double) Math.round(value) / factor;
    }

	/* Method triggered on click*/
    public void ModulesClick(View v) {
        try {
            // Divides the displayed number by 100, so 50 becomes 0.5; a non-numeric display is
            // caught and left unchanged.
            Double result = Double.parseDouble(resultView.getText().toString().trim()) / 100;
            resultView.setText("" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void UndoClick(View v) {
        String currentText = resultView.getText().toString().trim();
        // check for not equal the default string .
        if (!currentText.isEmpty() && (!isDefaultResult(currentText))) {
            // Removes the last character; when that empties the display it falls back to "0"
            // rather than an empty view.
            String newText = currentText.substring(0, currentText.length() - 1);
            if (!newText.isEmpty() && (!newText.equals(""))) {
                resultView.setText(newText);
            } else {
                resultView.setText("0");
            }
        }
    }

    public void handleClick(View v) {
        try {
            // The click sound plays only when sound is on in the settings.
            if (AppUtils.isSoundEnabled(getBaseContext()))
                clickSound.start();

            String keyValue = ((Button) v).getText().toString();
            String resultString = resultView.getText().toString();  // the text view on load == result

            Log.d("valueRES", "VALUE : " + keyValue + " : res " + resultString);

            // if the user clicked on "." and TextView contain "." , do nothing.
            if ((keyValue.equals(".") && resultString.contains("."))) {

            }
            // if the user clicked on operator ,and the text view contains the operator , so do nothing.
            else if (isOperatorKey(keyValue) && containsOperator(resultString)) {
                Log.d("valueRES", "COntain Operator");

            } else {

                if (isDigitKey(keyValue)) {
                    // unless the display shows the default text, the new digit is appended to the displayed number
                    if (!isDefaultResult(resultString)) {
                        // Concatenation means a typed digit always replaces the default text
                        // instead of following it.
                        keyValue = resultString + keyValue;
                    }
                }
                 // remember the first operand and the operator until the result is requested.
                else if (isOperatorKey(keyValue) && !containsOperator(resultString)) {
                    pendingOperand = resultString;
                    pendingOperator = keyValue;

                }
                // to clear Calculator  display data.
                else if (isClearButton(keyValue)) {
                    keyValue = getString(R.string.result_default);

                } else {

                    // the display holds the operator followed by the second operand
                    Log.d("testcalC", resultString.substring(1, resultString.length()));

                    // Reached for "=" and any other key; without a pending operand this throws
                    // NullPointerException, caught with NumberFormatException below, and the
                    // message below is shown for "=".
                    double left = Double.parseDouble(pendingOperand);
                    double right = Double.parseDouble(resultString.substring(1, resultString.length()));

                    // "%" is stored as an operator but has no case here, so keyValue stays "=" and
                    // is parsed below, which throws NumberFormatException.
                    switch (pendingOperator) {
                        case "+":
                            keyValue = Double.toString(left + right);
                            break;
                        case "-":
                            keyValue = Double.toString(left - right);
                            break;
                        case "*":
                            keyValue = Double.toString(left * right);
                            break;

                        case "/":
                            // Dividing by zero gives Infinity or NaN rather than an exception,
                            // since these are doubles.
                            keyValue = Double.toString(left / right);
                            break;
                        default:
                            break;
                    }
                    // Cleared after a result so the next operator starts a new pair.
                    pendingOperator = null;
                    pendingOperand = null;
                }
            }
            // to set text View by the value and round the float value to accept only 2 numbers after the dot.
            if (!(keyValue.equals(".") && resultString.contains(".")) && !(isOperatorKey(keyValue) && containsOperator(resultString))) {


                // A result of "=" is rounded; one beyond the long range of roundTo (or Infinity,
                // NaN) is shown as it is. keyValue stays "=" only when no case matched.
                if (((Button) v).getText().toString().equals("=") && Math.abs(Double.parseDouble(keyValue)) < Long.MAX_VALUE / 100) {
                    double roundedValue = roundTo(Double.parseDouble(keyValue), 2);
                    resultView.setText("" + roundedValue);

                } else
                    resultView.setText("" + keyValue);

            }

        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            Log.d("testcalC", "NumberFormatException : " + e.getMessage());
            // if the operator and the = is clicked with nothing added to concatenated the number
            try {
                // Only "=" shows the hint; other failed keys are logged and dropped.
                if (((Button) v).getText().toString().equals("=")) {
                    AppUtils.showMessage(getBaseContext(), getString(R.string.write_correct_numbers));
                }
            } catch (Exception ex) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("testcalC", "Exception : " + ex.getMessage());
        }

    }

    public void img_BackListener(View v) {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);

        resultView = (TextView) findViewById(R.id.result);
        clickSound = MediaPlayer.create(getBaseContext(), R.raw.socialmedia);
        FrameLayout adtarget = (FrameLayout) findViewById(R.id.banner_frame);
        BannerAds.loadBanner(Calculator.this,adtarget);

        // Each opening of this screen increments a shared counter; the interstitial is shown on
        // every second opening.
        incrementAndShowAd();

    }

    @Override
    public void onDestroy() {
        if (clickSound != null)
            clickSound.release();
        super.onDestroy();
    }

    private void incrementAndShowAd() {
        AppUtils.adCounter++;
        Log.d("AdsTEst", AppUtils.adCounter+"");
        if (AppUtils.adCounter % 2 == 0) {
            AdManager.showInterstitial(getApplicationContext());
            Log.d("AdsTEst", AppUtils.adCounter+"");
        }
    }
}
