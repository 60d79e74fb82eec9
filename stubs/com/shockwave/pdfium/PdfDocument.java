// Stand-in for pdfium-android 1.x com.shockwave.pdfium.PdfDocument: an open PDF document (here an Apache PDFBox
// document, opened by the stand-in PdfiumCore), with its metadata (Meta) and outline entries (Bookmark).
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The document's metadata. The app reads none of it, so the stand-in carries none. */
    public static class Meta {
    }

    public static class Bookmark {
        final List<Bookmark> children = new ArrayList<>();
        String title;
        /** The zero-based page the entry points to, -1 if none. */
        long pageIdx;

        public List<Bookmark> getChildren() {
            return children;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }
    }
}
