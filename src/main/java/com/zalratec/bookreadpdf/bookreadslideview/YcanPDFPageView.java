/*
 * Draws one PDF page and its saved notes for the reader view. Its render task draws bitmap patches
 * through PDFFileLib and, for page numbers above zero, stores the page's characters in a static
 * map shared by every page view, keyed by the page number as text. The note methods read records
 * for bookPath and mPageNumber from annotationStore and do nothing until that page's characters
 * are cached, so a page must render before its notes are drawn, moved, resized or rotated. Changed
 * note content is rebuilt through AnnotationHelper and saved by record id; drawing goes to
 * AnnotationRenderer and ReaderHelper.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Annotation;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelviro.PDFFileLib;
import com.pelviro.PDFText;

import reader.annotation.AnnotationRenderer;
import database.NoteDatabase;

import pdfreader.PageData;
import pdfreader.PdfViewController;
import pdfreader.TaskCallback;

import database.NoteDatabase;

import annotation.AnnotationHelper;

import app.reader.util.ReaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YcanPDFPageView extends PageView implements PdfViewController {
	
	/**
	 * Library handle used together with documentId for character extraction and patch rendering.
	 */
	private PDFFileLib  pdfFile = null;
	private long documentId = 0;
	private int pageIndex = -1;
	/**
	 * Source of note records. Each record is a map read by keys such as "id", "pageNum",
	 * "annotationIndex", "context" and "lock".
	 */
	private NoteDatabase annotationStore = null;
	private NoteDatabase storeHelper = null;
	private String bookPath = null;
	private ReaderHelper drawHelper = null;
	public AnnotationRenderer annotationRenderer = null;
	
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Static, so one map serves every page view. It is created by the first constructor or render
	 * task that finds it null, and setTextCache replaces it wholesale.
	 */
	private static Map<String, List<PDFText>> pdfTextCache = null;
	
	/**
	 * destroy cancels and clears several of these task handles.
	 */
	private AsyncTask<String, Void, Boolean> checkStringTask;
	private AsyncTask<String, Void, Void> stringTask;
	private AsyncTask<PointF[], Void, Void> pointsTask;
	private AsyncTask<PointF[][], Void, Void> pathsTask;
	private AsyncTask<Integer, Void, Void> indexTask;
	private AsyncTask<Void, Void, String> loadStringTask;
	private AsyncTask<Void, Void, Boolean> checkTask;
	private Runnable changeReporter;
	private AsyncTask<Void, Void, List<PDFText>> loadTextTask;
	private AsyncTask<Void, Void, PageData> pageDataTask;
	private RectF[] highlightRects;
	private Annotation[] annotations;
	private AsyncTask<Void, Void, RectF[]> rectsTask;
	
	private AlertDialog lockDialog;
	private AlertDialog.Builder lockDialogBuilder;
	private AlertDialog.Builder deleteDialogBuilder;
	private AlertDialog.Builder confirmDialogBuilder;
	private AlertDialog.Builder editDialogBuilder;
	private AlertDialog editDialog;
	private EditText passwordInput;
	private EditText noteInput;
	private AlertDialog.Builder linkDialogBuilder;
	
	public YcanPDFPageView(Context context, long documentId, PDFFileLib pdfFile, Point size,
			Bitmap sharedHqBm, String bookPath) {
		super(context, size, sharedHqBm);
		this.pdfFile = pdfFile;
		this.documentId = documentId;
		this.bookPath = bookPath;
		
		// The renderer is bound to this document's library handle and id.
		this.annotationRenderer = new AnnotationRenderer(context, pdfFile, documentId);
		if (annotationStore == null){
			annotationStore = new NoteDatabase(context);
		}
		if (storeHelper == null){
			storeHelper = new NoteDatabase(context);
		}
		if (this.drawHelper == null) {
			drawHelper = new ReaderHelper(context);
		}
		
		// Created only when absent, so building another page view keeps the texts cached by
		// earlier ones.
		if (pdfTextCache == null) {
			pdfTextCache = new HashMap<String, List<PDFText>>();
		}
		
		// Screen size in pixels from the default display; drawSelectionBitmap passes it to the
		// magnifier.
		if (screenWidth == 0 || screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		
	}
	
	/**
	 * Returns null when no cache exists or the page has not been rendered yet. The note methods
	 * treat that as a reason to skip their work.
	 */
	public static List<PDFText> getTextForPage(int pageIndex) {
		if (pdfTextCache != null) {
			return pdfTextCache.get(String.valueOf(pageIndex));
		}
		
		return null;
	}
	
	public static Map getTextCache() {
		return pdfTextCache;
	}
	
	/**
	 * Replaces the whole shared map, dropping the texts cached for every page, and returns the new
	 * map.
	 */
	public static Map setTextCache(Map textsMap) {
		pdfTextCache = textsMap;
		return pdfTextCache;
	}
	
	/**
	 * Static accessors used by the render task's background code.
	 */
	public static long getDocumentId(YcanPDFPageView instance){
		
		return instance.documentId;
	}
	
	public static PDFFileLib getPdfFile(YcanPDFPageView instance){
		
		return instance.pdfFile;
	}
	
	@Override
	public void beginSelection(float x, float y, YcanPDFReaderView layout) {
		// Starts a selection by opening the text editor at the touch point with -1 indices and
		// empty strings.
		showEditText(-1, -1, "",x, y, "", layout);
	}
	
	@Override
	public void drawnotebook(Canvas canvas, float dpi,long annotationIndex, boolean notebookActive) {
		// Records for the current page; a null list draws nothing.
		List<Map<String, Object>> notesList = annotationStore.getPageAnnotations(bookPath, String.valueOf(mPageNumber));
		if (notesList == null) return;
		int size = notesList.size();
		List<PDFText> pageTexts = getTextForPage(mPageNumber);
		// Notes are drawn only once this page's characters are cached, since the renderer is
		// handed pageTexts.
		if (size > 0 && pageTexts != null) {
			for (int i = 0; i < size; i++) {
				String pageNum = notesList.get(i).get("pageNum").toString();

				// Each record is filtered again by its own pageNum, which must parse as an
				// integer.
				if (mPageNumber == Integer.parseInt(pageNum)) {
					String context = notesList.get(i).get("context").toString();
					String lock = notesList.get(i).get("lock").toString();
					annotationRenderer.drawAnnotation( canvas, bookPath, dpi, context, mPageNumber, pageTexts, annotationIndex, lock, notebookActive);
				}
			}
		}
	}

	@Override
	public void drawSelectionRect(Canvas canvas,Vector<Float> points, Vector<Float> offset) {
		
		drawHelper.addSelectBitmaps(canvas, points, offset);
		
	}

	@Override
	public void drawHighlights(Canvas canvas, float dpi) {
		
		drawHelper.drawTextOverlays(canvas, dpi, mPageNumber);
	}

	@Override
	public HitKind getLinkInfoAt(float x, float y) {
		return HitKind.Nothing;
	}

	@Override
	public void setLinkHighlighting(boolean highlight) {
			
	}

	@Override
	public void setScale(float scale) {
		
	}
	
	@Override
	public boolean hasSelection() {
		
		return false;
	}

	@Override
	public void drawPageLayer(Canvas canvas) {
		
	}

	@Override
	public void clearSelection() {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void saveBookNote(long annotationIndex, float scale, float resultPoswidth,float resultPosheight, int offsetPos, int offsetPosY, float scalex, float scaley, final YcanPDFReaderView layout) {
		// Looks up the moved note by annotationIndex. The list must hold at least one record,
		// because its first entry is read below.
		List<Map<String, Object>> notesList = annotationStore.getAnnotationById(bookPath, String.valueOf(annotationIndex));
		if (notesList == null) return;
		
			List<PDFText> pageTexts = getTextForPage(mPageNumber);
			if (pageTexts != null) {
				
				// An empty uniqueValue means only this record is shifted. Otherwise every record
				// sharing the same uniqueValue is shifted by the same offset.
				String picUniqueValue = notesList.get(0).get("uniqueValue").toString();
				
				if (picUniqueValue.length() == 0) {
					List<Map<String, Object>> notesList2 = annotationStore.getAnnotationById(bookPath, String.valueOf(annotationIndex));

					AnnotationHelper annotationHelper = new AnnotationHelper(mContext);

					Map<String, Object> infoList = notesList2.get(0);
					String annotationId = infoList.get("id").toString();
					String contextEnging = infoList.get("context").toString();
					annotationHelper.setContent(contextEnging);

					String pntNotes = annotationHelper.getContent();
					String notes = "";
					String pntValue = "";
					// Splits the content at "<Notes>". The 7 characters of that tag and the last 8
					// characters, "</Notes>", are cut off to get the note text, and everything
					// before the tag holds the points. For example,
					// "<Point><X>10.0</X><Y>20.0</Y></Point><Notes>hi</Notes>" gives notes "hi".
					// Without the tag the whole content is treated as points and notes stay empty.
					int pos = pntNotes.indexOf("<Notes>");
					if (pos != -1) {
						String pntTemp = pntNotes.substring(pos, pntNotes.length());
						notes = pntTemp.substring(7, pntTemp.length() - 8);
						pntValue = pntNotes.substring(0, pos);
					} else {
						pntValue = pntNotes.substring(0, pntNotes.length());
					}

					Vector vec = new Vector();
					// Captures each run after '>' that has no '<' or '/' and is followed by "</".
					// Gaps made only of tags, such as "><X", are skipped, so the numbers come out
					// in order X, Y, X, Y.
					Pattern pattern = Pattern.compile(">([^</]+)</");
					Matcher matcher = pattern.matcher(pntValue);
					while (matcher.find()) {
						vec.add(Float.valueOf(matcher.group(1)));
					}

					String newPntValue = "";
					// Values are taken in pairs. A point with -1 in either coordinate is kept as
					// is; other points move by the offsets. For example, (10, 20) with offsets 5
					// and -3 becomes (15, 17), written as "<X>15.0</X><Y>17.0</Y>".
					for (int i = 0; i < vec.size(); i += 2) {
						float newPntX = (Float) vec.get(i);
						float newPntY = (Float) vec.get(i + 1);
						if (newPntX != -1 && newPntY != -1) {
							newPntX = newPntX + resultPoswidth;
							newPntY = newPntY + resultPosheight;
						}

						newPntValue = newPntValue + "<Point><X>" + newPntX + "</X>"
								+ "<Y>" + newPntY + "</Y></Point>";
					}

					// Note text is wrapped again so it survives the rebuild. Content without a
					// notes tag comes back with an empty "<Notes></Notes>".
					String addNotes = "<Notes>" + notes + "</Notes>";
					newPntValue = newPntValue + addNotes;

					annotationHelper.reset();
					annotationHelper.setPointsAndNotes(newPntValue);

					String pntAndNotes = annotationHelper.toContent();
					// The rebuilt content is saved under the record's own id, so that row is
					// updated in place.
					annotationStore.updateAnnotation(annotationId, pntAndNotes);
					
					// lockMode runs after the single-record save and, in the group case, after
					// each record's save.
					layout.lockMode();
					return;
				}

				List<Map<String, Object>> notesList2 = annotationStore
						.queryByUniqueValue(bookPath, picUniqueValue);
				for (int i = 0; i < notesList2.size(); i++) {
					AnnotationHelper annotationHelper = new AnnotationHelper(mContext);

					Map<String, Object> infoList = notesList2.get(i);
					String annotationId = infoList.get("id").toString();
					String contextEnging = infoList.get("context").toString();
					annotationHelper.setContent(contextEnging);

					String pntNotes = annotationHelper.getContent();
					String notes = "";
					String pntValue = "";
					int pos = pntNotes.indexOf("<Notes>");
					if (pos != -1) {
						String pntTemp = pntNotes.substring(pos, pntNotes.length());
						notes = pntTemp.substring(7, pntTemp.length() - 8);
						pntValue = pntNotes.substring(0, pos);
					} else {
						pntValue = pntNotes.substring(0, pntNotes.length());
					}

					Vector vec = new Vector();
					Pattern pattern = Pattern.compile(">([^</]+)</");
					Matcher matcher = pattern.matcher(pntValue);
					while (matcher.find()) {
						vec.add(Float.valueOf(matcher.group(1)));
					}

					String newPntValue = "";
					for (int j = 0; j < vec.size(); j += 2) {
						float newPntX = (Float) vec.get(j);
						float newPntY = (Float) vec.get(j + 1);
						if (newPntX != -1 && newPntY != -1) {
							newPntX = newPntX + resultPoswidth;
							newPntY = newPntY + resultPosheight;
						}

						newPntValue = newPntValue + "<Point><X>" + newPntX + "</X>"
								+ "<Y>" + newPntY + "</Y></Point>";
					}

					String addNotes = "<Notes>" + notes + "</Notes>";
					newPntValue = newPntValue + addNotes;

					annotationHelper.reset();
					annotationHelper.setPointsAndNotes(newPntValue);

					String pntAndNotes = annotationHelper.toContent();
					annotationStore.updateAnnotation(annotationId, pntAndNotes);
					
					layout.lockMode();
				}
			}
	}
	
	@Override
	public void saveNoteLine(long annotationIndex, float resultPoswidth,float resultPosheight, float screenRatio,float scalex) {
		
		// Resizes a picture note: finds the current-page record with a matching annotationIndex
		// and returns after updating it. Nothing happens until this page's text is cached.
		List<Map<String, Object>> notesList = annotationStore.getPageAnnotations(bookPath, String.valueOf(mPageNumber));
		if (notesList == null) return;
		
		int size = notesList.size();
		List<PDFText> pageTexts = getTextForPage(mPageNumber);
		if (size > 0 && pageTexts != null) {
			for (int i = 0; i < size; i++) {
				String pageNum = notesList.get(i).get("pageNum").toString();
				String indexNum = notesList.get(i).get("annotationIndex").toString();
				
				int annotationPageNum = Integer.parseInt(pageNum);
				int noteIndex = Integer.parseInt(indexNum);

				if (mPageNumber == annotationPageNum && annotationIndex == noteIndex) {

					String annotationId = notesList.get(i).get("id").toString();
					String contextEnging = notesList.get(i).get("context").toString();
					AnnotationHelper annotationHelper = new AnnotationHelper(getContext());
					annotationHelper.setContent(contextEnging);

					String contentZoom = annotationHelper.getValue("Zoom");
					String scalew = annotationHelper.getValue("ScaleW");
					// A missing ScaleW or ScaleH counts as zero. Present values must be integer
					// text, since Integer.valueOf parses them.
					if (scalew == null) {
						scalew = "0";
					}
					String scaleh = annotationHelper.getValue("ScaleH");
					if (scaleh == null) {
						scaleh = "0";
					}

					int widthScale = Math.abs(Integer.valueOf(scalew));
					int heightScale = Math.abs(Integer.valueOf(scaleh));

					Bitmap bitmap = BitmapFactory.decodeFile(annotationHelper.getValue("PicPath"));
					// If no picture can be decoded from PicPath, the record is left untouched.
					if (bitmap == null) return;
					int bitoldwidth = bitmap.getWidth();
					int bitoldheight = bitmap.getHeight();
					// Extra size beyond the bitmap's own: old size times screenRatio, minus old
					// size, plus the stored extra times screenRatio. Width 100, ratio 1.5 and
					// ScaleW 20 give 150 - 100 + 30 = 80; height 200, ratio 1.5 and ScaleH 0 give
					// 100.
					int newwidth = (int) (bitoldwidth * screenRatio - bitoldwidth + widthScale * screenRatio);
					float newheight = bitoldheight * screenRatio - bitoldheight + heightScale * screenRatio;

					annotationHelper.putValue("ScaleW", String.valueOf(newwidth));
					// Height is truncated to int when stored, so the next Integer.valueOf read can
					// parse it.
					annotationHelper.putValue("ScaleH", String.valueOf((int) newheight));

					String pntNotes = annotationHelper.getContent();
					String notes = "";
					String pntValue = "";
					int pos = pntNotes.indexOf("<Notes>");
					if (pos != -1) {
						String pntTemp = pntNotes.substring(pos, pntNotes.length());
						notes = pntTemp.substring(7, pntTemp.length() - 8);
						pntValue = pntNotes.substring(0, pos);
					} else {
						pntValue = pntNotes.substring(0, pntNotes.length());
					}

					Vector vec = new Vector();
					Pattern pattern = Pattern.compile(">([^</]+)</");
					Matcher matcher = pattern.matcher(pntValue);
					while (matcher.find()) {
						vec.add(Float.valueOf(matcher.group(1)));
					}

					String newPntValue = "";
					for (int j = 0; j < vec.size(); j += 2) {
						float newPntX = (Float) vec.get(j);
						float newPntY = (Float) vec.get(j + 1);
						if (newPntX != -1 && newPntY != -1) {
							// Every point not marked -1 moves to the same place: X is
							// resultPoswidth / scalex, and Y is half of (old height + newheight) /
							// Zoom plus resultPosheight / scalex. With height 200, newheight 100,
							// Zoom 2, scalex 2 and resultPosheight 40, Y is 300 / 2 / 2 + 20 = 95.
							// Zoom must be numeric text here.
							newPntX = resultPoswidth / scalex;
							newPntY = (bitoldheight + newheight)/ Float.valueOf(contentZoom)/2 + (resultPosheight / scalex);
						}

						newPntValue = newPntValue + "<Point><X>" + newPntX + "</X>"
								+ "<Y>" + newPntY + "</Y></Point>";
					}

					String addNotes = "<Notes>" + notes + "</Notes>";
					newPntValue = newPntValue + addNotes;

					annotationHelper.reset();
					annotationHelper.setPointsAndNotes(newPntValue);

					String pntAndNotes = annotationHelper.toContent();
					annotationStore.updateAnnotation(annotationId, pntAndNotes);

					return;
				}
			}
		}
	}
	
	@Override
	public void saveArrowNote(long annotationIndex, float screenRatio,double rotate) {
		
		// Sets a new rotation on the current-page record with the matching annotationIndex. Like
		// the other note updates, it needs the page text cached and stops at the first match.
		List<Map<String, Object>> notesList = annotationStore
				.getPageAnnotations(bookPath, String.valueOf(mPageNumber));
		if (notesList == null) return;
		
		int size = notesList.size();
		List<PDFText> pageTexts = getTextForPage(mPageNumber);
		if (size > 0 && pageTexts != null) {
			for (int i = 0; i < size; i++) {
				String pageNum = notesList.get(i).get("pageNum").toString();
				String indexNum = notesList.get(i).get("annotationIndex").toString();
				
				int annotationPageNum = Integer.parseInt(pageNum);
				int noteIndex = Integer.parseInt(indexNum);
				
				if (mPageNumber == annotationPageNum && annotationIndex == noteIndex) {

					String annotationId = notesList.get(i).get("id").toString();
					String contextEnging = notesList.get(i).get("context").toString();
					AnnotationHelper annotationHelper = new AnnotationHelper(getContext());
					annotationHelper.setContent(contextEnging);

					// The angle is stored as its decimal string; 45.0 becomes "45.0".
					annotationHelper.putValue("NoteRotate", String.valueOf(rotate));

					String newStringValue = annotationHelper.toContent();
					annotationStore.updateAnnotation(annotationId, newStringValue);

					return;
				}
			}
		}	
	}
	
	@Override
	public void drawSelectionBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float Xpercent, float Ypercent) {
		// The magnifier gets the screen size measured in the constructor.
		drawHelper.drawMagnifier(canvas, bitmap, x, y, screenWidth, screenHeight, Xpercent, Ypercent);
	}
	
	@Override
	public int findSelectionIndex(Vector<Float> pnt, Vector<Float> offset,
			float x, float y) {
		return drawHelper.hitTestHandle(pnt, offset, x, y);
	}
	
	@Override
	public Bitmap captureView(View view, long annotationIndex, long type) {
		return drawHelper.captureRegion(view, annotationIndex, type);
	}

	@Override
	public List<PDFText> getText() {
		// Returns null when this page has no cached text.
		return pdfTextCache.get(String.valueOf(mPageNumber));
	}
	
	@Override
	public String getputTextContent() {
		return getputTextEditContent();
	}

	@Override
	public int getViewLeft() {
		
		return getPageViewLeft();
	}

	@Override
	public int getViewTop() {
		
		return getPageViewTop();
	}

	@Override
	public Map<String, Object> getBookNote(long annotationIndex) {
		// This empty map is returned for a null list, uncached page text, or no matching record.
		final Map<String, Object> px = new HashMap<String, Object>();
		List<Map<String, Object>> notesList = 
			annotationStore.getPageAnnotations(bookPath, String.valueOf(mPageNumber));
		if (notesList == null) return px;
		
		int size = notesList.size();
		List<PDFText> pageTexts = getTextForPage(mPageNumber);
		if (size > 0 && pageTexts != null) {
			for (int i = 0; i < size; i++) {
				String pageNum = notesList.get(i).get("pageNum").toString();
				String indexNum = notesList.get(i).get("annotationIndex").toString();
				
				int annotationPageNum = Integer.parseInt(pageNum);
				int noteIndex = Integer.parseInt(indexNum);
				
				if (mPageNumber == annotationPageNum && annotationIndex == noteIndex) {
						String context = notesList.get(i).get("context").toString();
						// The first record with this page and annotationIndex is the one returned.
						return annotationRenderer.buildAnnotationCache(context, mPageNumber, annotationIndex);
				}
			}
		}	
			
		return px;
	}
	
	@Override
	public TaskCallback<Void, Void> createUpdateTask(final Bitmap bitmap,
			final int patchViewLeft, final int patchViewRight, final int patchX,
			final int patchY, final int patchWidth, final int patchHeight) {
		
		// The returned callback's background step does no work.
		return new TaskCallback<Void, Void>() {
			
			@Override
			public void afterCancel() {
				
			}

			@Override
			public Void doInBackground(Void... params) {
				return null;
			}

			@Override
			public void beforeCancel() {
				
			}
		};	
	}

	@Override
	public TaskCallback<Void, Void> createRenderTask(final Bitmap bitmap,
			final int patchViewLeft, final int patchViewRight, final int patchX,
			final int patchY, final int patchWidth, final int patchHeight) {
		
		return new TaskCallback<Void, Void>() {
			@Override
			public void afterCancel() {
				
			}
			@Override
			public void beforeCancel() {
				
			}
			
			@Override
			public Void doInBackground(Void... params) {
				
				
				int android_api_level = Build.VERSION.SDK_INT;
				// The target bitmap is cleared to transparent before drawing only on API levels 11
				// to 13.
				if (android_api_level >= Build.VERSION_CODES.HONEYCOMB && android_api_level < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					if (bitmap != null && !bitmap.isRecycled()){
						bitmap.eraseColor(Color.TRANSPARENT);
					}
				}
				
				// The shared cache may not exist yet, so it is created on demand.
				if (YcanPDFPageView.getTextCache() == null) {
					YcanPDFPageView.setTextCache(new HashMap<String, List<PDFText>>());
				}
				List<PDFText> pageChars = new ArrayList<PDFText>();
				
				// For page numbers above zero, the page's characters are fetched and put into the
				// shared cache on every render, replacing the earlier list. This is what lets the
				// note methods act on the page.
				if (mPageNumber > 0) {
					 pageChars = YcanPDFPageView.getPdfFile(YcanPDFPageView.this).GetCharArr(
							 YcanPDFPageView.getDocumentId(YcanPDFPageView.this), mPageNumber);
					 YcanPDFPageView.getTextCache().put(String.valueOf(mPageNumber), pageChars);
				}
				
				// A missing or recycled bitmap skips the drawing, but the text above is still
				// cached.
				if (mPageNumber > 0 && bitmap != null && !bitmap.isRecycled()) {
					YcanPDFPageView.getPdfFile(YcanPDFPageView.this).displayPatch(YcanPDFPageView.getDocumentId(YcanPDFPageView.this),
							bitmap, mPageNumber, patchViewLeft, patchViewRight, patchX, patchY, patchWidth,patchHeight);
				}
				
				return null;
			}
		};
		
	}
	
	@Override
	public void setChangeReporter(Runnable reporter) {
		this.changeReporter = reporter;
	}
	
	@Override
	public void destroy() {
		// Each running task is cancelled with interruption and cleared before the page bitmaps are
		// released.
		if (pageDataTask != null) {
			pageDataTask.cancel(true);
			pageDataTask = null;
		}
		if (rectsTask != null) {
			rectsTask.cancel(true);
			rectsTask = null;
		}
		if (loadTextTask != null) {
			loadTextTask.cancel(true);
			loadTextTask = null;
		}
		if (checkStringTask != null) {
			checkStringTask.cancel(true);
			checkStringTask = null;
		}
		if (stringTask != null) {
			stringTask.cancel(true);
			stringTask = null;
		}
		if (pointsTask != null) {
			pointsTask.cancel(true);
			pointsTask = null;
		}
		if (indexTask != null) {
			indexTask.cancel(true);
			indexTask = null;
		}
		super.releaseBitmaps();
	}

	@Override
	public PointF[][] getPageBounds() {
		
		// The bounds come from PageView's getDraw.
		return this.getDraw();
	}
}
