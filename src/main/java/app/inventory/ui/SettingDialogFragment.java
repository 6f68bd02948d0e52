/*
 * Edits one setting in a dialog, chosen by the "type" argument. Type 1 edits text prefilled from
 * CurrencyProvider, and any other type edits a number prefilled from shared preferences with a
 * default of 10. Save hands the type and text to the host through SettingSaveListener and closes;
 * empty text shows a toast and keeps the dialog open. Cancel just closes.
 */
package app.inventory.ui;

import currency.CurrencyProvider;
import common.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;

public class SettingDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    EditText valueEdit;
    Button cancelButton, saveButton;
    TextView addressText;
    /**
     * 1 for the text setting, 2 for the number; kept so save can report the type.
     */
    private int valueType = 1;

    SettingSaveListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement SettingSaveListener, or this cast throws
        // ClassCastException.
        listener = (SettingSaveListener) context;
    }

    public interface SettingSaveListener {
        void saveValue(int type, String value);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting, null);
        valueEdit = view.findViewById(R.id.et_value);
        // Requires an arguments Bundle; "value" is only displayed as the address text.
        String address = getArguments().getString("value");
        addressText = view.findViewById(R.id.address_dialog_setting);
        addressText.setText(address);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // A missing "type" reads as 0 and so selects the number branch.
            if (getArguments().getInt("type") == 1) {
                valueEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
                valueType = 1;
                CurrencyProvider provider = new CurrencyProvider(getActivity());
                String value = provider.getCurrency();
                valueEdit.setText(value);
                valueEdit.setMaxLines(15);
            } else {
                valueEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                valueType = 2;
                int value = sharedPreferences.getInt(AppUtils.NUMBER_SETTING_KEY, 10);
                valueEdit.setText("" + value);
                valueEdit.setMaxLines(4);
            }
            saveButton = view.findViewById(R.id.id_save);
            cancelButton = view.findViewById(R.id.id_cancel);
            cancelButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            // Selecting all text lets typing replace the prefilled value.
            valueEdit.selectAll();
            valueEdit.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_save) {
            String value = valueEdit.getText().toString();
            Editable editable = valueEdit.getText();
            // Only emptiness is checked; whitespace-only text is passed on as is.
            if (editable != null && !value.isEmpty()) {
                listener.saveValue(valueType == 1 ? 1 : 2, value);
            } else {
                Toast.makeText(getContext(), getString(R.string.empty_data), Toast.LENGTH_LONG).show();
                valueEdit.setError("");
                // Returns before dismiss(), so the dialog stays open for correction.
                return;
            }
        }
        // Reached by save after a valid value and by cancel, since only the save id is handled
        // above.
        dismiss();
    }
}
