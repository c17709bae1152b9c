/*
 * Link record handed to PDFLib.getLink. It has no setters, so Java code can only read its target
 * page and URL, which default to 0 and null.
 */
package com.pelviro;

public class PDFLink 
{
	 private String  mstrUrl  = null;
	 private int dstPage = 0;
	 private double  dstLeft = 0;
	 private double  dstTop = 0;
	 private double  dstRight = 0;
	 private double  dstBottom = 0;
	 private double  dstZoom = 0;
	
	public PDFLink()
	{
		mstrUrl = null;
		dstPage = 0;
		dstLeft = 0;
		dstTop = 0;
		dstRight = 0;
		dstBottom = 0;
		dstZoom = 0;
	}

	public int getDstPage() {
		return dstPage;
	}

	public String getUrl() {
		return mstrUrl;
	}
}
