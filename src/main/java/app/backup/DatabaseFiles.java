package app.backup;

import ab.h_2;

import android.os.Build;
import android.os.Environment;

import app.config.Constants;
import gb.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class DatabaseFiles {

    public final File ensureDirectory(String filePath) {
        h_2.e(filePath, "filePath");
        File file = new File(filePath);
        // Only on API 30 and above is the directory created; on older versions the caller's
        // canWrite check decides.
        if (Build.VERSION.SDK_INT >= 30) {
            file.mkdir();
        }
        return file;
    }

    public final String backupDirectory() {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .toString();
        }
        // Appended directly without a separator, so BACKUP_FOLDER must begin with a slash.
        return h_2.k(Environment.getExternalStorageDirectory().toString(), Constants.BACKUP_FOLDER);
    }

    // Removes the part starting at "/market" from a path that ends in ".bak"
    public final String normalizePath(String path) {
        h_2.e(path, "path");
        // Returns the path up to the first "/market". If "/market" is absent, the index is -1 and
        // substring throws.
        if (c_2.n(path, ".bak", false, 2, null)) {
            String databaseFile = path;
            String type = path.substring(c_2.A(databaseFile, "/market", 0, false, 6, null));
            h_2.d(type, "this as java.lang.String).substring(startIndex)");
            // Removes every occurrence of the tail, not only the last one.
            databaseFile = c_2.j(databaseFile, type, "", false, 4, null);
            return databaseFile;
        } else {
            return path;
        }
    }

    /**
     * Overwrites the target. If transferFrom throws, neither channel is closed.
     */
    public final void copyFile(File currentDB, File backupDB) throws IOException {
        h_2.e(currentDB, "currentDB");
        h_2.e(backupDB, "backupDB");

        FileChannel inChannel = new FileInputStream(currentDB).getChannel();
        h_2.d(inChannel, "FileInputStream(currentDB).channel");

        FileChannel outChannel = new FileOutputStream(backupDB).getChannel();
        h_2.d(outChannel, "FileOutputStream(backupDB).channel");

        // A single transferFrom call; it is not retried if fewer bytes are moved.
        outChannel.transferFrom(inChannel, 0, inChannel.size());

        inChannel.close();
        outChannel.close();
    }


}
