// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.listener.OnErrorListener.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    /** The document could not be opened. */
    void onError(Throwable t);
}
