/*
 * Opens a PDF off the main thread and reports the result to a PDFView. doInBackground opens the
 * source file read-only, creates the Pdfium document with the password, opens the requested page
 * and records its width and height, returning any Throwable instead of throwing it. onPostExecute
 * then passes an error to loadError, or, unless the task was flagged cancelled, hands the document
 * and page size to loadComplete.
 */
package app.pdf.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import app.pdf.core.source.PdfSource;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class DocumentLoadTask extends AsyncTask<Void, Void, Throwable> {


    public PdfSource source;
    public String password;
    public PDFView pdfView;
    public Context context;
    public PdfiumCore pdfiumCore;
    public PdfDocument pdfDocument;
    public int pageIndex;
    public boolean cancelled;
    public int pageWidth, pageHeight;

    public DocumentLoadTask(PdfSource source, String password, PDFView pdfView,
                            PdfiumCore pdfiumCore, int pageIndex) {
        this.source = source;
        this.pageIndex = pageIndex;
        this.cancelled = false;
        this.pdfView = pdfView;
        this.password = password;
        this.pdfiumCore = pdfiumCore;
        this.context = pdfView.getContext();
    }

    @Override
    public Throwable doInBackground(Void... params) {
        try {
            pdfDocument = pdfiumCore.newDocument(
                    ParcelFileDescriptor.open(source.file, ParcelFileDescriptor.MODE_READ_ONLY), password);

            pdfiumCore.openPage(pdfDocument, pageIndex);
            pageWidth = pdfiumCore.getPageWidth(pdfDocument, pageIndex);
            pageHeight = pdfiumCore.getPageHeight(pdfDocument, pageIndex);

            // A null result means success, and onPostExecute treats any non-null result as the
            // failure to report.
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    public void onCancelled() {
        // AsyncTask calls this on the main thread in place of onPostExecute once the task has been
        // cancelled.
        cancelled = true;
    }

    @Override
    public void onPostExecute(Throwable t) {
        // The error check comes before the cancelled check, so a failure reaching this method is
        // reported whatever the flag says.
        if (t != null) {
            pdfView.loadError(t);
            return;
        }
        if (!cancelled) {
            pdfView.loadComplete(pdfDocument, pageWidth, pageHeight);
        }
    }

}
