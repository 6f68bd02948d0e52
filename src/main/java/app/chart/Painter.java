/*
 * Narrows iText's DrawInterface to the same draw signature that BaseChart and BarPainter
 * implement.
 */
package app.chart;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.DrawInterface;

public interface Painter extends DrawInterface {
    void draw(PdfContentByte canvas, float left, float bottom, float right, float top, float y);
}
