/*
 * Holds values passed to the PDF library through PDFCoreData arguments: an int handleRes, an
 * object number and generation, one int array, four float arrays, and a search rectangle with its
 * page. Only the search-rectangle fields can be written from Java. The other fields have getters
 * but no setters here.
 */
package com.pelviro;

public class PDFCoreData {
	private int handleRes;

	private float[] heightArr;

	private float[] leftArr;

	private int objGen;

	private int objNum;

	private int[] pageArr;

	private float[] topArr;

	private float[] widthArr;
	/**
	 * All five search-rectangle fields start at -1 and stay at -1 until their setter is called.
	 */
	private float searchRectX = -1;
	private float searchRectY = -1;
	private float searchRectW = -1;
	private float searchRectH = -1;
	private long searchRectPage = -1;

	public int getHandleRes() {
		return handleRes;
	}

	public float[] getHeightArr() {
		return heightArr;
	}

	public float[] getLeftArr() {
		return leftArr;
	}

	public int getObjGen() {
		return objGen;
	}

	public int getObjNum() {
		return objNum;
	}

	public int[] getPageArr() {
		return pageArr;
	}

	public float getSearchRectH() {
		return searchRectH;
	}

	public long getSearchRectPage() {
		return searchRectPage;
	}

	public float getSearchRectW() {
		return searchRectW;
	}

	public float getSearchRectX() {
		return searchRectX;
	}

	public float getSearchRectY() {
		return searchRectY;
	}

	public float[] getTopArr() {
		return topArr;
	}

	public float[] getWidthArr() {
		return widthArr;
	}

	public void setSearchRectH(float searchRectH) {
		this.searchRectH = searchRectH;
	}

	public void setSearchRectPage(long searchRectPage) {
		this.searchRectPage = searchRectPage;
	}

	public void setSearchRectW(float searchRectW) {
		this.searchRectW = searchRectW;
	}

	public void setSearchRectX(float searchRectX) {
		this.searchRectX = searchRectX;
	}

	public void setSearchRectY(float searchRectY) {
		this.searchRectY = searchRectY;
	}

}
