/*
 * Copies the app's database file named "market" out to a backup folder, and copies a user-chosen
 * ".bak" file back over it, reporting each outcome on screen. Both paths use DatabaseFiles to
 * resolve the folder and do the byte copy. Backup also records a backup date through
 * MarketDatabase and announces success only when that insert returns true. Every exception is
 * caught inside each method, so callers never see an error, only a message.
 */
package app.backup;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.data.BackupNameProvider;
import app.data.MarketDatabase;
import common.AppUtils;
import com.inventory.atdev.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;

public final class BackupManager {

    private final Context appContext;
    private final BackupNameProvider nameSource;
    private final MarketDatabase database;

    public BackupManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
        this.nameSource = new BackupNameProvider();
        this.database = new MarketDatabase(context);
    }

    public final void backup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The name is "market" plus the provider's suffix plus ".bak"; for a suffix "_1" it
        // becomes "market_1.bak".
        String fileName = String.format("%s.bak", Intrinsics.stringPlus("market", nameSource.getSuffix()));
        Intrinsics.checkNotNullExpressionValue(fileName, "format(format, *args)");

        try {
            DatabaseFiles files = new DatabaseFiles();
            // Before Android R the folder is not created, so a missing folder makes canWrite false
            // and the permission toast below is shown.
            File backupFolder = files.ensureDirectory(files.backupDirectory());

            if (backupFolder.canWrite()) {
                File databaseFile = context.getDatabasePath("market");
                File destFile = new File(backupFolder, fileName);

                Intrinsics.checkNotNullExpressionValue(databaseFile, "databaseFile");
                // An existing backup with the same name is overwritten; an IOException jumps to
                // the catch block and skips recording the backup date.
                files.copyFile(databaseFile, destFile);

                // If the date insert returns false, the file is already copied but no message is
                // shown.
                if (database.insertBackupDate()) {
                    AppUtils.playSound(context);
                    AppUtils.showMessage(context, fileName + "  " + context.getString(R.string.backup_created_successfully));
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
            Log.d("bacjupexpotr", Intrinsics.stringPlus("ERROR : ", e.getMessage()));
            AppUtils.showMessage(context, Intrinsics.stringPlus("ERROR : ", e.getMessage()));
        }
    }

    public final void restore(Context context, String path, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        try {
            // Takes the text from the last dot, so "market_1.bak" gives ".bak"; a name with no dot
            // makes substring(-1) throw, which the catch turns into the invalid-file message.
            String type = fileName.substring(StringsKt.lastIndexOf(fileName, ".", StringsKt.getLastIndex(fileName), false));
            Intrinsics.checkNotNullExpressionValue(type, "this as java.lang.String).substring(startIndex)");

            // The comparison is case-sensitive, so ".BAK" is rejected.
            if (!Intrinsics.areEqual(type, ".bak")) {
                AppUtils.showMessage(context, "اختر ملف نسخ صحيح ! ");
            } else {
                DatabaseFiles files = new DatabaseFiles();
                // path is the folder that holds the picked file, and fileName is joined to it
                // below.
                File directory = files.ensureDirectory(path);

                if (directory.canWrite()) {
                    // Here the picked file is the source and the app database is the target.
                    File backupFile = new File(path, fileName);
                    File databaseFile = context.getDatabasePath("market");

                    Intrinsics.checkNotNullExpressionValue(databaseFile, "databaseFile");
                    // The live database file is replaced byte for byte; only the extension was
                    // checked beforehand.
                    files.copyFile(backupFile, databaseFile);
                    AppUtils.showMessage(context, "تم إستعادة النسخة الاحتياطية بنجاح");
                } else {
                    AppUtils.showMessage(context, "يجب اعطاء السماحية أولا ! ");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showMessage(context, "اختر ملف نسخ صحيح ! خطأ في اختيار الملف.");
        }

    }


}
