/*
 * Builds a simple product report as a PDF. setData stores five parallel lists; writePdf later
 * reads them to fill one table row per product. That table sits below the company name, address,
 * phone and the title. On success the file is offered to a viewer through a chooser. On an I/O or
 * document error a toast shows the message and the viewer is not opened.
 */
package pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import common.AppUtils;

/**
 * Writes a list of products as a PDF table (iText 5) in the Documents folder, under the company
 * details saved in the PDF settings dialog, and offers it to a PDF viewer.
 */
public class PdfWriter {

    /**
     * The lists are parallel: index i of each one is one table row. setData must be called before
     * writePdf, or names is null.
     */
    private ArrayList<String> names, quantities, categories, profits, prices;

    public void setData(ArrayList<String> names, ArrayList<String> quantities, ArrayList<String> categories,
                        ArrayList<String> profits, ArrayList<String> prices) {
        this.names = names;
        this.quantities = quantities;
        this.categories = categories;
        this.profits = profits;
        this.prices = prices;
    }

    public void writePdf(Activity activity, String title) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        folder.mkdirs();
        // The file name comes from the title alone, so writing the same title again replaces the
        // earlier file.
        File file = new File(folder, title + ".pdf");
        Document document = new Document();
        try {
            com.itextpdf.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            document.add(new Paragraph(AppUtils.getCompanyName(activity)));
            document.add(new Paragraph(AppUtils.getCompanyAddress(activity)));
            document.add(new Paragraph(AppUtils.getCompanyPhone(activity)));
            document.add(new Paragraph(title));
            // A five-column table fills cells row by row, so each product adds exactly five cells.
            // Every list must be at least as long as names.
            PdfPTable table = new PdfPTable(5);
            table.setSpacingBefore(10);
            table.addCell(activity.getString(R.string.product_name));
            table.addCell(activity.getString(R.string.quantity));
            table.addCell(activity.getString(R.string.category));
            table.addCell(activity.getString(R.string.sale_price));
            table.addCell(activity.getString(R.string.price));
            for (int i = 0; i < names.size(); i++) {
                table.addCell(names.get(i));
                table.addCell(quantities.get(i));
                table.addCell(categories.get(i));
                table.addCell(profits.get(i));
                table.addCell(prices.get(i));
            }
            document.add(table);
            // Closing finishes and writes out the PDF, and it is reached only when every add
            // succeeded.
            document.close();
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            // Returning here keeps the viewer from opening a file that was not finished.
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf");
        activity.startActivity(Intent.createChooser(view, title));
    }
}
