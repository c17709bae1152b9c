/*
 * Signature support states of a document: none, unsigned or signed.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

public enum SignatureState {
	
	
	NoSupport,
  
	
	Unsigned,
  
	
	Signed, 
}
