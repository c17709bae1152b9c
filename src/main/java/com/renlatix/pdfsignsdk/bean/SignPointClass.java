/*
 * Mutable holder for one signature position: a key string, a page number, and the x and y of four
 * corners (lower-left, lower-right, upper-left, upper-right). It also holds a separate single x/y
 * point and a note id. Every field has a plain getter and setter with no checks, so nothing ties
 * the corners to each other or to the single point. Ints start at 0 and strings at null until set.
 */
package com.renlatix.pdfsignsdk.bean;

public class SignPointClass {
	/**
	 * Unlike SignVerifyInfo and VerifyInfoShow, the string fields here default to null, so callers
	 * must check them before use.
	 */
	private String keyString;	
	private int page;
	private int xLowerLeftPoint;
	private int yLowerLeftPoint;
	private int xLowerRightPoint;
	private int yLowerRightPoint;
	private int xUpperLeftPoint;
	private int yUpperLeftPoint;
	private int xUpperRightPoint;
	private int yUpperRightPoint;
	private int xPoint;
	private int yPoint;
	private String noteId;
	 
	public String getKeyString() {
		return keyString;
	}
	public String getNoteId() {
		return noteId;
	}
	public int getPage() {
		return page;
	}
	/**
	 * Accessor names keep the lowercase x or y straight after get or set, as in getxLowerLeftPoint
	 * and setyPoint, and callers must use that exact spelling.
	 */
	public int getxLowerLeftPoint() {
		return xLowerLeftPoint;
	}
	public int getxLowerRightPoint() {
		return xLowerRightPoint;
	}
	public int getxPoint() {
		return xPoint;
	}
	public int getxUpperLeftPoint() {
		return xUpperLeftPoint;
	}
	public int getxUpperRightPoint() {
		return xUpperRightPoint;
	}
	public int getyLowerLeftPoint() {
		return yLowerLeftPoint;
	}
	public int getyLowerRightPoint() {
		return yLowerRightPoint;
	}
	public int getyPoint() {
		return yPoint;
	}
	public int getyUpperLeftPoint() {
		return yUpperLeftPoint;
	}
	public int getyUpperRightPoint() {
		return yUpperRightPoint;
	}
	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}
	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setxLowerLeftPoint(int xLowerLeftPoint) {
		this.xLowerLeftPoint = xLowerLeftPoint;
	}
	public void setxLowerRightPoint(int xLowerRightPoint) {
		this.xLowerRightPoint = xLowerRightPoint;
	}
	public void setxPoint(int xPoint) {
		this.xPoint = xPoint;
	}
	public void setxUpperLeftPoint(int xUpperLeftPoint) {
		this.xUpperLeftPoint = xUpperLeftPoint;
	}
	public void setxUpperRightPoint(int xUpperRightPoint) {
		this.xUpperRightPoint = xUpperRightPoint;
	}
	public void setyLowerLeftPoint(int yLowerLeftPoint) {
		this.yLowerLeftPoint = yLowerLeftPoint;
	}
	public void setyLowerRightPoint(int yLowerRightPoint) {
		this.yLowerRightPoint = yLowerRightPoint;
	}
	public void setyPoint(int yPoint) {
		this.yPoint = yPoint;
	}
	public void setyUpperLeftPoint(int yUpperLeftPoint) {
		this.yUpperLeftPoint = yUpperLeftPoint;
	}
	public void setyUpperRightPoint(int yUpperRightPoint) {
		this.yUpperRightPoint = yUpperRightPoint;
	}
	
}
