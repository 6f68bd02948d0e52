package backuputil;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file-system path of a picked file: the path of a file:// Uri or of a shared-storage document,
 * else the provider's data column.
 */
public final class FilePathResolver {

    private final Activity activity;

    public FilePathResolver(Activity activity) {
        this.activity = activity;
    }

    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The files app hands out documents of the shared storage as "primary:<path in it>".
        if (DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A limit of 2 keeps any further colons inside the path part.
            String[] document = DocumentsContract.getDocumentId(uri).split(":", 2);
            // Only the primary volume is mapped; other volumes fall through to the query.
            if (document.length == 2 && "primary".equalsIgnoreCase(document[0])) {
                return Environment.getExternalStorageDirectory() + "/" + document[1];
            }
        }
        // The query can return null. Then, or when the row or column is empty, the Uri's own path
        // is returned.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = uri.getPath();
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
