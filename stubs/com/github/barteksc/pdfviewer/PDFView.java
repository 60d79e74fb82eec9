// Stand-in for AndroidPdfViewer 2.x com.github.barteksc.pdfviewer.PDFView (also inflated from layouts). It opens a
// document with the library's loading task that the app carries (app.pdf.core.DocumentLoadTask) and the stand-in
// PdfiumCore (Apache PDFBox), and reports to the listeners: loadComplete with the page count, onPageChanged as the
// current page changes, onError / onPageError on failures.
// Pages are laid out in a column, each as wide as the view; the scroll offsets and zoom decide which page is current.
// It draws the current page (rendered by the pdfium stand-in) fitted to the view, and a horizontal swipe turns to the
// next or previous page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.pdf.core.DocumentLoadTask;
import app.pdf.core.source.PdfSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private DocumentLoadTask loadingTask;
    private int pageCount;
    private int currentPage;
    private int defaultPage;
    private int pageWidth;
    private int pageHeight;
    private float currentXOffset;
    private float currentYOffset;
    private float zoom = 1f;
    private Bitmap pageBitmap;
    private float downX;
    private float downY;
    private OnLoadCompleteListener onLoadCompleteListener;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private OnErrorListener onErrorListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /** The app gives no scroll handle, so there is none. */
    public ScrollHandle getScrollHandle() {
        return null;
    }

    /** Null until a document is loaded. */
    public PdfDocument.Meta getDocumentMeta() {
        return pdfDocument == null ? null : new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return pdfDocument == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(pdfDocument);
    }

    /** Scrolls to the top of the page (zero-based, kept within the document) and makes it current. */
    public void jumpTo(int page) {
        if (pdfDocument == null) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        moveTo(currentXOffset, -page * scaledPageHeight());
        showPage(page);
    }

    public void moveTo(float offsetX, float offsetY) {
        currentXOffset = offsetX;
        currentYOffset = offsetY;
        invalidate();
    }

    /** Makes current the page at the middle of the view for the present offsets. */
    public void loadPageByOffset() {
        if (pdfDocument == null) {
            return;
        }
        float pageSpan = scaledPageHeight();
        int page = pageSpan <= 0 ? 0 : (int) Math.floor((-currentYOffset + getHeight() / 2f) / pageSpan);
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page != currentPage) {
            showPage(page);
        }
    }

    /** Redraws the visible pages: the current one. */
    public void loadPages() {
        invalidate();
    }

    /** Zooms to the given level keeping the pivot point (in view coordinates) in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float change = zoom / this.zoom;
        this.zoom = zoom;
        moveTo(currentXOffset * change + pivot.x - pivot.x * change,
                currentYOffset * change + pivot.y - pivot.y * change);
    }

    /** The document is open: pageWidth and pageHeight are the default page's size in pixels. */
    public void loadComplete(PdfDocument pdfDocument, int pageWidth, int pageHeight) {
        this.pdfDocument = pdfDocument;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        pageCount = pdfiumCore.getPageCount(pdfDocument);
        if (onLoadCompleteListener != null) {
            onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(defaultPage);
    }

    public void loadError(Throwable t) {
        closeDocument();
        invalidate();
        if (onErrorListener != null) {
            onErrorListener.onError(t);
        } else {
            Log.e(TAG, "load pdf error", t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageBitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / pageBitmap.getWidth(), (float) getHeight() / pageBitmap.getHeight());
        float left = (getWidth() - pageBitmap.getWidth() * scale) / 2;
        float top = (getHeight() - pageBitmap.getHeight() * scale) / 2;
        canvas.drawBitmap(pageBitmap, null,
                new RectF(left, top, left + pageBitmap.getWidth() * scale, top + pageBitmap.getHeight() * scale), null);
    }

    /** A horizontal swipe longer than the paging slop turns to the next page (leftwards) or the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pdfDocument != null) {
            float dx = event.getX() - downX;
            int page = currentPage + (dx < 0 ? 1 : -1);
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
                    && Math.abs(dx) > Math.abs(event.getY() - downY) && page >= 0 && page < pageCount) {
                jumpTo(page);
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        closeDocument();
        super.onDetachedFromWindow();
    }

    private void showPage(int page) {
        try {
            pdfiumCore.openPage(pdfDocument, page);
            int width = pdfiumCore.getPageWidth(pdfDocument, page);
            int height = pdfiumCore.getPageHeight(pdfDocument, page);
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, page, 0, 0, width, height);
        } catch (RuntimeException e) {
            if (onPageErrorListener != null) {
                onPageErrorListener.onPageError(page, e);
            } else {
                Log.e(TAG, "Cannot open page " + page, e);
            }
        }
        currentPage = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private float scaledPageHeight() {
        if (pageWidth <= 0) {
            return 0;
        }
        float width = getWidth() > 0 ? getWidth() : pageWidth;
        return width * pageHeight / pageWidth * zoom;
    }

    private void closeDocument() {
        if (loadingTask != null) {
            loadingTask.cancel(true);
            loadingTask = null;
        }
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
        pageBitmap = null;
        pageCount = 0;
        currentPage = 0;
        currentXOffset = 0;
        currentYOffset = 0;
        zoom = 1f;
    }

    private void load(File file, int firstPage) {
        closeDocument();
        defaultPage = firstPage;
        loadingTask = new DocumentLoadTask(new PdfSource(file), null, this, pdfiumCore, firstPage);
        loadingTask.execute();
    }

    /** Collects the options of one load; load() starts it. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.onLoadCompleteListener = onLoadCompleteListener;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.onPageErrorListener = onPageErrorListener;
            PDFView.this.onErrorListener = onErrorListener;
            PDFView.this.load(file, defaultPage);
        }
    }
}
