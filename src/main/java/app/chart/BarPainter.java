/*
 * Draws one horizontal stroke at height y inside the span from left to right, as an iText
 * separator. drawBar takes the stroke's length from barWidthPercent, its start from alignment, and
 * its width and colour from strokeWidth and paint, then shifts it by the inherited verticalOffset.
 */
package app.chart;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfContentByte;

public class BarPainter extends BaseChart {
    protected int alignment;
    protected float barWidthPercent;
    protected BaseColor paint;
    protected float strokeWidth;

    public BarPainter() {
        this.strokeWidth = 1.0f;
        this.paint = null;
        this.barWidthPercent = 100.0f;
        // ALIGN_BOTTOM is neither ALIGN_LEFT nor ALIGN_RIGHT, so bars are centred by default.
        this.alignment = ALIGN_BOTTOM;
    }

    public void drawBar(PdfContentByte canvas, float left, float right, float y) {
        float offset = 0.0f;
        // A negative percentage is an absolute length.
        float length = getBarWidthPercent() < 0.0f ? -getBarWidthPercent() : ((right - left) * getBarWidthPercent()) / 100.0f;
        int alignment = getAlignment();
        // ALIGN_LEFT keeps the bar at the left, ALIGN_RIGHT moves it to the right, anything else
        // centres it.
        if (alignment != ALIGN_LEFT) {
            float available = right - left;
            // Example: left 10, right 110 and 50 percent give length 50; centred, offset is (100 -
            // 50) / 2 = 25 and the stroke runs from 35 to 85, while ALIGN_RIGHT gives offset 50
            // and a stroke from 60 to 110.
            offset = alignment != ALIGN_RIGHT ? (available - length) / 2.0f : available - length;
        }
        canvas.setLineWidth(getStrokeWidth());
        // A null paint leaves the canvas's current stroke colour in place.
        if (getPaint() != null) {
            canvas.setColorStroke(getPaint());
        }
        float startX = left + offset;
        canvas.moveTo(startX, y + verticalOffset);
        canvas.lineTo(offset + length + left, y + verticalOffset);
        canvas.stroke();
    }

    public int getAlignment() {
        return this.alignment;
    }

    public BaseColor getPaint() {
        return this.paint;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getBarWidthPercent() {
        return this.barWidthPercent;
    }

    @Override
    public void draw(PdfContentByte canvas, float left, float bottom, float right, float top, float y) {
        // Saving and restoring keeps the line width and colour set by drawBar from reaching later
        // drawing.
        canvas.saveState();
        drawBar(canvas, left, right, y);
        canvas.restoreState();
    }
}
