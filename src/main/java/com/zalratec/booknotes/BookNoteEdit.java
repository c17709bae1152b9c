/*
 * Shows a selected passage with its note in an editor, then closes with result code 1, adding
 * "gopage" -1 and, from the OK button, a "bsave" flag telling whether the text changed. onCreate
 * must create noteDbHelper and read every extra before initViews runs, because initViews fills the
 * views from those fields. Notes arrive in escaped form. The editor shows
 * noteDbHelper.unescapeUnicode of them, and edits are compared with the stored text both as typed
 * and after escapeUnicode. The static instance lets other code close the current editor through
 * finishEditing.
 */
package com.zalratec.booknotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.ycanbookreader.R;

import annotation.AnnotationHelper;

import app.reader.util.KeyboardWatcher;
import app.reader.util.ReaderHelper;

public class BookNoteEdit extends Activity {
	private TextView selectedTextView = null;
	private EditText notesEditText = null;
	/**
	 * Note text from the "booknotes" extra, in escaped form. It is dereferenced without a null
	 * check on OK and on back, so the extra must be present.
	 */
	private String originalNotes = null;
	private String noteId = null;
	private String selectedText = null;
	private String bookId=null;
	private String pageNum=null;
	private String bookDaoId=null;
	private String fileType=null;
	private String orientation=null;
	private ReaderHelper noteDbHelper = null;
	/**
	 * Set to the newest editor in onCreate; finishEditing acts on whatever it holds.
	 */
	public static BookNoteEdit instance = null;
	
	private void initViews() {
		selectedTextView = (TextView) findViewById(R.id.tv_noteedittipseltext);
		selectedTextView.setText(selectedText);
		
		notesEditText = (EditText) findViewById(R.id.edit_noteedittipnotes);
		// Stored notes hold escaped Unicode, so they are decoded for display. The change tests
		// later compare the input both as typed and re-escaped.
		String encodedNotes=noteDbHelper.unescapeUnicode(originalNotes);
		notesEditText.setText(encodedNotes);
		

		Button cancelButton = (Button) findViewById(R.id.btn_noteeditcancel);
		cancelButton.setOnClickListener(clickListener);

		Button okButton = (Button) findViewById(R.id.btn_noteeditok);
		okButton.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			Intent dataIntent = BookNoteEdit.this.getIntent();
			// Hides the keyboard before either button closes the editor.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(notesEditText.getWindowToken(), 0);
			int id = v.getId();
			if (id == R.id.btn_noteeditcancel) {
				// Cancel returns the same result code as OK but adds no "bsave" extra.
				dataIntent.putExtra("gopage", -1);
				BookNoteEdit.this.setResult(1,
						dataIntent);
				BookNoteEdit.this.finish();
			} else if (id == R.id.btn_noteeditok) {
				boolean bSave = false;
				String userInput = notesEditText.getText().toString();
				// The comparison ignores case and accepts a match in either raw or escaped form,
				// so an edit that only changes letter case counts as unchanged. For example,
				// original "Note" and input "note" give bSave false.
				if (originalNotes.equalsIgnoreCase(userInput)
						|| originalNotes
								.equalsIgnoreCase(noteDbHelper.escapeUnicode(userInput))) {
					bSave = false;
				} else {

					userInput=noteDbHelper.escapeUnicode(userInput);
					AnnotationHelper annoHelper = new AnnotationHelper(BookNoteEdit.this.getApplicationContext());
					if (!fileType.equalsIgnoreCase("0")) {
						if (fileType.equalsIgnoreCase("1")){
							
						}
					}
					bSave = true;
				}

				// bsave is true only when the text differs from the original in more than letter
				// case.
				dataIntent.putExtra("bsave", bSave);
				dataIntent.putExtra("gopage", -1);
				BookNoteEdit.this.setResult(1,
						dataIntent);
				BookNoteEdit.this.finish();
			}
		}
	};

	public static void finishEditing() {
		if (instance != null) {
			// Reuses the launching intent as the result data and gives the same result as the
			// cancel button.
			Intent dataIntent = instance.getIntent();
			dataIntent.putExtra("gopage", -1);
			instance.setResult(1, dataIntent);
			instance.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.booknoteedit);
		// Stored first so that finishEditing can reach this editor.
		instance = this;

		if (noteDbHelper == null) {
			noteDbHelper = new ReaderHelper(getApplicationContext());
		}
		
		// Both keyboard events pass the window's decor view to noteDbHelper.skipView.
		KeyboardWatcher.register(this, new KeyboardWatcher.KeyboardListener() {
			@Override
			public void onKeyboardShown(int keyboardHeight) {
				noteDbHelper.skipView(BookNoteEdit.this.getWindow().getDecorView());
			}
			@Override
			public void onKeyboardHidden(int keyboardHeight) {
				noteDbHelper.skipView(BookNoteEdit.this.getWindow().getDecorView());
			}
		});
		
		// A missing extra leaves its field null. booknotes, filetype and orientation are
		// dereferenced later.
		selectedText = this.getIntent().getStringExtra("seltext");
		noteId = this.getIntent().getStringExtra("noteid");
		originalNotes = this.getIntent().getStringExtra("booknotes");
		bookId=this.getIntent().getStringExtra("bookId");
		pageNum=this.getIntent().getStringExtra("pageNum");
		bookDaoId=this.getIntent().getStringExtra("bookdaoid");
		fileType=this.getIntent().getStringExtra("filetype");
		orientation=this.getIntent().getStringExtra("orientation");
		
		// Must come after the extra reads, because initViews displays selectedText and
		// originalNotes.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Uses the same case-insensitive, raw-or-escaped test as the OK button. Here a change
			// only produces a toast, and the result carries no bsave flag.
			String userInput = notesEditText.getText().toString();
			boolean bsave = true;
			if (originalNotes.equalsIgnoreCase(userInput)
					|| originalNotes
							.equalsIgnoreCase(noteDbHelper.escapeUnicode(userInput))) {
				bsave = false;
			} 

			// changed text is discarded on back, so tell the user it was not saved
			if (bsave) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.booknoteeditnosave),
						Toast.LENGTH_SHORT).show();
			}

			Intent dataIntent = this.getIntent();
			dataIntent.putExtra("gopage", -1);
			this.setResult(1, dataIntent);
			this.finish();
		}

		// The back key still reaches default handling after finish is requested; other keys pass
		// straight through.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
       // "1" forces portrait and "2" landscape; any other value leaves the requested orientation
       // alone. It is applied again on every resume.
       if (orientation.equalsIgnoreCase("1")){
      	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }else if (orientation.equalsIgnoreCase("2")){
      	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
      }
		super.onResume();
	}

}
