/*
 * Checks that BarPainter strokes bars on an iText canvas, and that BaseChart hands itself to an
 * element listener.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfContentByte;

import org.junit.Test;

public class BarPainterTest {

    @Test
    public void drawsCentredBarOnPdfCanvas() {
        BarPainter painter = new BarPainter();
        painter.barWidthPercent = 50f;
        painter.paint = BaseColor.RED;
        PdfContentByte canvas = new PdfContentByte(null);
        painter.draw(canvas, 0f, 0f, 100f, 20f, 10f);
        // A 50% bar centred in 0..100 runs from 25 to 75 at y 10. It is wrapped in save and
        // restore with a red stroke colour.
        assertEquals("q\n1 w\n1 0 0 RG\n25 10 m\n75 10 l\nS\nQ\n", canvas.toString());
    }

    @Test
    public void rightAlignedAbsoluteLengthKeepsCanvasColour() {
        BarPainter painter = new BarPainter();
        painter.barWidthPercent = -30f;
        painter.alignment = Element.ALIGN_RIGHT;
        PdfContentByte canvas = new PdfContentByte(null);
        painter.drawBar(canvas, 0f, 100f, 5f);
        // A negative percent gives a length of 30 points, and right alignment puts it at 70..100.
        // No paint is set, so no colour or save and restore is written.
        assertEquals("1 w\n70 5 m\n100 5 l\nS\n", canvas.toString());
    }

    @Test
    public void chartElementReportsItselfToListener() {
        BaseChart chart = new BaseChart();
        assertEquals(1, chart.getChunks().size());
        assertTrue(chart.process(element -> element == chart));
        // When the listener throws DocumentException, process is expected to return false rather
        // than pass the exception on.
        assertFalse(chart.process(element -> {
            throw new DocumentException("closed");
        }));
    }
}
