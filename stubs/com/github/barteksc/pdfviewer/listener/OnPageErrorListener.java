// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.listener.OnPageErrorListener.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    /** A page could not be opened. */
    void onPageError(int page, Throwable t);
}
