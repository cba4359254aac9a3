package com.dalralia.minutes;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

/**
 * After layout, draws one 0.5-point black rectangle around the whole table.
 */
public final class BorderTableEvent
    implements PdfPTableEvent
{

    final MeetingMinutesExporter outer;

    public BorderTableEvent(MeetingMinutesExporter meetingminutesexporter)
    {
        outer = meetingminutesexporter;
    }

    public final void tableLayout(PdfPTable pdfptable, float af[][], float af1[], int i, int j, PdfContentByte apdfcontentbyte[])
    {
        // Left and right edges come from the first row's column positions. Top and bottom come
        // from the first and last row heights.
        float af2[] = af[0];
        // Canvas 3 is the text canvas, so the border is drawn over the cell content.
        PdfContentByte pdfcontentbyte = apdfcontentbyte[3];
        pdfcontentbyte.saveState();
        pdfcontentbyte.setLineWidth(0.5F);
        pdfcontentbyte.setRGBColorStroke(0, 0, 0);
        pdfcontentbyte.rectangle(af2[0], af1[af1.length - 1], af2[af2.length - 1] - af2[0], af1[0] - af1[af1.length - 1]);
        pdfcontentbyte.stroke();
        pdfcontentbyte.restoreState();
    }
}
