/*
 * Kinds of result a page hit test reports: nothing, widget or annotation.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

public enum HitKind {
	
	
	Nothing,
  
	
	Widget,
  
	
	Annotation,
  
}
