package app.pdf.core.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One rendered part of a PDF page. Two parts are equal when they cover the same bounds of the same
 * page; the bitmap and cache order take no part.
 */
public class PdfPage {

    public int page;
    public int userPage;
    public Bitmap bitmap;
    public RectF pageRelativeBounds;
    public boolean thumbnail;
    public int cacheOrder;

    public PdfPage(int page, int userPage, Bitmap bitmap, RectF pageRelativeBounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.userPage = userPage;
        this.bitmap = bitmap;
        this.pageRelativeBounds = pageRelativeBounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PdfPage)) {
            return false;
        }
        PdfPage part = (PdfPage) obj;
        return part.page == page && part.userPage == userPage && part.thumbnail == thumbnail
                && part.pageRelativeBounds.left == pageRelativeBounds.left
                && part.pageRelativeBounds.right == pageRelativeBounds.right
                && part.pageRelativeBounds.top == pageRelativeBounds.top
                && part.pageRelativeBounds.bottom == pageRelativeBounds.bottom;
    }
}
