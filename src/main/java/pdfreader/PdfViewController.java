/*
 * Declares what a page view offers the reader: page rendering and loading state, zoom and
 * coordinate conversion, text selection, drawing and note input, hit tests for links, notes and
 * selection handles, search boxes, and cleanup. Methods take view coordinates as separate x and y
 * floats.
 */
package pdfreader;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalratec.bookreadpdf.bookreadslideview.HitKind;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;

import java.util.List;
import java.util.Vector;

public interface PdfViewController {

        void editPutText(String notePath, String noteId, YcanPDFReaderView r);
        void endNote(YcanPDFReaderView r);
        void setSelectionActive(boolean active);
        /**
         * The selection start and end each take an index plus the touch point.
         */
        void setSelectionStart(int position, float x, float y);
        void setSelectionEnd(int position, float x, float y);
        void beginSelection(float x, float y, YcanPDFReaderView r);
        int startSelect(float normalizedX, float y);
        int getTextIndexAt(float normalizedX, float y);
        void setScreenLoadedValue(boolean value);
        boolean hasSelection();
        void clearSelection();
        void setScale(float scale);
        void drawOverlay();
        void endDrawNoteLine(YcanPDFReaderView r);
        float getZoom();
        void update();
        void endDrawArrow(YcanPDFReaderView r);
        void redrawnotest(float x, float y);
        void renderPage(int position, PointF size);
        void setdrawMode(int drawingMode);
        void startNotebook(float x, float y);
        void addNotebookPoint(float x, float y);
        void showLoading(int position);
        void DrawArrow(float x, float y);
        void addNote(float x, float y);
        String getputTextContent();
        RectF getTextRect(int docPtr);
        /**
         * Each of the four coordinate conversions returns its result as a Vector of Float instead
         * of a point object.
         */
        Vector<Float> toParentOffset(float x, float y);
        PointF[][] getPageBounds();
        void setSearchBoxes(List<Rect> rects);
        void setSelTextDir(int d);
        int getSelTextDir();
        /**
         * Returns an int code, while hitTestNote returns a String and getLinkInfoAt returns a
         * HitKind.
         */
        int hitTestSelection(float x, float y);
        void setHandleIndex(float x, float y, int handleIndex);
        void clearEditText();
        void DrawNoteLine(float x, float y);
        void startNote(float x, float y);
        void removePatch();
        Vector<Float> toUnzoomedOffset(float x, float y);
        void hideLoading();
        Vector<Float> toPageOffset(float x, float y);
        HitKind getLinkInfoAt(float x, float y);
        Vector<Float> toScreenOffset(float x, float y);
        void updatePatch(boolean uiVisible);
        /**
         * Takes a Runnable to be called when changes are reported.
         */
        void setChangeReporter(Runnable reporter);
        void setLinkHighlighting(boolean flag);
        void setCsreenMode(long mode);
        String hitTestNote(float x, float y, String dir);
        int getRightIndex();
        int getViewLeft();
        int getViewTop();
        void releaseBitmaps();
        void setAnnotationsVisible(boolean visible);
        PointF[][] getDraw();
        void refresh();
        int getLeftIndex();
        void destroy();
        /**
         * A getter and setter pair for a long note id.
         */
        void setChecknoteId(long checknoteId);
        long getChecknoteId();
        int getPage();
}
