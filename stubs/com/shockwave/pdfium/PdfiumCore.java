// Stand-in for pdfium-android 1.x com.shockwave.pdfium.PdfiumCore. Instead of the native pdfium library it hands
// on to Apache PDFBox to open a document, read its page count, page sizes and outline, and render a page into a
// Bitmap. Page sizes in pixels use the screen density, as pdfium-android does (72 points = 1 inch).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {

    private final int densityDpi;

    public PdfiumCore(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole document from the descriptor, which is closed afterwards. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd);
        try {
            return new PdfDocument(PDDocument.load(in, password == null ? "" : password));
        } finally {
            in.close();
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** Checks that the page exists (IndexOutOfBoundsException if not) and returns its handle, its index here. */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return toPixels(pageSize(doc, index)[0]);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return toPixels(pageSize(doc, index)[1]);
    }

    /** Draws the page on white, scaled to drawSizeX by drawSizeY pixels, into bitmap at startX, startY. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        float[] size = pageSize(doc, pageIndex);
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, drawSizeX, drawSizeY);
        try {
            new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics,
                    drawSizeX / size[0], drawSizeY / size[1]);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot render page " + pageIndex, e);
        } finally {
            graphics.dispose();
        }
        int[] colors = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX);
        bitmap.setPixels(colors, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY);
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        PDDocumentOutline outline = doc.document.getDocumentCatalog().getDocumentOutline();
        if (outline != null) {
            addBookmarks(doc.document, outline, bookmarks);
        }
        return bookmarks;
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
            // Nothing is left to release when closing fails.
        }
    }

    private void addBookmarks(PDDocument document, PDOutlineNode node, List<PdfDocument.Bookmark> into) {
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = item.getTitle();
            bookmark.pageIdx = -1;
            try {
                PDPage page = item.findDestinationPage(document);
                if (page != null) {
                    bookmark.pageIdx = document.getPages().indexOf(page);
                }
            } catch (IOException ignored) {
                // An entry whose destination cannot be read points nowhere.
            }
            into.add(bookmark);
            addBookmarks(document, item, bookmark.children);
        }
    }

    /** Width and height in points as shown, i.e. swapped for a page turned a quarter. */
    private static float[] pageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        if (page.getRotation() % 180 != 0) {
            return new float[]{box.getHeight(), box.getWidth()};
        }
        return new float[]{box.getWidth(), box.getHeight()};
    }

    private int toPixels(float points) {
        return (int) (points * densityDpi / 72f);
    }
}
