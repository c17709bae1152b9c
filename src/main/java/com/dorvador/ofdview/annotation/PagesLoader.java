/*
 * Turns the view's scroll offsets and zoom into rendering requests for the visible pages of an
 * OFDView. Each pass finds the first and last visible page from the offsets, trims the cache to
 * them, and asks for whole-page thumbnails and pen layers. It then cuts the visible area into
 * 1024-pixel square tiles, expressed as fractions of the scaled page. Every request carries a
 * fresh taskId and is served from the cache manager on a hit, otherwise queued on the view's async
 * rendering tasks. The tile maths reads scrollX and scrollY, which only onScroll and
 * loadCurrentView refresh.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.Path;
import android.graphics.RectF;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.tools.LogUtils;
import com.dorvador.ofdview.tools.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class PagesLoader {

    /**
     * 渲染分块的边长
     */
    private static final int TILE_SIZE = 1024;
    /**
     * Normalized rectangle covering a whole page; tiles and pen regions use the same 0..1
     * fractions of page width and height.
     */
    private final OFDRectF fullRect = new OFDRectF(0, 0, 1, 1);
    private OFDView ofdView;
    /**
     * Scroll distance as non-negative pixels: offsets grow negative as content moves, so
     * -min(offset, 0) turns -300 into 300 and any positive offset into 0.
     */
    private float scrollX;
    private float scrollY;
    /**
     * Incremented before every cache lookup or queued task, so each request carries its own id.
     */
    private long taskId;

    public PagesLoader(OFDView ofdView) {
        this.ofdView = ofdView;
    }

    /**
     * The scroll values must be updated first, because the tile routines reached from
     * loadVisiblePages read them.
     */
    public void onScroll(float scale, boolean disableNormalQ) {
        scrollX = -MathUtils.min(ofdView.getCurrentXOffset(), 0);
        scrollY = -MathUtils.min(ofdView.getCurrentYOffset(), 0);
        loadVisiblePages(scale, disableNormalQ);
    }

    private int validatePage(int pageIndex) {
        // Returns -1 for any index outside 0..pageCount-1, so callers test for a negative result.
        return pageIndex < 0 || pageIndex >= ofdView.getPageCount() ? -1 : pageIndex;
    }

    /**
     * 加载可视页面
     */
    public void loadVisiblePages(float scale, boolean disableNormalQ) {
        int firstPage;
        int lastPage;

        if (ofdView.isSwipeVertical()) {
            // Offsets are negative once scrolled, so subtracting the content height and taking the
            // absolute value gives the viewport's bottom edge; offset -500 with height 2000 probes
            // 500 and 2500.
            firstPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset()));
            lastPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset() - ofdView.getContentRect().height()));
        } else {
            firstPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset()));
            lastPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset() - ofdView.getContentRect().width()));
        }

        // Inclusive list of visible page indexes; the cache keeps only these pages.
        List<Integer> list = new ArrayList<>();
        for (int i = firstPage; i < lastPage + 1; i++) {
            list.add(i);
        }

        //清理能见页面之外的缓存
        ofdView.getCacheManager().retainPages(list);

        // 渲染当前页
        renderThumbnail(ofdView.getCurrentPage(), disableNormalQ);
        // The current page's thumbnail and pen layer are queued before the other visible pages,
        // which the loop below handles with the current page skipped.
        refreshPenPage(ofdView.getCurrentPage(), true, disableNormalQ);

        // render the thumbnail and pen pages render.
        for (int page = firstPage; page < lastPage + 1; page++) {
            if (page == ofdView.getCurrentPage()) {
                continue;
            }
            renderThumbnail(page, disableNormalQ);
            refreshPenPage(page, true, disableNormalQ);
        }
        // Tiles are requested only when the normal quality pass is allowed and the view is zoomed
        // in or not in clear-part mode.
        if (!disableNormalQ && (scale > 1 || !ofdView.isClearPart())) {
            if (ofdView.isSwipeVertical()) {
                // Steps down the content height one tile row at a time plus one extra row; a
                // height of 2000 visits 0, 1024 and 2048.
                for (int i = 0; i < ofdView.getContentRect().height() + TILE_SIZE; i += TILE_SIZE) {
                    preloadTiles(i);
                }
                //重置上次加载的分块索引
                lastIndex = null;
            } else {
                // In horizontal mode only the current page is tiled.
                renderVisibleTiles(ofdView.getCurrentPage());
            }
        }

        // Only a vertical view that is taller than it is wide preloads neighbours and recentres.
        if (ofdView.isSwipeVertical() && ofdView.getContentRect().height() > ofdView.getContentRect().width()) {
            // Maps the content centre into document coordinates, with docXYPage[2] holding the
            // page index.
            float[] docXYPage = ofdView.getDocXYPage(ofdView.getContentRect().centerX(), ofdView.getContentRect().centerY());
            //预加载可见范围前后各一页
            preloadNeighbors(firstPage, lastPage, disableNormalQ);
            //document坐标转换到视窗坐标之后，移动到视窗中心
            if (docXYPage != null) {
                float fx = docXYPage[0];
                float fy = docXYPage[1];
                int pageIndex = (int) docXYPage[2];
                // A 1x1 rect at the document point is pushed through the page matrix, and its
                // bounds give the point in view coordinates, which moveTo then places at the
                // centre of the content rect.
                Path path = new Path();
                path.addRect(fx, fy, fx + 1, fy + 1, Path.Direction.CCW);
                path.transform(ofdView.getMatrix(pageIndex));
                RectF pageRect = new RectF();
                path.computeBounds(pageRect, true);
                float centerX = -pageRect.left + ofdView.getContentRect().width() / 2;
                float centerY = -pageRect.top + ofdView.getContentRect().height() / 2;
                ofdView.moveTo(centerX, centerY, false, true);
            }
        }

    }

    /**
     * Takes a list of page indexes: pages outside the visible range lose their cache entry, pages
     * inside get a pen refresh. A null or empty list does nothing, and exceptions are only logged
     * by message.
     */
    public void loadPages(List<Integer> penPagesRecord) {
        try {
            if (penPagesRecord == null || penPagesRecord.size() == 0) {
                return;
            }
            int firstPage;
            int lastPage;

            if (ofdView.isSwipeVertical()) {
                firstPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset()));
                lastPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset() - ofdView.getContentRect().height()));
            } else {
                firstPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset()));
                lastPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset() - ofdView.getContentRect().width()));
            }
            for (int i = 0; i < penPagesRecord.size(); i++) {
                int pageIndex = penPagesRecord.get(i);
                if (pageIndex < firstPage || pageIndex > lastPage) {
                    //清理能见页面之外的缓存
                    ofdView.getCacheManager().removePageCache(pageIndex);
                } else {
                    refreshPenPage(pageIndex, false, false);
                }
            }
        } catch (Exception e) {
            LogUtils.error("PagesLoader", e.getMessage());
        }
    }

    /**
     * Uses the same range calculation as loadVisiblePages, but requests eraser renders through
     * renderHighQuality with disableNormalQ true, so a cached eraser render is reused when
     * present.
     */
    public void loadCurrentView() {
        scrollX = -MathUtils.min(ofdView.getCurrentXOffset(), 0);
        scrollY = -MathUtils.min(ofdView.getCurrentYOffset(), 0);
        int firstPage, lastPage;

        if (ofdView.isSwipeVertical()) {
            firstPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset()));
            lastPage = ofdView.getPagePivotY(Math.abs(ofdView.getCurrentYOffset() - ofdView.getContentRect().height()));
        } else {
            firstPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset()));
            lastPage = ofdView.getPagePivotX(Math.abs(ofdView.getCurrentXOffset() - ofdView.getContentRect().width()));
        }

        renderHighQuality(ofdView.getCurrentPage(), true);
        for (int page = firstPage; page < lastPage + 1; page++) {
            if (page == ofdView.getCurrentPage()) {
                continue;
            }
            renderHighQuality(page, true);
        }
    }

    /**
     * Renders the thumbnail of a page.
     */
    private void renderThumbnail(int pageIndex, boolean disableNormalQ) {

        ensurePageSize(pageIndex);
        // The optimal size is read after ensurePageSize, so a page measured just now has had its
        // optimal size recalculated.
        float[] pageSize = ofdView.getMapOptimalPagesWH().get(pageIndex);
        if (pageSize == null) {
            return;
        }
        float pageWidth = pageSize[0];
        float pageHeight = pageSize[1];
        // Pages more than three times taller than wide, such as 600x2000 with ratio 3.33, skip
        // thumbnails, and clear-part mode is switched off.
        if (!ofdView.isThumbnailLoad() || pageHeight / pageWidth > 3) {
            //大幅面图-不缓存低质量-后续全部显示高质量
            ofdView.setClearPart(false);
            return;
        }
        // A normal quality below 1 also turns clear-part off, but the thumbnail is still
        // requested.
        if (ofdView.getNormalQuality() < 1) {
            ofdView.setClearPart(false);
        }
        taskId++;
        // A cache hit draws the thumbnail directly; only a miss queues an async render of the
        // whole page.
        if (!ofdView.getCacheManager().renderFromCache(pageIndex, fullRect, true, taskId)) {
            ofdView.mRenderingAsyncTask.addRenderingTask(pageIndex, pageWidth, pageHeight, fullRect, true, taskId);
        }
    }

    /**
     * 渲染可视页面
     *
     * @param page 页码
     */
    private void renderVisibleTiles(int page) {
        ensurePageSize(page);
        // Horizontal distance into this page after removing the page's left position and its gap;
        // it is negative when the page starts right of the viewport, so the first column clamps to
        // 0.
        float xOffset = Math.abs(ofdView.getCurrentXOffset())
                - ofdView.getHorizontalPageLeft(page)
                - ofdView.calculateGabW(page, true);
        int firstTileX = MathUtils.floor(xOffset / TILE_SIZE);
        if (xOffset < 0) {
            firstTileX = 0;
        }
        // Both loops are inclusive and may name one tile past the edge, which renderTile drops.
        // With xOffset 1500 and width 1080, columns 1 to ceil(2.52)=3 are requested.
        int lastTileX = MathUtils.ceil((xOffset + ofdView.getContentRect().width()) / TILE_SIZE);
        for (int col = firstTileX; col <= lastTileX; col++) {
            float gabw = ofdView.calculateGabW(page, false);
            int row;
            // Rows count from the vertical gap above the page; while scrollY is still inside the
            // gap, the first row is 0.
            int firstTileY = scrollY < gabw ? 0 : MathUtils.floor((scrollY - gabw) / TILE_SIZE);
            int lastTileY = MathUtils.ceil((scrollY + ofdView.getContentRect().height()) / TILE_SIZE);
            for (row = firstTileY; row <= lastTileY; row++) {
                renderTile(page, row, col);
            }
        }
    }

    public void renderHighQuality(int pageIndex, boolean disableNormalQ) {
        ensurePageSize(pageIndex);
        float[] pageSize = ofdView.getMapOptimalPagesWH().get(pageIndex);
        if (pageSize == null) {
            return;
        }
        float pageWidth = pageSize[0];
        float pageHeight = pageSize[1];
        if (pageHeight / pageWidth > 3) {
            //大幅面图-不缓存低质量-后续全部显示高质量
            ofdView.setClearPart(false);
            return;
        }
        taskId++;
        // With disableNormalQ false the cache is never consulted and an eraser render is always
        // queued; with true, a cached eraser render is used when found.
        if (!disableNormalQ || !ofdView.getCacheManager().renderEraserFromCache(pageIndex, fullRect, taskId)) {
            ofdView.mEraserAsyncTask.addEraserTask(pageIndex, pageWidth, pageHeight, fullRect, taskId);
        }
    }

    /**
     * 渲染指定页面 for pen
     *
     * @param page         页码
     * @param high         是否高清
     * @param disableNormalQ 为true时不渲染
     */
    private void refreshPenPage(int page, boolean high, boolean disableNormalQ) {
        // Nothing is queued when normal quality is disabled or the view does not ask for a pen
        // refresh.
        if (disableNormalQ || !ofdView.isRefrshPen()) {
            return;
        }
        if (!ofdView.isSwipeVertical() && page != ofdView.getCurrentPage()) {
            //横向滑动时，只渲染当前页
            return;
        }
        ensurePageSize(page);
        float[] pageSize = ofdView.getMapOptimalPagesWH().get(page);
        if (pageSize == null) {
            return;
        }

        taskId++;
        float penStartX;
        float penStartY;
        float penEndX;
        float penEndY;
        // Page bounds in scaled view pixels: vertical pages stack from getVerticalPageTop with the
        // gap as left margin, while horizontal pages take their left position plus gap, with the
        // gap as top margin.
        if (ofdView.isSwipeVertical()) {
            penStartY = ofdView.getVerticalPageTop(page);
            penEndY = penStartY + ofdView.toCurrentScale(pageSize[1]);
            penStartX = ofdView.calculateGabW(page, true);
            penEndX = penStartX + ofdView.toCurrentScale(pageSize[0]);
        } else {
            penStartX = ofdView.getHorizontalPageLeft(page) + ofdView.calculateGabW(page, true);
            penStartY = ofdView.calculateGabW(page, false);
            penEndY = penStartY + ofdView.toCurrentScale(pageSize[1]);
            penEndX = penStartX + ofdView.toCurrentScale(pageSize[0]);
        }

        // Negated offsets give positive scroll distances; a viewport already past the page's right
        // or bottom edge gets no pen task.
        float currentXOffset = -ofdView.getCurrentXOffset();
        float currentYOffset = -ofdView.getCurrentYOffset();
        if (currentYOffset >= penEndY || currentXOffset >= penEndX) {
            return;
        }

        float left = 0;
        float right = 1;
        float top = 0;
        float bottom = 1;

        // Each edge becomes a fraction of the scaled page, cut to the viewport. Page width 2000 at
        // x 0, scroll 500, content width 1000: left = 500/2000 = 0.25, right = 1 -
        // (2000-500-1000)/2000 = 0.75.
        if (currentXOffset > penStartX) {
            left = (currentXOffset - penStartX) / ofdView.toCurrentScale(pageSize[0]);
        }
        if (penEndX > currentXOffset + ofdView.getContentRect().width()) {
            right = right - (penEndX - currentXOffset - ofdView.getContentRect().width()) / ofdView.toCurrentScale(pageSize[0]);
        }
        if (currentYOffset > penStartY) {
            top = (currentYOffset - penStartY) / ofdView.toCurrentScale(pageSize[1]);
        }
        if (ofdView.getContentRect().height() + currentYOffset < penEndY) {
            bottom = bottom - (penEndY - currentYOffset - ofdView.getContentRect().height()) / ofdView.toCurrentScale(pageSize[1]);
        }
        OFDRectF tile = new OFDRectF(left, top, right, bottom);

        // The first task draws only the visible fraction, uncached; pages with height/width under
        // 3 also get a cached whole-page task that carries the visible fraction as its tile
        // argument.
        ofdView.addRenderingPenTask(page, pageSize[0], pageSize[1], tile, null, false, taskId);
        if (pageSize[1] / pageSize[0] < 3) {
            ofdView.addRenderingPenTask(page, pageSize[0], pageSize[1], fullRect, tile, true, taskId);
        }
    }

    private void ensurePageSize(int pageIndex) {
        // pageWH[2] works as a measured flag: at 0 the real size is fetched with content padding,
        // the flag is set to 1 and the optimal sizes are recalculated.
        float[] pageWH = ofdView.getMapPagesWH().get(pageIndex);
        if (pageWH[2] == 0) {
            synchronized (this) {
                float[] originalPageWH = ofdView.getPageWH(pageIndex, ofdView.getContentBoxPadding());
                pageWH[0] = originalPageWH[0];
                pageWH[1] = originalPageWH[1];
                pageWH[2] = 1;
                ofdView.getMapPagesWH().put(pageIndex, pageWH);
                ofdView.calculateOptimalWidthAndHeight();
            }
        }
    }

    /**
     * Loads the row of tiles at the given vertical position, and the last row of the
     * previous page when a page boundary lies within the tile.
     */
    private void preloadTiles(int pos) {

        // Offsets are negative, so this is the negated document y of the row at pos; its absolute
        // value is the scroll distance plus pos.
        float height = ofdView.getCurrentYOffset() - (float) pos;

        if (pos > 0) {
            // Checks whether a page boundary lies between the previous row and this one, and if so
            // loads the upper page's last row and the lower page's first row. Example: page 0 is
            // 1500 tall and page 1 starts at 1500, scroll is 600 and pos is 1024. Then 600 is on
            // page 0, 1624 is on page 1, and row floor(600/1024)+1 = 1 of page 0 is loaded.
            float top = Math.abs(ofdView.getCurrentYOffset() - (pos - TILE_SIZE));
            int topTile = ofdView.getPagePivotY(top);
            int bottomTile = ofdView.getPagePivotY(Math.abs(height));
            if (topTile != -1 && topTile < bottomTile) {
                TileIndex lastRowTileIndex = new TileIndex();
                lastRowTileIndex.page = topTile;
                lastRowTileIndex.row = MathUtils.floor((top - ofdView.getVerticalPageTop(topTile)) / TILE_SIZE) + 1;
                lastRowTileIndex.col = MathUtils.floor(scrollX / TILE_SIZE);
                loadTiles(lastRowTileIndex);
                TileIndex tileIndex = locateTile(height);
                if (tileIndex.row >= 1) {
                    tileIndex.row = 0;
                    loadTiles(tileIndex);
                }
            }
        }
        // The row under this position is always attempted; loadTiles itself skips invalid pages
        // and a repeat of the last index.
        TileIndex tileIndex = locateTile(height);
        if (validatePage(tileIndex.page) >= 0) {
            ensurePageSize(tileIndex.page);
        }
        loadTiles(tileIndex);
    }

    /**
     * Turns an absolute document offset into page, row and column. The page always comes from the
     * Y pivot, and when it is -1 the row and col stay 0. Vertical example: offset 3000 on a page
     * whose top is 2500 gives row floor(500/1024)=0.
     */
    public TileIndex locateTile(float offset) {
        TileIndex tileIndex = new TileIndex();
        float absOffset = Math.abs(offset);
        int page = ofdView.getPagePivotY(absOffset);
        tileIndex.page = page;
        if (page == -1) {
            return tileIndex;
        }
        if (ofdView.isSwipeVertical()) {
            float topY = ofdView.getVerticalPageTop(page);
            float top = absOffset - topY;
            tileIndex.row = MathUtils.floor(top / TILE_SIZE);
            tileIndex.col = MathUtils.floor(scrollX / TILE_SIZE);
        } else {
            float xOffset = absOffset - ofdView.getHorizontalPageLeft(page) - ofdView.calculateGabW(page, true);
            tileIndex.col = MathUtils.floor(xOffset / TILE_SIZE);
            if (xOffset < 0) {
                tileIndex.col = 0;
            }
            tileIndex.row = MathUtils.floor(scrollY / TILE_SIZE);
        }
        return tileIndex;
    }

    /**
     * Last index passed to loadTiles. A consecutive request with equal page, row and column is
     * dropped, and loadVisiblePages clears this field after each vertical sweep so the next sweep
     * is not blocked.
     */
    private TileIndex lastIndex;

    public void loadTiles(TileIndex tileIndex) {
        if (validatePage(tileIndex.page) < 0) {
            return;
        }
        if (tileIndex.equals(lastIndex)) {
            return;
        }
        lastIndex = tileIndex;
        // Columns run from scrollX's tile up to the viewport end, exclusive: scrollX 0 with width
        // 1080 gives columns 0 and 1.
        int firstTileX = MathUtils.floor(scrollX / TILE_SIZE);
        int lastTileX = MathUtils.ceil((scrollX + ofdView.getContentRect().width()) / TILE_SIZE);
        for (int col = firstTileX; col < lastTileX; col++) {
            renderTile(tileIndex.page, tileIndex.row, col);
        }
    }

    /**
     * Renders the thumbnails of the pages just before and after the visible range.
     */
    private void preloadNeighbors(int firstIndex, int lastIndex, boolean disableNormalQ) {

        // Preloads one thumbnail on each side of the visible range, kept within the first and last
        // pages.
        if (firstIndex >= 1) {
            renderThumbnail(firstIndex - 1, disableNormalQ);
        }

        if (lastIndex + 1 < ofdView.getPageCount()) {
            renderThumbnail(lastIndex + 1, disableNormalQ);
        }
    }

    /**
     * Render a tile that might be visible.
     *
     */
    private void renderTile(int page, int row, int col) {

        float[] pageSize = ofdView.getMapOptimalPagesWH().get(page);

        if (pageSize == null) {
            return;
        }

        // Tile maths uses the page size at the current zoom, so 1024 pixels are a smaller fraction
        // of a more zoomed page.
        float optimalWidth = ofdView.toCurrentScale(pageSize[0]);
        float optimalHeight = ofdView.toCurrentScale(pageSize[1]);

        float left = TILE_SIZE * col;
        float fLeft = left / optimalWidth;
        // A tile starting past the page edge is skipped; this check is what lets callers overshoot
        // their loops.
        if (fLeft > 1) {
            return;
        }
        float top = TILE_SIZE * row;
        float fTop = top / optimalHeight;
        if (fTop > 1) {
            return;
        }

        float itemWidth = TILE_SIZE;
        float fWidth = itemWidth / optimalWidth;
        float itemHeight = TILE_SIZE;
        float fHeight = itemHeight / optimalHeight;
        //边缘tile单独处理
        if (fLeft + fWidth > 1) {
            // Edge tiles are clipped to the page: with scaled width 1500, col 1 gives fLeft 0.683,
            // and its width is cut from 0.683 to 0.317.
            fWidth = 1 - fLeft;
        }
        if (fTop + fHeight > 1) {
            fHeight = 1 - fTop;
        }
        OFDRectF tile = new OFDRectF(fLeft, fTop, fLeft + fWidth, fTop + fHeight);

        taskId++;
        // Tiles use the non-thumbnail cache; a miss queues an async tile render with the column
        // and row attached.
        if (!ofdView.getCacheManager().renderFromCache(page, tile, false, taskId)) {
            ofdView.mRenderingAsyncTask.addTileRenderingTask(page, optimalWidth, optimalHeight, tile, col, row, false, taskId);
        }
    }

    /**
     * Value-compared tile position used to detect repeated loadTiles requests; fields left unset
     * default to 0.
     */
    public class TileIndex {
        public int page;
        public int row;
        public int col;

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof TileIndex)) {
                return false;
            }
            TileIndex tileIndex = (TileIndex) obj;
            return page == tileIndex.page && row == tileIndex.row && col == tileIndex.col;
        }
    }
}
