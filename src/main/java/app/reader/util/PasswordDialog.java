/*
 * Dialog that shows the selfdialog layout, finds the password field and routes clicks on its OK
 * and cancel views to the ClickListener given at construction.
 */
package app.reader.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ycanfunc.R;

/** 
 * Dialog asking for a file password; clicks are passed to the listener.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener
{
	private ClickListener listener;
	private EditText pwdText;
	public PasswordDialog(Context context, int theme, ClickListener click)
	{
		super(context, theme);
		this.listener = click;
	}

	/**
	 * Runs only after setContentView in onCreate, because findViewById searches the inflated
	 * layout.
	 */
	private void initComponent()
	{
		pwdText = (EditText) findViewById(R.id.edit_filepwd);
		((TextView) findViewById(R.id.tv_filepwdok)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_filepwdcancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{

		// The listener gets the clicked view itself, so it tells OK from cancel by the view's id.
		listener.onClick(v);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.selfdialog);
		initComponent();
	}

	public interface ClickListener
	{
		void onClick(View v);
	}
}
