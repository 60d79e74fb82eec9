/*
 * Holds rendered PDF page bitmaps in two priority queues, plus a short thumbnail list. New renders
 * enter activePages, and activateCachedPages moves every active page into passivePages.
 * acquirePage moves a matching passive page back to active with a new cacheOrder, so passive pages
 * are the first evicted when trimCache keeps the total below 120. Both queues share one lock
 * object, while the thumbnail list synchronizes on itself and holds at most six entries, recycling
 * the oldest bitmap first.
 */
package app.pdf.core;

import android.graphics.RectF;

import app.pdf.core.model.PdfPage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class CacheManager {


    /**
     * The thumbnails of the pdf pages
     */
    public final List<PdfPage> thumbnails = new ArrayList<>();
    /**
     * Orders pages by ascending cacheOrder, so poll() returns the lowest order first and eviction
     * removes those pages first.
     */
    public final PagePriorityComparator orderComparator = new PagePriorityComparator();
    /**
     * Cached pages moved here by activateCachedPages()
     */
    public final PriorityQueue<PdfPage> passivePages = new PriorityQueue<>(120, orderComparator);
    /**
     * Pages cached or acquired since the last activateCachedPages()
     */
    public final PriorityQueue<PdfPage> activePages = new PriorityQueue<>(120, orderComparator);
    public final Object lock = new Object();

    /**
     * Trimming before the offer keeps the total at 120 or fewer once this page is added.
     */
    public void cachePage(PdfPage page) {
        synchronized (lock) {
            // Enforce cache limit
            trimCache();

            activePages.offer(page);
        }
    }

    public void cacheThumbnail(PdfPage page) {
        synchronized (thumbnails) {
            // For example, with six thumbnails the first-added one is removed and its bitmap
            // recycled before the seventh is appended, keeping the list at six.
            if (thumbnails.size() >= 6) {
                thumbnails.remove(0).bitmap.recycle();
            }

            thumbnails.add(page);
        }
    }

    public final void trimCache() {
        synchronized (lock) {

            // Passive pages are evicted first, lowest cacheOrder first, until fewer than 120
            // remain; active pages are polled only once passive is empty. With 100 active and 30
            // passive pages, 11 passive pages are evicted, leaving 119.
            while (activePages.size() + passivePages.size() >= 120 && !passivePages.isEmpty()) {
                PdfPage p = passivePages.poll();
                p.bitmap.recycle();
            }

            while (activePages.size() + passivePages.size() >= 120 && !activePages.isEmpty()) {
                PdfPage p = activePages.poll();
                p.bitmap.recycle();
            }
        }
    }

    public void activateCachedPages() {
        synchronized (lock) {
            passivePages.addAll(activePages);
            activePages.clear();
        }
    }

    /**
     * Recycle and clear cache, distroy bitmap and free memory. After call this
     * method, all cached bitmap will recicle
     */
    public void recycleAll() {
        synchronized (lock) {
            for (PdfPage page : passivePages) {
                page.bitmap.recycle();
            }
            passivePages.clear();

            for (PdfPage page : activePages) {
                page.bitmap.recycle();
            }
            activePages.clear();
        }

        synchronized (thumbnails) {
            for (PdfPage page : thumbnails) {
                page.bitmap.recycle();
            }
            thumbnails.clear();
        }
    }

    /**
     * Moves a matching passive page back to the active queue with the given cache order.
     *
     * @return true if the page is cached, otherwise false
     */
    public boolean acquirePage(int page, int userPage, float width,
                               float height, RectF pageRelativeBounds, int cacheOrder) {
        // The probe carries no bitmap, so a match depends only on what PdfPage.equals compares.
        PdfPage searchPage = new PdfPage(page, userPage, null, pageRelativeBounds, false, 0);
        synchronized (lock) {
            // A passive hit is moved back to active with the caller's cacheOrder, which protects
            // it from passive-first eviction. An active hit is left unchanged and also counts as
            // cached.
            PdfPage onHold = findPage(passivePages, searchPage);
            if (onHold != null) {
                passivePages.remove(onHold);
                onHold.cacheOrder = cacheOrder;
                activePages.offer(onHold);
                return true;
            }
            onHold = findPage(activePages, searchPage);
            return onHold != null;
        }
    }

    public List<PdfPage> getThumbnails() {
        synchronized (thumbnails) {
            // The live list is returned rather than a copy.
            return thumbnails;
        }
    }

    public boolean hasThumbnail(int page, int userPage, float width,
                                float height, RectF pageRelativeBounds) {
        PdfPage searchPage = new PdfPage(page, userPage, null, pageRelativeBounds, true, 0);
        synchronized (thumbnails) {
            for (PdfPage thumbnail : thumbnails) {
                if (thumbnail.equals(searchPage)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Scans in the queue's iteration order, not its priority order, and returns the first equal
     * page. The callers shown here hold the lock while it runs.
     */
    public static PdfPage findPage(PriorityQueue<PdfPage> pdfPages,
                                   PdfPage toFind) {
        for (PdfPage pdfPage : pdfPages) {
            if (pdfPage.equals(toFind)) {
                return pdfPage;
            }
        }
        return null;
    }

    public List<PdfPage> getAllPages() {
        synchronized (lock) {
            // The result is a new list holding passive pages first, then active pages, each in the
            // queue's internal heap order rather than sorted.
            List<PdfPage> pages = new ArrayList<>(passivePages);
            pages.addAll(activePages);
            return pages;
        }
    }

    public class PagePriorityComparator implements Comparator<PdfPage> {
        @Override
        public int compare(PdfPage part1, PdfPage part2) {
            // Pages with equal cacheOrder compare as 0, so the heap orders them arbitrarily.
            return part1.cacheOrder == part2.cacheOrder ? 0 : part1.cacheOrder > part2.cacheOrder ? 1 : -1;
        }
    }
}
