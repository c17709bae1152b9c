package pdfreader;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalratec.bookreadpdf.bookreadslideview.HitKind;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;

import java.util.List;
import java.util.Vector;

/**
 * Page view contract covering selection, notes and strokes, coordinate conversion, search boxes,
 * links, loading state and bitmap caching.
 */
public interface PdfViewController {

        void loadNote(String notePath, String noteId, YcanPDFReaderView r);
        void commitNoteStrokes(YcanPDFReaderView r);
        void setSelectionActive(boolean active);
        void setSelectionStart(int position, float x, float y);
        void setSelectionEnd(int position, float x, float y);
        void beginSelection(float x, float y, YcanPDFReaderView r);
        int findNearestTextIndex(float normalizedX, float y);
        int findTextIndexAt(float normalizedX, float y);
        void setScreenLoadedValue(boolean value);
        boolean hasSelection();
        void clearSelection();
        void setScale(float scale);
        void refreshOverlay();
        void commitLines(YcanPDFReaderView r);
        float getZoom();
        void update();
        void resetDrawing(YcanPDFReaderView r);
        void onTouchMoved(float x, float y);
        void renderPage(int position, PointF size);
        void setdrawMode(int drawingMode);
        void startNoteStroke(float x, float y);
        void addNoteStrokePoint(float x, float y);
        void showLoading(int position);
        void startLineStroke(float x, float y);
        void addPenPoint(float x, float y);
        String getputTextContent();
        RectF getTextRect(int docPtr);
        /**
         * Coordinate conversions return a Vector of Float rather than a point type.
         */
        Vector<Float> pageToScreen(float x, float y);
        PointF[][] getPageBounds();
        void setSearchBoxes(List<Rect> rects);
        void setSelTextDir(int d);
        int getSelTextDir();
        int hitTestSelection(float x, float y);
        void setHandleIndex(float x, float y, int handleIndex);
        void clearEditText();
        void startHighlightStroke(float x, float y);
        void startPenStroke(float x, float y);
        void clearOverlayCache();
        Vector<Float> screenToPage(float x, float y);
        void hideLoading();
        Vector<Float> toPageOffset(float x, float y);
        HitKind getLinkInfoAt(float x, float y);
        Vector<Float> pageToScreenScaled(float x, float y);
        void updateCacheLayout(boolean uiVisible);
        void setChangeReporter(Runnable reporter);
        void setLinkHighlighting(boolean flag);
        void setCsreenMode(long mode);
        String findNoteAt(float x, float y, String dir);
        int getRightIndex();
        int getViewLeft();
        int getViewTop();
        void recycleBitmaps();
        void setAnnotationsVisible(boolean b);
        void resetZoom();
        int getLeftIndex();
        void destroy();
        void setChecknoteId(long checknoteId);
        long getChecknoteId();
        int getPage();
}
