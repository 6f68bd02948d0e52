package app.chart;

import canvas.DrawingCanvas;

import elements.ChartElement;
import elements.ChartException;
import elements.ChartVisitor;
import elements.Highlight;

import java.util.ArrayList;
import java.util.List;

public class BaseChart implements Painter, ChartElement {
    /**
     * BarPainter adds this to the y position of every bar.
     */
    protected float verticalOffset = 0.0f;

    @Override
    public int getDefaultHeight() {
        return 55;
    }

    @Override
    public boolean isClipped() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Draws nothing here; subclasses override this.
     */
    @Override
    public void draw(DrawingCanvas canvas, float left, float bottom, float right, float top, float y) {
    }

    @Override
    public List<Highlight> getHighlights() {
        // Builds a new list on every call, holding one highlight for this element.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Highlight(this, true));
        return arrayList;
    }

    @Override
    public boolean accept(ChartVisitor chartVisitor) {
        try {
            return chartVisitor.visit(this);
        } catch (ChartException unused) {
            return false;
        }
    }
}
