/*
 * Lists the backup files whose names contain '@' and restores one, either tapped in the list or
 * picked through FilePicker. On API 23+ each action first checks both storage permissions and, if
 * any is missing, sends a request. Code 1 is for import, 2 for listing and 3 for restoring the
 * tapped file, and onRequestPermissionsResult maps each code back to the same action. Every
 * restore passes through a confirmation dialog whose button calls BackupManager.restore with a
 * path and a file name. selectedFile is shared state: it is written by a tap or by a picked result
 * and read when code 3 is granted.
 */
package com.inventory.atdev.presentation.activities.backup;

import common.BaseActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.inventory.atdev.R;

import java.io.File;
import java.util.ArrayList;

import app.backup.BackupManager;
import app.backup.DatabaseFiles;
import app.backup.FilePicker;
import backuputil.FilePathResolver;

public class ImportBackup extends BaseActivity {

    /**
     * The name to restore, written by a list tap or by a picked file and read back when permission
     * code 3 is granted; the last write wins.
     */
    private String selectedFile;
    private Typeface typeface;
    private FilePicker importer;
    private final DatabaseFiles pathHelper = new DatabaseFiles();
    private final BackupManager restorer = new BackupManager(this);

    /**
     * This is the same list object the adapter shows, so a tapped position indexes the right name;
     * it is replaced on each load.
     */
    private ArrayList<String> backupFiles ;

    private ListView backupList;

    private void loadBackupFiles() {
        try {
            backupFiles = new ArrayList<>();
            DatabaseFiles backupPathHelper = new DatabaseFiles();
            File backupDirectory = backupPathHelper.ensureDirectory(backupPathHelper.backupDirectory());
            // Only names containing '@' are listed: a@tab#123.bak is kept and notes.txt is
            // skipped, though the log records every entry.
            File[] files = backupDirectory.listFiles();
            Log.d("FileextensionG", "" + files.length);

            for (File file : files) {
                if(file.getName().contains("@")) {
                    backupFiles.add(file.getName());
                }
                Log.d("extensionG","ListAllFilesOfBackupToListviewAdapter: " + file.getName());
            }

            BackupFileAdapter adapter = new BackupFileAdapter(getBaseContext(), backupFiles, typeface);
            backupList.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // checks storage permissions, then lists the backup files
    private void checkPermissionsAndLoad() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Calls StrictMode's disableDeathOnFileUriExposure by reflection; a failure is
                // printed and the permission check still runs.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                Log.d("permissiontestat","disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both permissions must be granted; otherwise request code 2 is sent and the listing
            // waits for onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.v("permissiontestat","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return;
            }
            else {
                Log.v("permissiontestat","Permissions is granted");
                loadBackupFiles();
            }
        }
        else { //permission is automatically granted on sdk < 23 upon installation
            Log.v("permissiontestat","Permission is granted");
            loadBackupFiles();
        }
    }

    //listener on pressing on file
    private void onBackupItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Stored in the field before any permission request, because the code-3 callback reads
            // the name from here rather than from the position.
            selectedFile = backupFiles.get(position);
            // A tapped entry restores from the backup directory, while a picked file takes its
            // path from the picker result.
            String basePath = pathHelper.backupDirectory();
            String restoreName = selectedFile;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Request code 3 leads to the restore dialog of the tapped file once granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);

                } else {
                    showRestoreDialog(basePath, restoreName);
                }

            } else { //permission is automatically granted on sdk < 23 upon installation
                showRestoreDialog(basePath, restoreName);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Closes the dialog, then restores through BackupManager with the base context.
     */
    private void onRestoreConfirmed(Dialog dialog, String basePath, String restoreName, View view) {
        dialog.dismiss();
        restoreBackup(getBaseContext(), basePath, restoreName);
    }

    //to get the display name of the picked file
    private String getDisplayName(ContentResolver contentResolver, Uri uri) {
        // Queries every column of the URI, reads DISPLAY_NAME from the first row and closes the
        // cursor. The result is the name shown to the user, not a filesystem path.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        cursor.moveToFirst();

        String displayName = cursor.getString(nameIndex);
        cursor.close();
        return displayName;
    }

    private void importBackup() {
        importer.pickFile();
    }

    /**
     * Passes the context, the directory path and the file name straight to BackupManager.restore.
     */
    public  void restoreBackup(Context context, String path, String restoreName) {
        restorer.restore(context, path, restoreName);
    }

    public void showRestoreDialog(String path, String restoreName) {

        // Each call builds a new dialog. The path goes to one text view, and the click lambda
        // captures path and restoreName, so each dialog restores exactly what it was opened with.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_money_not_available);

        TextView txt_infoPath = (TextView) dialog.findViewById(R.id.tv_);
        txt_infoPath.setText(path);

        TextView titleView = dialog.findViewById(R.id.tv_address);
        titleView.setText(getString(R.string.title_restore_backup));

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_Add);
        dialogButton.setText(getString(R.string.follow));
        dialogButton.setOnClickListener(view -> onRestoreConfirmed(dialog, path, restoreName, view));

        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }


    public void btn_ImportBackup(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                Log.d("permissiontestat","disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same check as the listing path, but with request code 1, whose grant calls
            // importBackup.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.v("permissiontestat","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
            else {
                Log.v("permissiontestat","Permissions is granted");
                importBackup();
            }
        }
        else { //permission is automatically granted on sdk < 23 upon installation
            Log.v("permissiontestat","Permission is granted");
            importBackup();
        }
    }

    public void img_BackListener(View view) {
        onBackPressed();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                // Only request code 0 is handled; any other code, or a result other than
                // RESULT_OK, goes straight on to super.
                case 0: //when InternalStorage is picked
                    if (resultCode == RESULT_OK) {
                        // Get the URI of the selected file from intent / here from internal storage
                        final Uri uri = data.getData();
                        Log.d("FileChooserB", "File Uri: " + uri.getPath());

                        FilePathResolver pathResolver = new FilePathResolver(this);
                        // Get the path from URI of selected file
                        String filePath = pathResolver.getPath(uri);

                        //to make new path string for file, we import
                        String fileName = this.pathHelper.normalizePath(filePath);

                        // The picked file is the one restored, even after a file was tapped in the list
                        selectedFile = getDisplayName(getContentResolver(), uri);
                        showRestoreDialog(fileName, selectedFile);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after the switch and after any caught exception, so the base class still gets
        // the result when the handling fails.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_backup_activity);

        backupList = findViewById(R.id.listview_lastdateof_Backup);
        // The picker is created here with the activity, so importBackup needs onCreate to have
        // run.
        importer = new FilePicker(this);
        //Typeface
        typeface =  Typeface.createFromAsset(getAssets(),
                "fonts/Questv1-Regular.otf");
        // Runs after the typeface is created, so an adapter built here gets the custom font.
        checkPermissionsAndLoad();
        // A listing redone later through code 2 keeps this listener, which reads the refreshed
        // backupFiles field.
        backupList.setOnItemClickListener((parent, view, position, id) -> onBackupItemClick(parent, view, position, id));


        ((TextView) findViewById(R.id.topPanel)).setTypeface(typeface);
        ((Button) findViewById(R.id.btn_add_P_toListviewbuybill)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textView4)).setTypeface(typeface);
        ((TextView) findViewById(R.id.result)).setTypeface(typeface);

    }


    // to check if permission is granted or not
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat","Permission: "+permissions[0]+ "was "+grantResults[0]);
            if(requestCode==1) {
                Log.d("permissiontest","onRequestPermissionsResult");
                importBackup();
            }
            else if(requestCode==2){
                loadBackupFiles();
            }
            else if(requestCode==3){
                // Restores the name that the tap stored before requesting code 3, from the backup
                // directory.
                showRestoreDialog(pathHelper.backupDirectory(), selectedFile);
            }
        }
    }


}
