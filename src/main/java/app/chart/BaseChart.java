/*
 * Acts as an iText element of type YMARK that is not content and may be nested: getChunks wraps it
 * in a single separator chunk, and process hands it to a listener, returning false if the listener
 * throws DocumentException. draw paints nothing here; subclasses override it and may use
 * verticalOffset, which starts at zero, to shift their drawing.
 */
package app.chart;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ElementListener;
import com.itextpdf.text.pdf.PdfContentByte;

import java.util.ArrayList;
import java.util.List;

public class BaseChart implements Painter, Element {
    protected float verticalOffset = 0.0f;

    @Override
    public int type() {
        return YMARK;
    }

    @Override
    public boolean isContent() {
        return false;
    }

    @Override
    public boolean isNestable() {
        return true;
    }

    @Override
    public void draw(PdfContentByte canvas, float left, float bottom, float right, float top, float y) {
    }

    @Override
    public List<Chunk> getChunks() {
        // Builds a new list on every call, holding one vertical separator chunk for this element.
        List<Chunk> chunks = new ArrayList<>();
        chunks.add(new Chunk(this, true));
        return chunks;
    }

    @Override
    public boolean process(ElementListener listener) {
        try {
            return listener.add(this);
        } catch (DocumentException unused) {
            return false;
        }
    }
}
