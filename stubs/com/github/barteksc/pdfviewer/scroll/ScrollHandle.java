// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.scroll.ScrollHandle: a handle shown beside a
// PDFView, told the page number as pages change.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Called once the document is loaded, to attach the handle to the view. */
    void setupLayout(PDFView pdfView);

    /** pageNum is one-based. */
    void setPageNum(int pageNum);

    void hideDelayed();
}
