package app.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ycanfunc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Builds the image used to share a book note.
 */
public class ShareImageBuilder
{
	private Context context = null;

	private float scale = 0;

	private ReaderHelper bitmapHelper = null;

	/**
	 * Constructor for ShareImageBuilder.
	 * 
	 * @param context context
	 */
	public ShareImageBuilder(Context context)
	{
		this.context = context;
		this.bitmapHelper = new ReaderHelper(this.context);
	}

	/**
	 * Create share image.
	 * 
	 * @param pageWidth page width
	 * @param pageHeight page height
	 * @param notecontent note's content
	 * @param bkname book's name
	 * @param remark book's remark
	 * @param coverfilepath book's cover image file path
	 * @param writers book author's
	 * @param publishhouse book derived from publish's information
	 * @param headiconfilename user's headicon file name
	 * @param isResourceCoverImg true to draw the right top icon
	 * @param defaultCoverImgRid cover image used when the cover file is missing or does not decode
	 * @param rightTopIcoRid icon drawn at the right top corner
	 * @param headIconRid default head icon, also gives the head icon's size
	 * @return the share image bitmap file's path, or an empty string on failure
	 */
	public String createShareImage(int pageWidth, int pageHeight, String notecontent, String bkname,
			String remark, String coverfilepath, String writers, String publishhouse,
			String headiconfilename, boolean isResourceCoverImg,
			int defaultCoverImgRid, int rightTopIcoRid, int headIconRid)
	{
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int textSize = pageHeight * 25 / 1200;
		// marginLeft(Ho) & marginHeight(Ver)
		int marginHo = pageWidth / 18;
		int marginVer = pageHeight / 30;
		float contentWidth = pageWidth - marginHo * 2;

		// note content's settings for print.
		float txtsize = textSize;
		textPaint.setTextSize(txtsize);
		String strContent = notecontent
				+ context.getResources().getString(R.string.sharbooknote);
		Vector<String> notecontentlines = splitText(strContent, contentWidth, txtsize, 10,
				textPaint);
		int noteContentLineNums = notecontentlines.size();
		int shareLineHeight = textSize + 10;

		// share date's settings for print.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dt = new Date();
		String sharedate = dateFormat.format(dt);
		int dateTextSize = textSize - 5;
		float datetxtsize = dateTextSize;
		textPaint.setTextSize(datetxtsize);
		Vector<String> dateshowlines = splitText(sharedate, contentWidth, datetxtsize, 10, textPaint);
		int dateLineHeight = dateTextSize + 10;

		// calculate book title lines for print.
		textPaint.setTextSize(txtsize);
		Vector<String> titlelines = splitText(bkname, contentWidth, txtsize, 10, textPaint);
		int titlelineNums = titlelines.size();
		float currentheight = noteContentLineNums * shareLineHeight + 0.0F
				+ titlelineNums * shareLineHeight;
		// calculate remark lines for print.
		textPaint.setTextSize(txtsize);
		Vector<String> remarklines = splitText(remark, contentWidth, txtsize, 10, textPaint);
		int remarklineNums = remarklines.size();
		float remarkHeight = remarklineNums * shareLineHeight;
		currentheight += remarkHeight;

		// calculate distance of book cover image from hard disk for print.
		Bitmap bkTitleIconBitmap = null;
		if ((coverfilepath != null) && (coverfilepath.length() > 0))
		{
			File coverfile = new File(coverfilepath);
			if (coverfile.exists())
				bkTitleIconBitmap = BitmapFactory.decodeFile(coverfilepath);
			else
				bkTitleIconBitmap = BitmapFactory.decodeResource(context.getResources(),
						defaultCoverImgRid);
		}
		else
			bkTitleIconBitmap = BitmapFactory.decodeResource(context.getResources(),
					defaultCoverImgRid);
		if (bkTitleIconBitmap == null)
			bkTitleIconBitmap = BitmapFactory.decodeResource(context.getResources(),
					defaultCoverImgRid);

		// calculate book cover image height for print.
		int imgHeight = bkTitleIconBitmap.getHeight();

		// calculate book writer lines for print.
		textPaint.setTextSize(txtsize);
		Vector<String> authorlines = splitText(writers, contentWidth - bkTitleIconBitmap.getWidth()
				- 15, txtsize, 10, textPaint);
		int authorlineNums = authorlines.size();
		currentheight += authorlineNums * shareLineHeight;

		// calculate book publishhouse lines for print.
		int publishTextSize = textSize - 4;
		float publishtxtsize = publishTextSize;
		textPaint.setTextSize(publishtxtsize);
		Vector<String> publishhouselines = splitText(publishhouse, contentWidth
				- bkTitleIconBitmap.getWidth() - 15, publishtxtsize, 10, textPaint);
		int publishhouselineNums = publishhouselines.size();
		int publishLineHeight = publishTextSize + 10;

		// calculate shapedby lines for print.
		Context shapedcontext = context.getApplicationContext();
		String shapedby = shapedcontext.getResources().getString(R.string.fromandroid);
		textPaint.setTextSize(txtsize);
		Vector<String> shapedbylines = splitText(shapedby, contentWidth, txtsize, 10, textPaint);
		int shapedbylineNums = shapedbylines.size();
		currentheight = currentheight + publishhouselineNums * publishLineHeight
				+ shapedbylineNums * shareLineHeight;
		currentheight = marginVer + currentheight + imgHeight + marginVer + 80;
		Bitmap newShareBmp = Bitmap.createBitmap(pageWidth, (int) currentheight,
				Bitmap.Config.ARGB_8888);
		Canvas pdfcanvas = new Canvas(newShareBmp);
		pdfcanvas.drawColor(Color.WHITE);

		// create a grey color
		pdfcanvas.drawARGB(255, 224, 224, 224);
		textPaint.setARGB(255, 255, 255, 255);

		// create a rectangle area with white color
		pdfcanvas.drawRect(marginHo / 4, marginVer / 4, pageWidth - marginHo / 4, currentheight
				- marginVer / 4, textPaint);

		// draw the right top icon
		if (isResourceCoverImg)
		{
			Bitmap spicicobitmap = BitmapFactory.decodeResource(context.getResources(),
					rightTopIcoRid);
			pdfcanvas.drawBitmap(spicicobitmap, pageWidth - marginHo / 4
					- spicicobitmap.getWidth(), marginVer / 4, textPaint);
		}

		// draw user's headicon
		Bitmap headIconBitmap = null;
		if ((headiconfilename != null) && (headiconfilename.length() > 0))
		{
			File checkfile = new File(headiconfilename);
			if (checkfile.exists() && checkfile.isFile())
				headIconBitmap = BitmapFactory.decodeFile(headiconfilename);
			else
				headIconBitmap = BitmapFactory.decodeResource(context.getResources(),
						headIconRid);
		}
		else
			headIconBitmap = BitmapFactory.decodeResource(context.getResources(), headIconRid);
		if (headIconBitmap == null)
			headIconBitmap = BitmapFactory.decodeResource(context.getResources(), headIconRid);
		if (headIconBitmap != null)
		{
			Bitmap tempbitmap = BitmapFactory.decodeResource(context.getResources(),
					headIconRid);
			Bitmap resizedBitmap = bitmapHelper.scaleBitmap(headIconBitmap,
					tempbitmap.getWidth(), tempbitmap.getHeight());
			headIconBitmap = bitmapHelper.makeCircleBitmap(resizedBitmap);
			pdfcanvas.drawBitmap(headIconBitmap, marginHo, marginVer, textPaint);
		}

		// the cur height;
		int curheight = marginVer - 10;
		textPaint.setTextSize(txtsize);
		textPaint.setARGB(255, 248, 100, 36);
		for (String strline : notecontentlines)
		{
			curheight = curheight + shareLineHeight;
			pdfcanvas.drawText(strline, headIconBitmap.getWidth() + marginHo + 15, curheight,
					textPaint);
		}
		textPaint.setTextSize(datetxtsize);
		textPaint.setARGB(255, 139, 137, 137);
		for (String strline : dateshowlines)
		{
			curheight = curheight + dateLineHeight;
			pdfcanvas.drawText(strline, marginHo + headIconBitmap.getWidth() + 15, curheight,
					textPaint);
		}

		// draw book's title
		curheight = marginVer + headIconBitmap.getHeight() + 40;
		textPaint.setTextSize(txtsize);
		textPaint.setARGB(255, 139, 137, 137);
		for (String strline : titlelines)
		{
			curheight = curheight + shareLineHeight;
			pdfcanvas.drawText(strline, marginHo, curheight, textPaint);
		}

		curheight += 10;
		// the background color of book's remark
		textPaint.setARGB(255, 254, 245, 227);
		pdfcanvas.drawRect(marginHo - 10, curheight, pageWidth - marginHo + 10, curheight
				+ remarkHeight + 10, textPaint);

		// draw the remark information
		textPaint.setTextSize(txtsize);
		textPaint.setARGB(255, 144, 104, 78);
		for (String strline : remarklines)
		{
			curheight = curheight + shareLineHeight;
			pdfcanvas.drawText(strline, marginHo, curheight, textPaint);
		}

		curheight += 30;
		// The third text background color.
		textPaint.setARGB(255, 246, 246, 246);
		pdfcanvas.drawRect(marginHo - 10, curheight, pageWidth - marginHo + 10, curheight
				+ bkTitleIconBitmap.getHeight(), textPaint);

		pdfcanvas.drawBitmap(bkTitleIconBitmap, marginHo, curheight, textPaint);
		// draw authors' name beside the cover image
		textPaint.setTextSize(txtsize);
		textPaint.setARGB(255, 50, 50, 50);
		int infoheight = curheight;
		for (String strline : authorlines)
		{
			infoheight = infoheight + shareLineHeight;
			pdfcanvas.drawText(strline, bkTitleIconBitmap.getWidth() + marginHo + 15, infoheight
					+ textSize, textPaint);
		}
		textPaint.setTextSize(publishtxtsize);
		textPaint.setARGB(255, 99, 99, 99);
		for (String strline : publishhouselines)
		{
			infoheight = infoheight + publishLineHeight;
			pdfcanvas.drawText(strline, bkTitleIconBitmap.getWidth() + marginHo + 15, infoheight
					+ textSize - 4, textPaint);
		}

		// draw description information below the cover image
		textPaint.setTextSize(txtsize);
		textPaint.setARGB(255, 154, 154, 154);
		for (String strline : shapedbylines)
		{
			curheight = curheight + shareLineHeight;
			pdfcanvas.drawText(strline, marginHo, curheight + bkTitleIconBitmap.getHeight(),
					textPaint);
		}

		// save the image
		String sharefilepath = bitmapHelper.getBaseDir() + "sharebmp/";
		File FilePath = new File(sharefilepath);
		if (!FilePath.exists())
			FilePath.mkdir();
		sharefilepath += "sharebmp.jpg";
		FilePath = new File(sharefilepath);
		if (FilePath.exists())
			FilePath.delete();
		FileOutputStream fos;
		try
		{
			fos = new FileOutputStream(FilePath);
			newShareBmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return sharefilepath;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Splits a text into lines that fit the given width; the last line ends
	 * with "\r\n".
	 * 
	 * @param target text to split
	 * @param alterContentWidth maximum line width
	 * @param textSize text size
	 * @param distance line distance
	 * @param textPaint paint used to measure the text
	 * @return the lines
	 */
	public Vector<String> splitText(String target, float alterContentWidth, float textSize,
			float distance, Paint textPaint)
	{
		Vector<String> VectorLine = new Vector<String>();
		// measure the size, and parse the problem with each line in parts.
		while (target.length() > 0)
		{
			// the number of characters that can be displayed in the given
			// screen width
			// end is the index when the string is too long to the end of the
			// line
			int end = Math.max(1, textPaint.breakText(target, true, alterContentWidth, null));

			// substring the text in particular length.
			String line = target.substring(0, end);

			if (target.length() == end)
			{
				line += "\r\n";
				VectorLine.add(line);
			}
			else
				VectorLine.add(line);

			target = target.substring(end);
		}

		return VectorLine;
	}

	/**
	 * @return float
	 */
	public float getScale()
	{
		return scale;
	}
}
