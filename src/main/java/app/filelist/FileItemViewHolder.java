/*
 * Keeps the name and date TextViews of one list row, looked up once by id when the holder is
 * built, so callers can reuse them.
 */
package app.filelist;

import android.view.View;
import android.widget.TextView;

import com.inventory.atdev.R;

public final class FileItemViewHolder {
    private final TextView fileDateView;
    private final TextView fileNameView;

    /**
     * Either view is null if the row has no view with that id.
     */
    public FileItemViewHolder(View row) {
        this.fileNameView = row.findViewById(R.id.tv_fileName);
        this.fileDateView = row.findViewById(R.id.tv_fileDate);
    }

    public final TextView getFileDate() {
        return this.fileDateView;
    }

    public final TextView getFileName() {
        return this.fileNameView;
    }
}
