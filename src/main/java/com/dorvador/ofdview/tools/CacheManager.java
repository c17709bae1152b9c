/*
 * One lock guards every list, and the list getters return copies, so a caller can iterate while
 * parts are added on other threads. A load runs beginLoad, which moves the active tiles to the
 * passive list, then one renderFromCache check per wanted tile, which moves a matching passive
 * tile back, and then addPart for each newly rendered tile. When room runs out, passive tiles are
 * dropped first. Whole-page parts are capped at eight with one per page, and edit parts also keep
 * one per page.
 */
package com.dorvador.ofdview.tools;

import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.models.PagePart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rendered parts of the viewer. Whole-page renders ("page parts", also the thumbnails) and zoomed
 * tiles are kept apart; tiles of the previous load stay drawable until the new load replaces them,
 * within a capacity that grows with the number of visible pages. Pen, eraser and edit layers have
 * their own lists. Dropped parts have their bitmaps recycled.
 */
public class CacheManager {

    private static final int TILE_CAPACITY = 24;
    private static final int PAGE_CAPACITY = 8;

    private final Object lock = new Object();
    private final List<PagePart> activeTiles = new ArrayList<>();
    private final List<PagePart> passiveTiles = new ArrayList<>();
    private final List<PagePart> pages = new ArrayList<>();
    private final List<PagePart> penParts = new ArrayList<>();
    private final List<PagePart> eraserParts = new ArrayList<>();
    private final List<PagePart> editParts = new ArrayList<>();
    /**
     * Added to TILE_CAPACITY, so a value of 4 makes room for 28 tiles.
     */
    private int slotOffset;
    private float scale = 1f;

    private static void recycle(PagePart part) {
        ViewUtils.recycle(part.getContentBitmap());
        ViewUtils.recycle(part.getAnnotBitmap());
    }

    private static void clear(List<PagePart> parts) {
        for (PagePart p : parts) {
            recycle(p);
        }
        parts.clear();
    }

    private static PagePart find(List<PagePart> parts, int page, OFDRectF bounds) {
        for (PagePart p : parts) {
            // A null bounds matches any part of the page, and the first such part in list order is
            // returned.
            if (p.getPage() == page && (bounds == null || bounds.equals(p.getPageRelativeBounds()))) {
                return p;
            }
        }
        return null;
    }

    /** A new load starts: the current tiles become the previous ones. */
    public void beginLoad() {
        synchronized (lock) {
            // Tiles of the finished load stay drawable as passive ones until they are reused or
            // evicted.
            passiveTiles.addAll(activeTiles);
            activeTiles.clear();
        }
    }

    /** Extra tile slots for the pages now visible. */
    public void setSlotOffset(int slotOffset) {
        this.slotOffset = slotOffset;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void addPart(PagePart part) {
        synchronized (lock) {
            // Recycles the oldest passive tiles until active plus passive is below capacity: at
            // capacity 24 with 20 active and 6 passive, 3 passive tiles go.
            while (activeTiles.size() + passiveTiles.size() >= TILE_CAPACITY + slotOffset && !passiveTiles.isEmpty()) {
                recycle(passiveTiles.remove(0));
            }
            // After the first loop this only triggers once no passive tiles remain; it then evicts
            // the oldest active tile so the add stays within capacity.
            while (activeTiles.size() >= TILE_CAPACITY + slotOffset) {
                recycle(activeTiles.remove(0));
            }
            activeTiles.add(part);
        }
    }

    public void addThumbnail(PagePart part) {
        synchronized (lock) {
            // Replaces an earlier render of the same page, then evicts the oldest page part when
            // eight are already held.
            PagePart old = find(pages, part.getPage(), null);
            if (old != null) {
                pages.remove(old);
                recycle(old);
            }
            if (pages.size() >= PAGE_CAPACITY) {
                recycle(pages.remove(0));
            }
            pages.add(part);
        }
    }

    /** True when the part is cached already (a previous-load tile is taken into the current load). */
    public boolean renderFromCache(int page, OFDRectF bounds, boolean wholePage, long taskId) {
        synchronized (lock) {
            if (wholePage) {
                return find(pages, page, bounds) != null;
            }
            PagePart p = find(passiveTiles, page, bounds);
            // A previous-load tile found here moves to the active list, so it counts as part of
            // the current load and is no longer evicted first.
            if (p != null) {
                passiveTiles.remove(p);
                activeTiles.add(p);
                return true;
            }
            return find(activeTiles, page, bounds) != null;
        }
    }

    public boolean renderEraserFromCache(int page, OFDRectF bounds, long taskId) {
        synchronized (lock) {
            return find(eraserParts, page, bounds) != null;
        }
    }

    /** Tiles to draw: the previous load's under the current one's. */
    public List<PagePart> getParts() {
        synchronized (lock) {
            List<PagePart> all = new ArrayList<>(passiveTiles);
            all.addAll(activeTiles);
            return all;
        }
    }

    public List<PagePart> getTileParts() {
        return getParts();
    }

    public List<PagePart> getThumbnails() {
        synchronized (lock) {
            return new ArrayList<>(pages);
        }
    }

    public List<PagePart> getPageParts() {
        return getThumbnails();
    }

    public List<PagePart> getPageParts(int page) {
        List<PagePart> out = new ArrayList<>();
        for (PagePart p : getThumbnails()) {
            if (p.getPage() == page) {
                out.add(p);
            }
        }
        return out;
    }

    /** The whole-page render of a page, or null. */
    public PagePart getPagePart(int page) {
        synchronized (lock) {
            return find(pages, page, null);
        }
    }

    public PagePart getCachedPart(int page) {
        return getPagePart(page);
    }

    public void addPenPart(PagePart part) {
        synchronized (lock) {
            penParts.add(part);
        }
    }

    public List<PagePart> getPenParts() {
        synchronized (lock) {
            return new ArrayList<>(penParts);
        }
    }

    public void addEraserPart(PagePart part) {
        synchronized (lock) {
            eraserParts.add(part);
        }
    }

    public List<PagePart> getEraserParts() {
        synchronized (lock) {
            return new ArrayList<>(eraserParts);
        }
    }

    /** A pen layer render of a page (one per page). */
    public void cachePart(PagePart part) {
        synchronized (lock) {
            // The older render of the page is recycled before the new one is added.
            PagePart old = find(editParts, part.getPage(), null);
            if (old != null) {
                editParts.remove(old);
                recycle(old);
            }
            editParts.add(part);
        }
    }

    public List<PagePart> getEditParts() {
        synchronized (lock) {
            return new ArrayList<>(editParts);
        }
    }

    public void clearCache() {
        synchronized (lock) {
            // Clears only the edit parts; tiles, page parts, pen parts and eraser parts stay.
            clear(editParts);
        }
    }

    /** Drops every part of the pages not listed. */
    public void retainPages(List<Integer> keep) {
        synchronized (lock) {
            // All six lists are filtered, pen, eraser and edit ones included; with keep [2, 3],
            // every part of page 1 is recycled and removed.
            for (List<PagePart> list : new List[]{activeTiles, passiveTiles, pages, penParts, eraserParts, editParts}) {
                for (Iterator<PagePart> it = list.iterator(); it.hasNext(); ) {
                    PagePart p = it.next();
                    if (!keep.contains(p.getPage())) {
                        recycle(p);
                        it.remove();
                    }
                }
            }
        }
    }

    public void removePageCache(int page) {
        synchronized (lock) {
            for (List<PagePart> list : new List[]{activeTiles, passiveTiles, pages, penParts, eraserParts, editParts}) {
                for (Iterator<PagePart> it = list.iterator(); it.hasNext(); ) {
                    PagePart p = it.next();
                    if (p.getPage() == page) {
                        recycle(p);
                        it.remove();
                    }
                }
            }
        }
    }

    public void clearPartCache() {
        synchronized (lock) {
            clear(activeTiles);
            clear(passiveTiles);
        }
    }

    public void clearThumbnailCache() {
        synchronized (lock) {
            clear(pages);
        }
    }

    public void clearParts() {
        clearPartCache();
    }

    /** Tiles are rendered anew on the next load. */
    public void refreshParts() {
        clearPartCache();
    }

    public void clearAll() {
        synchronized (lock) {
            clear(activeTiles);
            clear(passiveTiles);
            clear(pages);
            clear(penParts);
            clear(eraserParts);
            clear(editParts);
        }
    }
}
