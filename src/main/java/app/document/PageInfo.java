/*
 * Holds one document page's number, total page count, title, path, code, signature text and pixel
 * size; only the signature and height can change after construction.
 */
package app.document;

public class PageInfo {

	private int pageCount;
	private int pageNumber;
	private int width;
	private int height;

	private String title;
	private String path;
	private String code;
	private String signature;

	/**
	 * The signature starts as a copy of code and the height as a copy of width, so a page reads as
	 * square until setHeight: width 600 gives height 600. The arguments list pageNumber before
	 * pageCount.
	 */
	public PageInfo(
			int pageNumber,
			int pageCount,
			String title,
			String path,
			String code,
			int width) {
		
		this.pageNumber = pageNumber;
		this.pageCount = pageCount;
		this.title = title;
		this.path = path;
		this.code = code;
		this.signature = code;
		this.width = width;
		this.height = width;
	}
	
	public String getPath() {
		
		return path;
	}

	public String getTitle() {
		
		return title;
	}

	public String getCode() {
		
		return code;
	}
	
	public String getSignature() {
		
		return signature;
	}

	public int getPageCount() {
		
		return pageCount;
	}
	
	public int getPageNumber() {
		
		return pageNumber;
	}


	public int getWidth() {
		
		return width;
	}

	public int getHeight() {
		
		return height;
	}

	public void setSignature(String content) {

		signature = content;
	}
	
	public void setHeight(int height) {

		this.height = height;
	}
}
