/*
 * Mutable holder for a signature position: two floats plus a page index, all starting at zero. The
 * setters store values unchecked.
 */
package com.pelviro;

public class PDFNoUiSigData 
{
	private float sigX;
	private float sigY;
	private int page;

	public PDFNoUiSigData()
	{
		sigX = 0;
		sigY = 0;
		page = 0;
	}
	public int getPage() {
		return page;
	}

	public float getSigX() {
		return sigX;
	}

	public float getSigY() {
		return sigY;
	}
	public void setPage(int nPageIndex) {
		page = nPageIndex;
	}
	public void setSigX(float fSigX){
		sigX = fSigX;
	}
	public void setSigY(float fSigY){
		sigY = fSigY;
	}
}
