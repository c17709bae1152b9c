/*
 * Describes a stamp placed on a document: its kind, order, layer, position, rotation, scale and
 * size, plus its text, image path and status. The constructor fixes an original value, while text,
 * name, content, status, height and path stay editable through setters.
 */
package app.document;

public class StampInfo {

	private int order = 0;
	private int kind = 0;
	private int status = 0;
	private int width;
	private int height;
	private int layer;
	private float x;
	private float y;
	private float rotation;
	private float scale;
	
	private String name;
	private String path;
	private String text;
	private String content;
	/**
	 * Final and set only in the constructor, so it keeps the constructor's name argument after
	 * setText or setName change the visible values.
	 */
	private final String originalValue;
	private int moveState;
	private String id;

	
	/**
	 * Afterwards name, text and originalValue all hold the name argument, and id keeps its own
	 * value. Height equals width, content is empty, status is 0, and path stays null until
	 * setPath.
	 */
	public StampInfo(int order, int kind, String id, String name, int width, int layer, float x, float y, float rotation, float scale) {
		
		this.order = order;
		this.kind = kind;
		this.id = id;
		this.name = id;
		this.text = name;
		this.name = name;
		this.width = width;
		this.height = width;
		this.content = "";
		this.status = 0;
		this.layer = layer;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scale = scale;
		this.originalValue = name;
	}

	public int getKind() {
		return kind;
	}

	public int getOrder() {
		return order;
	}

	public int getStatus() {
		return status;
	}

	public float getScale() {
		return scale;
	}

	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	public int getLayer() {
		return layer;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}
	
	public String getPath() {
		return path;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
	
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}

	public void setName(String name) { this.name = name; }

	public void setPath(String path)
	{
		this.path = path;
	}

	/** The value as read from the document (text holds the edited one). */
	public String getOriginalValue() {
		return originalValue;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The image to write into the annotation; "" until setPath. */
	public String getImagePath() {
		return path == null ? "" : path;
	}

	public void setMoveState(int moveState) {
		this.moveState = moveState;
	}
}
