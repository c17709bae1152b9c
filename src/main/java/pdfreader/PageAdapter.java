package pdfreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFPageView;
import com.pelviro.PDFFileLib;

/**
 * Custom Adapter for PDF pages
 * Caches 1 bitmap of the parent view's size:
 *   - the bitmap is passed to every YcanPDFPageView created by this adapter
 *     and used in its render process
 */
public class PageAdapter extends BaseAdapter {
    private long docPtr;
    private PDFFileLib pdfFile;
    private final Context context;
    private final SparseArray<PointF> pageSizes;

    private Bitmap cachedBitmap;
    private String filePath;

    public PageAdapter(Context c) {
        context=c;
        pageSizes = new SparseArray<PointF>();
    }

    public void setDocument(PDFFileLib pdf, long dp, String fp) {
        pdfFile = pdf;
        docPtr = dp;
        filePath = fp;
    }

    public int getCount() {
        // setDocument must be called first, or pdfFile is null here.
        return (int) pdfFile.getMaxPage(docPtr);
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0;
    }

    // create a new YcanPDFPageView (recycle if possible)
    public View getView(final int position, View convertView, ViewGroup parent) {
        YcanPDFPageView pageView;
        // The PDF library takes 1-based page numbers, while adapter positions are 0-based.
        final int pageNum = position +1;

        // Recycled views are reused as they are, and only new views are built with the parent's
        // current size and bitmap.
        if (convertView == null) { // if it's not recycled, initialize some attributes
            // create a cached bitmap the size of the parent view
            if (cachedBitmap == null || cachedBitmap.getWidth() != parent.getWidth()
                    || cachedBitmap.getHeight() != parent.getHeight()) {
                cachedBitmap = Bitmap.createBitmap(parent.getWidth(),
                        parent.getHeight(), Bitmap.Config.ARGB_8888);
            }
            pageView = new YcanPDFPageView(context, docPtr, pdfFile,
                    new Point(parent.getWidth(), parent.getHeight()), cachedBitmap,
                    filePath);
        } else {
            pageView = (YcanPDFPageView) convertView;
        }

        // if we already know the page size, then render it
        // otherwise, load the page size on a background thread
        // and render the page as soon as we know what size it is
        // (to avoid having to redraw the page)
        PointF pageSize = pageSizes.get(pageNum);
        if (pageSize != null) {
            pageView.renderPage(pageNum, pageSize);
        } else {
            pageView.showLoading(pageNum);
            // The view may be recycled for another page before the size arrives. The size is
            // cached either way, but the page is rendered only if the view still shows pageNum.
            final YcanPDFPageView boundView = pageView;
            new AsyncTask<Void, Void, PointF>() {
                @Override
                protected PointF doInBackground(Void... params) {
                    long sz1 = pdfFile.getOriPageWidth(docPtr, pageNum);
                    long sz2 = pdfFile.getOriPageHeight(docPtr, pageNum);
                    return new PointF(sz1, sz2);
                }
                @Override
                protected void onPostExecute(PointF result) {
                    super.onPostExecute(result);
                    pageSizes.put(pageNum, result);
                    if (boundView.getPage() == pageNum) {
                        // if page same as current page in view, can redraw it now
                        boundView.renderPage(pageNum, result);
                    }
                }
            }.execute((Void) null);
        }

        return pageView;
    }
}
