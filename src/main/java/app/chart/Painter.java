package app.chart;

import canvas.DrawingCanvas;

public interface Painter {
    /**
     * Draws inside the given bounds, with y as the vertical position to draw at.
     */
    void draw(DrawingCanvas canvas, float left, float bottom, float right, float top, float y);
}
