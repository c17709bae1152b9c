/*
 * Immutable text run with its bounding box, returned in lists by PDFLib.GetCharArr.
 */
package com.pelviro;

import android.graphics.RectF;

public class PDFText 
{
	private String mstrText;
	private double  mleft;
	private double  mtop;
	private double  mright;
	private double  mbottom;
	
	 public PDFText(String strText,double left,double top,double right,double bottom)
	 {
		mstrText = strText;
		mleft    = left;
		mtop     = top;
		mright   = right;
		mbottom  = bottom;
	 }
	 
	 public String GetStrText()
	 {
		 return mstrText;
	 }
	
	 public double GetTextBottom()
	 {
		 return mbottom;
	 }
	 
	 public double GetTextLeft()
	 {
		 return mleft;
	 }
	 
	 public double GetTextRight()
	 {
		 return mright;
	 }
	 
	 public double GetTextTop()
	 {
		 return mtop;
	 }
	 /**
	  * Builds a new RectF on each call, narrowing each double to float. The edges keep their
	  * order, so a box whose left exceeds its right stays reversed.
	  */
	 public RectF getTextRect()
	 {
		 RectF Rect = new RectF((float)mleft, (float)mtop, (float)mright, (float)mbottom);
		 return Rect;
	}
}
