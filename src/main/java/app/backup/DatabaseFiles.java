/*
 * Stateless file helpers for backups: choosing the backup folder by Android version, creating it,
 * stripping a file name from a path, and copying one file over another with NIO channels. Because
 * no instance holds state, callers create a fresh instance for each operation.
 */
package app.backup;

import android.os.Build;
import android.os.Environment;

import app.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DatabaseFiles {

    public final File ensureDirectory(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // mkdir creates only the last path segment, and its false result, for an existing
            // folder or a failure, is ignored.
            file.mkdir();
        }
        return file;
    }

    public final String backupDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .toString();
        }
        // The root and Constants.BACKUP_FOLDER are joined as plain strings, so the separator must
        // come from the constant.
        return Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(), Constants.BACKUP_FOLDER);
    }

    // Removes the file name, the part from the last "/", from a path that ends in ".bak"
    public final String normalizePath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Returns the folder of the file, whatever the file is named.
        if (StringsKt.endsWith(path, ".bak", false)) {
            // The slice keeps its leading "/", so "/sdcard/x/market.bak" yields "/market.bak" and
            // the result is "/sdcard/x". A path without "/" makes substring(-1) throw. replace
            // removes every occurrence of the slice, not only the last one.
            String fileName = path.substring(StringsKt.lastIndexOf(path, "/", StringsKt.getLastIndex(path), false));
            Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
            return StringsKt.replace(path, fileName, "", false);
        } else {
            return path;
        }
    }

    /**
     * Overwrites the target. The channels are closed whether or not the copy succeeds.
     */
    public final void copyFile(File source, File target) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(target, "target");

        try (FileChannel inChannel = new FileInputStream(source).getChannel();
             FileChannel outChannel = new FileOutputStream(target).getChannel()) {
            Intrinsics.checkNotNullExpressionValue(inChannel, "FileInputStream(source).channel");
            Intrinsics.checkNotNullExpressionValue(outChannel, "FileOutputStream(target).channel");

            // FileOutputStream truncates the target on open, so no old trailing bytes remain; the
            // copy starts at position 0 and asks for the source's full size.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
    }


}
