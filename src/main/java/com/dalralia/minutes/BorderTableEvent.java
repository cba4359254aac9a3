/*
 * Draws one black 0.5-unit outline around a whole PdfPTable after layout, wrapping the drawing in
 * saveState and restoreState so the line settings do not carry over to later content on that
 * canvas.
 */
package com.dalralia.minutes;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

public final class BorderTableEvent
    implements PdfPTableEvent
{

    final MeetingMinutesExporter outer;

    public BorderTableEvent(MeetingMinutesExporter exporter)
    {
        outer = exporter;
    }

    public final void tableLayout(PdfPTable table, float widths[][], float heights[], int headerRows, int rowStart, PdfContentByte canvases[])
    {
        float columnEdges[] = widths[0];
        PdfContentByte canvas = canvases[3];
        canvas.saveState();
        canvas.setLineWidth(0.5F);
        canvas.setRGBColorStroke(0, 0, 0);
        // The width spans the first and last column edges of the first row, and the height runs
        // from the last row boundary up to heights[0].
        canvas.rectangle(columnEdges[0], heights[heights.length - 1], columnEdges[columnEdges.length - 1] - columnEdges[0], heights[0] - heights[heights.length - 1]);
        canvas.stroke();
        canvas.restoreState();
    }
}
