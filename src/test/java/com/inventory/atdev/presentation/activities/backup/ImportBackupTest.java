/*
 * Exports the database to the backup folder and restores it through the import screen, either from
 * the listed backup or from a file chosen in a document picker. After each restore it reopens the
 * database to check which products came back. restoreFirstListed and restorePicked hold the two
 * restore paths, and both end by confirming the dialog's btn_Add. Other tests cover a foreign file
 * in the folder, an export with no database file yet, and a listed file that is refused.
 */
package com.inventory.atdev.presentation.activities.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.backup.DatabaseFiles;
import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class ImportBackupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.prepare();
        // Both storage permissions are granted before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void restoreFirstListed() {
        ImportBackup screen = Robolectric.buildActivity(ImportBackup.class).setup().get();
        ListView list = screen.findViewById(R.id.listview_lastdateof_Backup);
        // Expects exactly one entry, so any other file left in the backup folder fails the test
        // here.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Add).performClick();
    }

    @Test
    public void exportThenRestoreBringsTheDataBack() {
        MarketDatabase db = new MarketDatabase(app);
        db.insertProduct("Tea", "10", "2.5", "4", "3", "111", "Drinks", "");
        Robolectric.buildActivity(ExportBackup.class).setup().get().findViewById(R.id.btn_export_backup).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(app.getString(R.string.backup_created_successfully)));
        String[] files = new File(new DatabaseFiles().backupDirectory()).list();
        assertTrue(files[0].startsWith("market@") && files[0].endsWith(".bak"));
        // The export also records one row in dateofbackup; the cursor is closed once it is
        // counted.
        Cursor dates = db.getReadableDatabase().rawQuery("select * from dateofbackup", null);
        assertEquals(1, dates.getCount());
        dates.close();

        // Changing the data after the export makes a successful restore visible, because only the
        // exported product should remain afterwards.
        db.deleteProduct("Tea");
        db.insertProduct("Coffee", "5", "3", "5", "2", "222", "Drinks", "");
        restoreFirstListed();
        // Compares against the exact toast text, a literal rather than a string resource.
        assertEquals("تم إستعادة النسخة الاحتياطية بنجاح", ShadowToast.getTextOfLatestToast());
        // The helper is closed and a new one opened, so the products are read from the restored
        // file and not through the old connection.
        db.close();
        String[][] products = new MarketDatabase(app).getAllProducts();
        assertEquals(1, products.length);
        assertEquals("Tea", products[0][0]);
    }

    @Test
    public void theBackupPickedAfterATappedOneIsRestored() throws Exception {
        MarketDatabase db = new MarketDatabase(app);
        db.insertProduct("Tea", "10", "2.5", "4", "3", "111", "Drinks", "");
        Robolectric.buildActivity(ExportBackup.class).setup().get().findViewById(R.id.btn_export_backup).performClick();
        db.deleteProduct("Tea");
        db.insertProduct("Coffee", "5", "3", "5", "2", "222", "Drinks", "");
        // A second file holding the changed data is copied in, then Coffee is deleted, so the
        // listed backup and the picked file each hold different data and neither matches the live
        // database.
        File picked = new File(app.getExternalFilesDir(null), "market@tablet#1700000000000.bak");
        new DatabaseFiles().copyFile(app.getDatabasePath("market"), picked);
        db.deleteProduct("Coffee");

        ImportBackup screen = Robolectric.buildActivity(ImportBackup.class).setup().get();
        shadowOf((ListView) screen.findViewById(R.id.listview_lastdateof_Backup)).performItemClick(0);
        // The listed backup is tapped but its dialog is dismissed before the picked file is
        // restored; Coffee coming back shows that the later pick, not the tapped entry, is
        // restored.
        ShadowDialog.getLatestDialog().dismiss();
        restorePicked(screen, picked);
        db.close();
        assertEquals("Coffee", new MarketDatabase(app).getAllProducts()[0][0]);
    }

    /** Chooses the file with "Choose a backup" and confirms the restore. */
    private static void restorePicked(ImportBackup screen, File picked) {
        // The click starts a picker activity; that intent is taken with getNextStartedActivity
        // below so the result goes back as the answer to it.
        screen.findViewById(R.id.btn_add_P_toListviewbuybill).performClick();
        Uri uri = Uri.parse("content://downloads/document/7");
        RoboCursor file = new RoboCursor();
        file.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME));
        file.setResults(new Object[][]{{picked.getPath(), picked.getName()}});
        // The cursor is registered before the result arrives, so the resolver can answer with the
        // chosen file's path and display name for that URI.
        shadowOf(screen.getContentResolver()).setCursor(uri, file);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Add).performClick();
    }

    @Test
    public void aPickedBackupWithAnotherNameIsRestored() throws Exception {
        MarketDatabase db = new MarketDatabase(app);
        db.insertProduct("Tea", "10", "2.5", "4", "3", "111", "Drinks", "");
        // A file whose name does not follow the export naming is still restored when it holds a
        // copy of the database.
        File picked = new File(app.getExternalFilesDir(null), "shop.bak");
        new DatabaseFiles().copyFile(app.getDatabasePath("market"), picked);
        db.deleteProduct("Tea");

        restorePicked(Robolectric.buildActivity(ImportBackup.class).setup().get(), picked);
        assertEquals("تم إستعادة النسخة الاحتياطية بنجاح", ShadowToast.getTextOfLatestToast());
        db.close();
        assertEquals("Tea", new MarketDatabase(app).getAllProducts()[0][0]);
    }

    @Test
    public void anotherFileInTheBackupFolderIsListedWithoutADate() throws Exception {
        File dir = new DatabaseFiles().ensureDirectory(new DatabaseFiles().backupDirectory());
        assertTrue(new File(dir, "notes@phone.txt").createNewFile());
        ImportBackup screen = Robolectric.buildActivity(ImportBackup.class).setup().get();
        ListView list = screen.findViewById(R.id.listview_lastdateof_Backup);
        // The row is built directly from the adapter, so no tap or dialog is needed to read its
        // two text views.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("notes@phone.txt", ((TextView) row.findViewById(R.id.tv_fileName)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_fileDate)).getText().toString());
    }

    @Test
    public void aBackupThatCannotBeCopiedSaysSo() {
        // Nothing is stored yet, so there is no database file to copy.
        Robolectric.buildActivity(ExportBackup.class).setup().get().findViewById(R.id.btn_export_backup).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast != null && toast.startsWith("ERROR : "));
    }

    @Test
    public void aFileThatIsNotABackupIsRefused() throws Exception {
        File dir = new DatabaseFiles().ensureDirectory(new DatabaseFiles().backupDirectory());
        // The only file in the folder ends in .bak.txt; restoring it is refused, and the stored
        // product count stays at one.
        assertTrue(new File(dir, "notes@phone#1700000000000.bak.txt").createNewFile());
        new MarketDatabase(app).insertProduct("Tea", "10", "2.5", "4", "3", "111", "Drinks", "");
        restoreFirstListed();
        assertEquals("اختر ملف نسخ صحيح ! ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new MarketDatabase(app).getAllProducts().length);
    }
}
