// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.scroll.ScrollHandle: a handle shown beside a
// PDFView, hidden a moment after scrolling ends.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {

    void hideDelayed();
}
