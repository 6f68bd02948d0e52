/*
 * Lets the user pick a backup file by opening the system chooser for any openable document on
 * behalf of the wrapped activity. The selection comes back to that activity's onActivityResult
 * with request code 0. pickFile is the only public entry point.
 */
package app.backup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.inventory.atdev.R;

import kotlin.jvm.internal.Intrinsics;

public final class FilePicker {

    private final AppCompatActivity activity;
    private final String chooserTitle;

    public FilePicker(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.activity = context;
        String string = context.getString(R.string.choose_backup);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.choose_backup)");
        this.chooserTitle = string;
    }

    private final void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // Request code 0 is what the activity must match when handling the result.
            activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), 0);
        } catch (ActivityNotFoundException e) {
            // This is reached when no installed app can handle GET_CONTENT.
            Toast.makeText(
                    activity,
                    "Please install a File Manager.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public final void pickFile() {
        // The storage check result is not used; the chooser opens either way
        StorageInfoHolder.getStorageInfo().isScopedStorage();
        openChooser();
    }


}
