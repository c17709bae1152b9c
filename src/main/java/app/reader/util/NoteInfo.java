package app.reader.util;

import java.io.Serializable;

/** Information of each note */
public class NoteInfo implements Serializable
{
	private int pageCount;
	private int index;
	private int level;
	private boolean bold;
	private boolean underline;
	private String title;
	private int selection;
	private int color;

	/**
	 * Constructor for NoteInfo.
	 * 
	 * @param page page count
	 * @param id note's id
	 * @param level note's level
	 * @param bold note's bold
	 * @param underline note's underline
	 * @param color note's color
	 * @param title note's title
	 */
	public NoteInfo(int page, int id, int level, boolean bold, boolean underline, int color,
			String title)
	{
		this.pageCount = page;
		this.index = id;
		this.level = level;
		this.bold = bold;
		this.underline = underline;
		this.title = title;
		this.selection = 0;
		this.color = color;
	}

	/**
	 * 
	 * @return note's page count
	 */
	public int getPageCount()
	{
		return pageCount;
	}

	/**
	 * 
	 * @return note's level
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * 
	 * @return note's color
	 */
	public int getColor()
	{
		return this.color;
	}

	/**
	 * 
	 * @return note's id
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * 
	 * @return note's title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * 
	 * @return 1 means note underline is true, else means false
	 */
	public int getUnderline()
	{
		return underline ? 1 : 0;
	}

	/**
	 * 
	 * @return 1 means note bold is true, else means false
	 */
	public int getBold()
	{
		return bold ? 1 : 0;
	}

	/**
	 * 
	 * @return the selection value.
	 */
	public int getSelection()
	{
		return selection;
	}

	/**
	 * set the highlight selection.
	 * 
	 * @param selection the selection's.
	 * @return the new selection value
	 */
	public int setSelection(int selection)
	{
		return this.selection = selection;
	}
}
