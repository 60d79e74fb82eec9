// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** The document is open; nbPages is its page count. */
    void loadComplete(int nbPages);
}
