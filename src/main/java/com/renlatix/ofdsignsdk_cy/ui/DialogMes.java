package com.renlatix.ofdsignsdk_cy.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 带信息的dialog
 */
public class DialogMes extends Dialog {

	/**
	 * theme is a style resource id; Builder passes the "renlatix_dialog" style it looks up by name.
	 */
	public DialogMes(Context context, int theme) {
		super(context, theme);
	}

	public DialogMes(Context context) {
		super(context);
	}
}
