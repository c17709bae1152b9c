package com.zalratec.bookreadpdf.bookreadslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;
import com.pelviro.PDFCoreData;
import com.pelviro.PDFFileLib;

import reader.annotation.ColorSettings;

import pdfreader.PdfViewController;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import app.reader.util.ReaderHelper;
import app.reader.util.KeywordSignatureData;
import app.document.ErrorCode;
import app.document.PageInfo;
import signature.SignatureWriter;
import notes.AnnotationHelper;
import database.NoteDatabase;

public class YcanPDFReaderView extends ReaderView {
	
public enum ReaderMode {
	Viewing,
	Selecting,
	Drawing,
	Moving,
	Editing,
	Selectscaleing,
	NoteRotate
}

	private final Context context;
	private int dayMode = 0;
	public void refreshView(){
		PdfViewController pdfView = (PdfViewController)getDisplayedView();
		if(pdfView!= null){
			pdfView.refreshOverlay();
		}
	}
	
	/**
	 * The mode is kept so that configureView can apply it to page views made later.
	 * refreshAllViews redraws the pages already shown.
	 */
	public void setDayMode(int mode) { 
		dayMode = mode;
		setViewBackground(mode);
		refreshAllViews();
	};
	
	public void setDisplayMode(int mode) {
		applyDisplayMode(mode);
	}

	public SignatureWriter signer = new SignatureWriter();
	/**
	 * Every row sharing the note's uniqueValue is rotated, so a note placed on several pages turns
	 * as one. Angles of 360 or more wrap once: 350 + 20 = 370 becomes |360 - 370| = 10. Negative
	 * sums are stored as they are.
	 */
	public void rotateNote(int degree, String noteID){
		if(noteID==null){
			return;
		}	
		List<Map<String, Object>> list = noteDatabase.queryByNoteId(bookId, noteID);
		if(list==null){
			return;
		}
		String uniqueValue = list.get(0).get("uniqueValue").toString();
		
		if ( uniqueValue.length()>0 ){
			list = noteDatabase.queryByUniqueValue(bookId,uniqueValue);
			for ( int i=0; i<list.size(); i++ ){
				AnnotationHelper  annotationHelper = new AnnotationHelper(context);
				Map<String, Object> map = list.get(i);
				String annoIndex = map.get("id").toString();
				String annContext = map.get("context").toString();
				annotationHelper.parse(annContext);
				// A row with canMove "0" returns from the whole method, so later rows in the group
				// keep their old angle and cancelEditing is not reached.
				if (annotationHelper.getAttribute("canMove").equalsIgnoreCase( "0" ) ){
					return ;
				}
				float sAngle = Float.valueOf(annotationHelper.getAttribute("NoteRotate"));
				float angle = sAngle + degree;
				if ( angle>= 360 ){
					angle = Math.abs( 360 - angle );
				}
				annotationHelper.setAttribute("NoteRotate", String.valueOf(angle));
				annContext = annotationHelper.toXml();
				
				 noteDatabase.updateContext(annoIndex, annContext);
			}
		}else{
			list = noteDatabase.queryByNoteId(bookId,noteID);
			if(list == null){
				return;
			}
			AnnotationHelper  annotationHelper = new AnnotationHelper(context);
			Map<String, Object> map = list.get(0);
			String annoIndex = map.get("id").toString();
			String annContext = map.get("context").toString();
			annotationHelper.parse(annContext);
			 if(annotationHelper.getAttribute("canMove").equalsIgnoreCase("0")){
				return;
			 }
			float sAngle = Float.valueOf( annotationHelper.getAttribute("NoteRotate") );
			float angle = sAngle +  degree ;
			if ( angle>= 360 ){
				angle = Math.abs( 360 - angle );
			}
			annotationHelper.setAttribute("NoteRotate", String.valueOf( angle ));
			annContext = annotationHelper.toXml();
			
			 noteDatabase.updateContext(annoIndex, annContext);
		}		
	
		
		cancelEditing();
	}
	
	@Override
	public void configureView(int pageNo, View view) {
		// selectedIndex holds a 1-based page number and pageNo is 0-based. Search boxes are drawn
		// only on the matching page, and are cleared on every other page.
		if ( searchRects!=null && searchRects.size()>0 && selectedIndex-1==pageNo){
			((PdfViewController)view).setSearchBoxes( searchRects);
		}else{
			((PdfViewController)view).setSearchBoxes( null );
		}

		PdfViewController pdfView = (PdfViewController)view;
		pdfView.setLinkHighlighting(hasPendingNotes);
		pdfView.setCsreenMode(dayMode);
		// A change on one page asks every child view to update, so overlays on pages next to it
		// stay in step.
		pdfView.setChangeReporter(new Runnable() {
			@Override
			public void run() {
				applyToChildren(new ViewCallback() {
					@Override
					public void apply(View v) {
						((PdfViewController)v).update();
					}
				});
			}
		});
	}
	
	private boolean hasPendingNotes = false;
	
	
	private ReaderHelper noteHelper;
	private NoteDatabase  noteDatabase = null;
	private String bookId = null;
	private boolean dirty = false;
	
	private int selectedIndex = -1;
	public List<Rect> searchRects = null;
	public List<PageInfo> textFields = null;
	private boolean busy2 = false;
	private long drawLineWidth = 0;
	private String bookKey = null;
	private int digestType = 0;
	
	 /**
	        对textField数据进行暂存
	 */
	public void updateTextField(int index ,String text ,int valid){
		if ( textFields.size() ==0 ){
			Toast.makeText(context, "当前无textfield数据", Toast.LENGTH_SHORT).show();
			return ;
		}
		if ( index >= textFields.size() || index<0 ){
			Toast.makeText(context, "当前索引错误", Toast.LENGTH_SHORT).show();
			return ;
		}
		PageInfo page = textFields.get( index );
		if ( text.length()>=0 ){
			page.setSignature( text );
		}		
		// The valid flag is kept in the page's height field. Any value other than 0 or 1 is stored
		// as 0.
		if ( valid == 0 || valid==1 ){//再此修改textField的valid状态
			page.setHeight(valid);
		}else{
			page.setHeight(0);
		}
		return ;
	}
		
	
	/**
	 * 
	 * @param bookId
	 * @param noteType
	 * @param User
	 * @param header  选中的文本
	 * @param pointsD  点阵
	 * @param selTextPos
	 * @param truePic  电子签名图片
	 * @param value    该注释对应的文本值
	 * @param extvalue
	 * @param extvaluemaxsize
	 */
	public void addComment(String bookId, String noteType, 
			String User,String header,PointF[][] pointsD,Vector<Integer> selTextPos, 
			String truePic,String value,String extvalue, String extvaluemaxsize ) {
		int pagenum = getDisplayedViewIndex() + 1;
		int noteId;

		List<Integer> list = noteHelper.parsePageRange(bookKey,getMaxPage());
		int modelType = list.size();
        // Stays empty for a single-page note. For pages 2, 3 and 5 it becomes "2,3,5@" plus the
        // current time in milliseconds, and every copy stores the same value so rotateNote can
        // find them all.
        String uniqueValue = "";
        if (modelType == 0) {//一页
        	list.add(pagenum);
        }else{
    		long currTimeStamp = System.currentTimeMillis();
            for (int i = 0; i < modelType; i++) {
                int intPage = list.get(i);
                uniqueValue += intPage;
                if (i < modelType - 1) {
                    uniqueValue += ",";
                }else{
                    uniqueValue += "@" + currTimeStamp;
                }                
            }
        }
        
		int pagecount = list.size();
		AnnotationHelper  annotationHelper = new AnnotationHelper(getContext());
		float currentZoom = getPageZoom();
		Vector<Float> lineList = new Vector<Float>();
		String currentNoteId = "";
		int picNum = 0;
		// One row is written per target page. Only the row for the displayed page sets
		// currentNoteId, which is used below to look that row up again.
		for (int i = 0; i < pagecount; ++i) {
			picNum = 0;
			lineList.clear();
			int page = list.get(i);
			if(page == pagenum){
				picNum = 1;
			}
			ColorSettings col = new ColorSettings(getContext());
			Document document = DocumentHelper.createDocument();
			Element root = document.addElement("Comments" );
	    	document.setParent(root);
	    	
	    	Element e = root.addElement("Comment");
			e.addAttribute("PageNum", String.valueOf(page));
			e.addAttribute("Type", noteType);
			e.addAttribute("Color", col.getColor());
			e.addAttribute("LineWidth", String.valueOf(col.getLineWidth(Integer.valueOf(noteType))));
			e.addAttribute("LineStyle", "0");
			e.addAttribute("ScaleW", "0");
			e.addAttribute("ScaleH", "0");
			e.addAttribute("SelTextPos", (selTextPos != null)?String.valueOf(selTextPos.get(0))+","+String.valueOf(selTextPos.get(1)):"0,0");
			e.addAttribute("User", User);
			e.addAttribute("Time", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis())));
			
			// A new id is taken on every pass, so each page's copy gets its own NoteID.
			noteId = getMaxNoteId(annotationHelper) + 1;			
			String notid = String.valueOf(noteId);
			if(picNum==1){
				currentNoteId = notid;
			}
			e.addAttribute("NoteID", notid );			
			e.addAttribute("NoteRotate", "0");
			e.addAttribute("Lable", ""); 
			e.addAttribute("SelText", header);
			e.addAttribute("RegionNote", "Note"); 
			e.addAttribute("Zoom", String.valueOf(currentZoom));
			e.addAttribute("extvalue", extvalue); 
			e.addAttribute("extvaluemaxsize", extvaluemaxsize); 
			
			if ( noteHelper == null ) noteHelper = new ReaderHelper( context );
			String sImage = noteHelper.downloadSignature(truePic);
			if(sImage != null){
				truePic = sImage;
			}
			
			
			e.addAttribute("PicPath", truePic);			
			e.addAttribute("PutText", value);	
			e.addAttribute("canMove", "1");
			
			PointF[][] pointFs = pointsD;
			
			String pointString = "";
			// Types 9 and 10 keep every point of every stroke and divide by the zoom, so 300 at
			// zoom 1.5 is stored as 200.
			if(noteType.equalsIgnoreCase(String.valueOf(9)) || noteType.equalsIgnoreCase(String.valueOf(10)) ){
				for ( int j=0; j<pointFs.length; j++){
					for ( PointF pointF : pointFs[j] ){				
						lineList.add( pointF.x );				
						lineList.add( pointF.y );
						
						String xtext = String.valueOf(pointF.x/currentZoom);
						String yText = String.valueOf(pointF.y/currentZoom);
						pointString +=  "<Point><X>" + xtext+"</X><Y>"+yText+"</Y></Point>";
					}
				}		
			}else if(noteType.equalsIgnoreCase(String.valueOf(13))){
				// Type 13 keeps every point unscaled and ends each stroke with a (-1, -1) point,
				// which marks where one stroke stops and the next starts.
				for ( int j=0; j<pointFs.length; j++){
					for ( PointF pointF : pointFs[j] ){				
						lineList.add( pointF.x );				
						lineList.add( pointF.y );
						
						pointString +=  "<Point><X>" + pointF.x+"</X><Y>"+pointF.y+"</Y></Point>";
					}
					pointString += "<Point><X>" + -1 +"</X><Y>"+-1+"</Y></Point>";
				}
			}
			else{
				
				// Other types keep only the first and last point of the first stroke, read as the
				// start and end of a shape.
				PointF[] pointF = pointFs[0];
				int count = pointF.length;
				PointF pointF1 = pointF[0];
				PointF pointF2 = pointF[count-1];
				
				lineList.add(pointF1.x);
				lineList.add(pointF1.y);
				lineList.add(pointF2.x);
				lineList.add(pointF2.y);
				
				String pointString1 = "<Point><X>" + pointF1.x +"</X><Y>"+pointF1.y+"</Y></Point>";
				String pointString2 = "<Point><X>" + pointF2.x +"</X><Y>"+pointF2.y+"</Y></Point>";
				pointString += pointString1 + pointString2;
			}
			e.addCDATA( pointString );
			String xml = document.getRootElement().asXML();

			//记录修改信息
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("context", xml);
			maps.put("bookId", bookId);
			maps.put("pageNum", String.valueOf(page));
			maps.put("serverId", "-1");
			maps.put("annotationIndex", notid);
			maps.put("savetype", String.valueOf(drawLineWidth));
			maps.put("digesttype", digestType);
			maps.put("uniqueValue",uniqueValue);
			maps.put("lock","0");
			dirty = true;
			noteDatabase.insert(maps);
		}
		
		cancelEditing();
		
		
		//按书和当前页查询注释，找到当前页刚添加的注释
		String indexid = null;
		String bgColor = null;
		List<Map<String, Object>> annontationList = noteDatabase.queryByPage(bookId,String.valueOf(getDisplayedViewIndex() +1));
		if(annontationList != null){
			for(int i=0;i<annontationList.size();i++){
				Map<String, Object> map = annontationList.get(i);
				annotationHelper.parse(map.get("context").toString());
				
				if(currentNoteId.equalsIgnoreCase(annotationHelper.getAttribute("NoteID"))){
					indexid = map.get("id").toString();
					bgColor = annotationHelper.getAttribute("Color");
					break;
				}
			}
		}
		// Types 13 and 16 are not shown here. Every other type needs at least two points in
		// lineList, the start and end pair, or these get calls fail.
		if( !noteType.equalsIgnoreCase(String.valueOf(13)) && !noteType.equalsIgnoreCase(String.valueOf(16))){
			addAnnotation( noteType, currentNoteId, "", header, indexid, bgColor, truePic, "1", 
				lineList.get(0)*currentZoom, lineList.get(1)*currentZoom, lineList.get(2)*currentZoom, lineList.get(3)*currentZoom, currentZoom,0,0,0, 0, 0 );
		}
	}
	

	@Override
	public void refreshPageView( int pageNo ){
		View view = getPageView(pageNo);
		if (view != null) {
			((PdfViewController)view).resetZoom();
		}
	}
	 
	public void addAnnotation( String type, String noteId, String annoText, String selText, String annoIndex, String bgColorStr, 
	String picPath, String isEndSign, float startX, float startY, float stopX, float stopY, float zoom, float W, float H, 
	float centerX, float centerY , int randPageId){
		FileInputStream fis = null;
		onInkChanged(null,null,false);
		
		// Screen positions are only worked out when isEndSign is "1" or a positive centre is
		// given. Otherwise the signer gets null points.
		if(isEndSign.equals("1") || (centerX>0 && centerY>0)){
			PdfViewController pdfView = (PdfViewController)getDisplayedView();
			
			Vector<Float> startPoint = pdfView.pageToScreen(startX, startY); 
			Vector<Float> stopPoint = pdfView.pageToScreen(stopX, stopY);
			
			if(type.equals("15")){
				if(picPath.length()>0){
					try {
						fis = new FileInputStream(picPath );
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					bitmap.getWidth();
					int pH = bitmap.getHeight();
					
					float sX = startPoint.get(0);
					float sY = startPoint.get(1);					
					// A type 15 picture is moved up by half of (picture height + H), scaled by
					// page zoom over saved zoom. With pH 100, H 20, page zoom 2 and zoom 1, that
					// is 120 pixels.
					sY =sY - getPageZoom() * (pH+H) / zoom /2;				
					// add inserts rather than replaces, so the moved x and y sit at 0 and 1 and
					// the original pair moves to 2 and 3.
					startPoint.add(0,sX);
					startPoint.add(1,sY);
					
					sX = stopPoint.get(0);
					sY = stopPoint.get(1);					
					sY = sY - (pH+H) * getPageZoom() / zoom /2;	
					stopPoint.add(0,sX);
					stopPoint.add(1,sY);
				}else{
					float sX = startPoint.get(0);
					float sY = startPoint.get(1);
					startPoint.add(0,sX);
					startPoint.add(1,sY);
					
					sX = stopPoint.get(0);
					sY = stopPoint.get(1);
					stopPoint.add(0,sX);
					stopPoint.add(1,sY);
				}

			}
			
			signer.showAnnotation(type, picPath, noteId, annoText, selText, annoIndex, bgColorStr, startPoint, stopPoint, randPageId);
		}else{
			signer.showAnnotation(type, picPath, noteId, annoText, selText, annoIndex, bgColorStr, null, null, randPageId);
		}
		
	}
	
	/**
	 * Returns "succeed" when matches were shown. It returns a message when opening, parsing or
	 * searching fails or nothing is found. Every exit closes the file and frees the handle it
	 * opened.
	 */
	public String searchPdfKeyword(String sk,String filepath, int[] pages, String keyword) {
		PDFFileLib helper = new PDFFileLib();
		long filePtr = helper.newHandle(0);
		PDFCoreData pdfData = new PDFCoreData();
		helper.setRCPath(filePtr, sk, sk, "");
		long res = helper.openFile(filePtr, filepath,"");
		if(res != 0){
			helper.freeHandle(filePtr);
			return "打开文件失败，错误码:"+res;
		}
		
		int maxPages = (int) helper.getMaxPage(filePtr);
		
		// A null page list means every page, numbered from 1 to maxPages.
		if(pages == null){
			pages = new int[maxPages];
			for (int i = 1; i <=maxPages; i++) {
				pages[i-1] = i;
			}
		}
		
		long parserPtr = helper.ParseCreateHandler(0, filepath, null, 0, pdfData);
		res = pdfData.getHandleRes();
		if(res != ErrorCode.SUCCESS){
			helper.closeFile(filePtr);
			helper.freeHandle(filePtr);
			return ErrorCode.getErrorMessage(res,context);			
		}
		
		ArrayList<KeywordSignatureData> list = new ArrayList<KeywordSignatureData>();
		for (int i = 0; i < pages.length; i++) {
			long pageNum = pages[i];
			// The number of matches on the page comes back through pdfData, not through the
			// handle. A zero handle means that page is skipped.
			long handle = helper.ParseGetSearchKeyRects(0, parserPtr, pageNum, keyword, true, pdfData);
			int resultCount = pdfData.getHandleRes();
			if(handle != 0){
				for (int j = 0; j < resultCount; j++) {
					
					helper.SearchGetRect(0, handle, j, pdfData);
					res = pdfData.getHandleRes();
					if(res < ErrorCode.SUCCESS){
						helper.ParseReleaseHandler(0, parserPtr);
						helper.SearchReleaseHandler(0, handle);
						helper.closeFile(filePtr);
						helper.freeHandle(filePtr);
						return ErrorCode.getErrorMessage(res,context);
					}
					KeywordSignatureData keywordSignatureData = new KeywordSignatureData();
					keywordSignatureData.setX(pdfData.getSearchRectX());
					keywordSignatureData.setY(pdfData.getSearchRectY());
					keywordSignatureData.setWidth(pdfData.getSearchRectW());
					keywordSignatureData.setHeight(pdfData.getSearchRectH());
					keywordSignatureData.setPageNum(pageNum);
					list.add(keywordSignatureData);
				}
				helper.SearchReleaseHandler(0, handle);
				
			}
		}
		
		helper.ParseReleaseHandler(0, parserPtr);
		if(list.size() == 0){
			helper.closeFile(filePtr);
			helper.freeHandle(filePtr);
			return "没有搜索到对应关键字";
		}
		signer.showKeywordResults(list);	
		helper.closeFile(filePtr);
		helper.freeHandle(filePtr);
		return "succeed";
	}

}
