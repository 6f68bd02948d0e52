/*
 * Binds backup file names to rows of the single_backup_file layout, reusing each row's
 * FileItemViewHolder kept in the view tag. Every row shows the name in the given typeface. When
 * the name has the form ...@source#millis.bak, the row also shows a formatted date and the source;
 * any other name gets an empty date line.
 */
package com.inventory.atdev.presentation.activities.backup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.inventory.atdev.R;

import app.filelist.FileItemViewHolder;

import java.util.ArrayList;

import data.DateFormatter;

class BackupFileAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> files;
    private final DateFormatter dateFormatter = new DateFormatter();
    private final Typeface typeface;

    /**
     * Holds only the name bound by the latest getView call, so it carries nothing useful from one
     * row to the next.
     */
    private String currentFileName;

    BackupFileAdapter(Context context, ArrayList<String> files, Typeface typeface) {
        this.context = context;
        this.files = files;
        this.typeface = typeface;

        Log.d("data:data"," data : "+files);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the name; ImportBackup reads names by position from its own
        // list instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FileItemViewHolder viewHolder;
        // A null view means there is no recycled row, so one is inflated and its holder cached in
        // the tag, which the else branch reads back.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.single_backup_file, parent, false);
            viewHolder = new FileItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FileItemViewHolder) view.getTag();
        }

        //myfont
        currentFileName = files.get(position);
        viewHolder.getFileName().setText(currentFileName);
        viewHolder.getFileName().setTypeface(typeface);

        //myfont
        viewHolder.getFileDate().setTypeface(typeface);

        // file names look like ...@source#millis.bak; a name of another form shows no date and
        // source
        try {
            // For a@tab#123.bak the millis text is 123 and the source is tab, giving the formatted
            // date followed by " /  tab". Without '#' the millis part starts at index 0 and fails
            // to parse. Without '.bak' the end index is -1 and substring throws. Both cases land
            // in the catch.
            String millisText = currentFileName.substring(currentFileName.indexOf("#") + 1, currentFileName.indexOf(".bak"));
            Log.d("indexofStringD"," MilliSeconds : "+millisText);

            long millis = Long.parseLong(millisText);

            String sourceName = currentFileName.substring(currentFileName.indexOf("@") + 1, currentFileName.indexOf("#"));
            String date = this.dateFormatter.formatDate(millis);

            viewHolder.getFileDate().setText(date + " /  " + sourceName);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            viewHolder.getFileDate().setText("");
        }

        return view;
    }

}
