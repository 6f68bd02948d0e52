package app.backup;

import ab.h_2;
import ab.l_2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.data.BackupNameProvider;
import app.data.MarketDatabase;
import app.util.AppUtils;
import com.inventory.atdev.R;
import gb.c_2;

import java.io.File;
import java.util.Arrays;

public final class BackupManager {

    private final Context appContext;
    private final BackupNameProvider nameSource;
    private final MarketDatabase storageInfo;

    public BackupManager(Context context) {
        h_2.e(context, "context");
        this.appContext = context;
        this.nameSource = new BackupNameProvider();
        this.storageInfo = new MarketDatabase(context);
    }

    public final void backup(Context context) {
        h_2.e(context, "context");

        l_2 unit = l_2.a;
        // The file name is "market" plus the provider's suffix plus ".bak", so a fixed suffix
        // makes each backup overwrite the previous one.
        String format = String.format("%s.bak", Arrays.copyOf(new Object[]{h_2.k("market", nameSource.getSuffix())}, 1));
        h_2.d(format, "format(format, *args)");

        try {
            DatabaseFiles files = new DatabaseFiles();
            File backup = files.ensureDirectory(files.backupDirectory());

            // canWrite is false when the directory could not be created or storage access is
            // denied; in that case only a toast is shown and nothing is copied.
            if (backup.canWrite()) {
                File currentBackup = context.getDatabasePath("market");
                File destFile = new File(backup, format);

                h_2.d(currentBackup, "currentDB");
                files.copyFile(currentBackup, destFile);

                // The success message and notification appear only when recording the backup date
                // succeeds, even though the file copy has already finished.
                if (storageInfo.insertBackupDate()) {
                    AppUtils.notifyBackupCreated(context);
                    AppUtils.showSuccess(context, format + "  " + context.getString(R.string.backup_created_successfully));
                }
            } else {
                Toast.makeText(
                        context,
                        context.getString(R.string.allow_storage_permission),
                        Toast.LENGTH_SHORT
                ).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("bacjupexpotr", h_2.k("ERROR : ", e.getMessage()));
        }
    }

    /**
     * Overwrites the live "market" database with the chosen file; the database is not closed or
     * reopened here.
     */
    public final void restore(Context context, String path, String fileName) {
        h_2.e(context, "context");
        h_2.e(path, "path");
        h_2.e(fileName, "fileName");

        try {
            // Takes the text from the last dot onward; a name without a dot gives index -1 and
            // throws, which lands in the catch and shows the error.
            String type = fileName.substring(c_2.v(fileName, ".", 0, false, 6, null));
            h_2.d(type, "this as java.lang.String).substring(startIndex)");

            if (!h_2.a(type, ".bak")) {
                AppUtils.showError(context, "اختر ملف نسخ صحيح ! ");
            } else {
                DatabaseFiles files = new DatabaseFiles();
                File directory = files.ensureDirectory(path);

                if (directory.canWrite()) {
                    // Here the picked file is the source and the app database is the target, the
                    // reverse of what the variable names suggest.
                    File currentDB = new File(path, fileName);
                    File backupDB = context.getDatabasePath("market");

                    h_2.d(backupDB, "backupDB");
                    files.copyFile(currentDB, backupDB);
                    AppUtils.showSuccess(context, "تم إستعادة النسخة الاحتياطية بنجاح");
                } else {
                    AppUtils.showError(context, "يجب اعطاء السماحية أولا ! ");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showError(context, "اختر ملف نسخ صحيح ! خطأ في اختيار الملف.");
        }

    }


}
