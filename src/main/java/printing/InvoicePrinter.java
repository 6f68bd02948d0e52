/*
 * Prints one invoice in one of two ways, chosen by the stored printer type. For Bluetooth,
 * receipt() builds ESC/POS bytes: the header lines centered, then a dashed rule, the item lines,
 * another rule and the totals, all 32 characters wide. Otherwise writePdf() lays the same header,
 * items and totals out as three A5 tables in an embedded font. sharePdf() then sends the file
 * through a content URI. headerLines() and totalRows() feed both outputs, so a change there shows
 * in each.
 */
package printing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.inventory.atdev.R;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import common.AppUtils;
import printer.BluetoothPrinterHelper;

/**
 * Prints a saved invoice, its lines and its totals: on the paired Bluetooth printer when that is
 * the printer type in the settings, otherwise as a PDF that is offered for sharing.
 */
public class InvoicePrinter {
    /**
     * Receipt lines are padded to this many characters, and row() right-aligns the amount against
     * it.
     */
    private static final int LINE_WIDTH = 32;
    /**
     * Receipt text is encoded in this single-byte charset before it is sent to the printer.
     */
    private static final Charset PRINTER_CHARSET = Charset.forName("windows-1256");
    /**
     * ESC/POS commands: ESC @ resets the printer, ESC a 1 or 0 centres or left-aligns, and ESC d 4
     * feeds four lines at the end.
     */
    private static final byte[] INIT = {0x1B, 0x40}, CENTER = {0x1B, 0x61, 1}, LEFT = {0x1B, 0x61, 0}, FEED = {0x1B, 0x64, 4};
    private final String paymentType, person, total, paid, postponed, invoiceNumber;
    private final int invoiceType;
    /**
     * The empty defaults let an invoice print with no item lines when setItems is never called;
     * the lists are parallel by index.
     */
    private ArrayList<String> names = new ArrayList<>(), quantities = new ArrayList<>(), prices = new ArrayList<>(), totals = new ArrayList<>();

    /** invoiceType 1 is a sale (person is the customer), 2 a purchase (person is the supplier). */
    public InvoicePrinter(String paymentType, String person, String total, String paid, String postponed, String invoiceNumber, int invoiceType) {
        this.paymentType = paymentType;
        this.person = person;
        this.total = total;
        this.paid = paid;
        this.postponed = postponed;
        this.invoiceNumber = invoiceNumber;
        this.invoiceType = invoiceType;
    }

    public void setItems(ArrayList<String> names, ArrayList<String> quantities, ArrayList<String> prices, ArrayList<String> totals) {
        this.names = names;
        this.quantities = quantities;
        this.prices = prices;
        this.totals = totals;
    }

    public void print(Activity activity, String title) {
        BluetoothPrinterHelper printerHelper = new BluetoothPrinterHelper(activity);
        // The stored label is compared with the current Bluetooth string, and any other value
        // leads to the PDF.
        if (printerHelper.getPrinterType(activity).equals(activity.getString(R.string.Blutooth)))
            printerHelper.print(receipt(activity, title));
        else
            sharePdf(activity, title);
    }

    private List<String> headerLines(Context context, String title) {
        List<String> lines = new ArrayList<>();
        // Empty company fields and an empty title are left out. The person line and the payment
        // type are always added.
        for (String line : new String[]{AppUtils.getCompanyName(context), AppUtils.getCompanyAddress(context), AppUtils.getCompanyPhone(context), title})
            if (!line.isEmpty()) lines.add(line);
        // Only type 2 is labelled supplier; any other value is labelled customer.
        lines.add(context.getString(invoiceType == 2 ? R.string.supplier : R.string.customer) + ": " + person);
        lines.add(paymentType);
        return lines;
    }

    private String[][] totalRows(Context context) {
        return new String[][]{{context.getString(R.string.invoice_total), total},
                {context.getString(R.string.paid), paid}, {context.getString(R.string.postponed), postponed}};
    }

    private byte[] receipt(Context context, String title) {
        StringBuilder header = new StringBuilder(), body = new StringBuilder();
        for (String line : headerLines(context, title)) header.append(line).append('\n');
        // A rule of LINE_WIDTH dashes, built by turning a zero-filled char array into '-'
        // characters.
        String rule = new String(new char[LINE_WIDTH]).replace('\0', '-') + "\n";
        body.append(rule);
        for (int i = 0; i < names.size(); i++)
            body.append(names.get(i)).append('\n').append(row(quantities.get(i) + " x " + prices.get(i), totals.get(i)));
        body.append(rule);
        for (String[] sum : totalRows(context)) body.append(row(sum[0], sum[1]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The order matters: reset, centre the header, switch back to left for the body, then feed
        // the paper out.
        for (byte[] part : new byte[][]{INIT, CENTER, header.toString().getBytes(PRINTER_CHARSET), LEFT, body.toString().getBytes(PRINTER_CHARSET), FEED})
            out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** One printer line: left text, then right text pushed to the end of the line. */
    private static String row(String left, String right) {
        StringBuilder line = new StringBuilder(left).append(' ');
        while (line.length() + right.length() < LINE_WIDTH) line.append(' ');
        return line.append(right).append('\n').toString();
    }

    private void sharePdf(Activity activity, String title) {
        try {
            // The name combines the invoice kind and number, so printing the same invoice again
            // replaces its file.
            File file = new File(activity.getExternalFilesDir("invoices"), (invoiceType == 2 ? "purchase_" : "sale_") + invoiceNumber + ".pdf");
            writePdf(activity, title, file);
            // The URI authority is the package name plus ".fileprovider", and it must match the
            // provider the app declares for this folder.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in writing or sharing ends here with a generic toast.
            Toast.makeText(activity, activity.getString(R.string.problem_happen), Toast.LENGTH_LONG).show();
        }
    }

    private void writePdf(Context context, String title, File file) throws IOException, DocumentException {
        ByteArrayOutputStream fontBytes = new ByteArrayOutputStream();
        // The font file is copied into memory from assets, and the try block closes the stream.
        try (InputStream in = context.getAssets().open("fonts/Questv1-Regular.otf")) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) fontBytes.write(buffer, 0, n);
        }
        // IDENTITY_H with embedding writes glyphs by Unicode and puts the font in the file, so the
        // text renders without that font installed.
        Font font = new Font(BaseFont.createFont("Questv1-Regular.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, true, fontBytes.toByteArray(), null), 11);
        // The tables follow the device's layout direction, so the columns run right to left on an
        // RTL locale.
        int direction = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? PdfWriter.RUN_DIRECTION_RTL : PdfWriter.RUN_DIRECTION_LTR;
        PdfPTable header = table(1, direction), items = table(4, direction), sums = table(2, direction);
        for (String line : headerLines(context, title)) header.addCell(cell(line, font, Rectangle.NO_BORDER));
        // The item header has four columns to match the four values added per item below.
        for (int id : new int[]{R.string.product, R.string.quantity, R.string.price, R.string.invoice_total})
            items.addCell(cell(context.getString(id), font, Rectangle.BOX));
        for (int i = 0; i < names.size(); i++)
            for (String value : new String[]{names.get(i), quantities.get(i), prices.get(i), totals.get(i)})
                items.addCell(cell(value, font, Rectangle.BOX));
        // Each total fills one two-column row: label, then value.
        for (String[] sum : totalRows(context)) {
            sums.addCell(cell(sum[0], font, Rectangle.NO_BORDER));
            sums.addCell(cell(sum[1], font, Rectangle.NO_BORDER));
        }
        // The header, items and totals tables are added in that order, each 100% wide with 12
        // points of space after it.
        Document document = new Document(PageSize.A5);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(header);
        document.add(items);
        document.add(sums);
        document.close();
    }

    private static PdfPTable table(int columns, int direction) {
        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100);
        table.setRunDirection(direction);
        table.setSpacingAfter(12);
        return table;
    }

    private static PdfPCell cell(String text, Font font, int border) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(border);
        cell.setPadding(4);
        return cell;
    }
}
