/*
 * Drives the note editing screen through Robolectric: open launches it with the selected text, a
 * note id, the old note text and reading-position extras, and the test edits the note field, taps
 * OK and reads the result the activity set. A changed note comes back with result code 1, bsave
 * true and gopage -1. Text that differs from the old note only in letter case counts as unchanged,
 * so the screen finishes with bsave false.
 */
package com.zalratec.booknotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratec.ycanbookreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookNoteEditTest {

    /**
     * Every extra is a String, including noteid, pageNum, filetype and orientation. setup() runs
     * create, start and resume, so the views exist before findViewById is called.
     */
    private static BookNoteEdit open(String notes) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookNoteEdit.class)
                .putExtra("seltext", "所选文字").putExtra("noteid", "3").putExtra("booknotes", notes)
                .putExtra("bookId", "book-1").putExtra("pageNum", "2").putExtra("filetype", "0")
                .putExtra("orientation", "1");
        return Robolectric.buildActivity(BookNoteEdit.class, intent).setup().get();
    }

    @Test
    public void noteIsSavedOnlyWhenItsTextChanged() {
        BookNoteEdit edit = open("old note");
        assertEquals("所选文字", ((TextView) edit.findViewById(R.id.tv_noteedittipseltext)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_noteedittipnotes)).setText("a new note");
        edit.findViewById(R.id.btn_noteeditok).performClick();
        assertEquals(1, shadowOf(edit).getResultCode());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("bsave", false));
        assertEquals(-1, shadowOf(edit).getResultIntent().getIntExtra("gopage", 0));

        // "Same Note" and "same note" differ only in case. Reading bsave with a default of true
        // means the assertion holds only if the activity put an explicit false into a non-null
        // result intent.
        BookNoteEdit same = open("Same Note");
        ((EditText) same.findViewById(R.id.edit_noteedittipnotes)).setText("same note");
        same.findViewById(R.id.btn_noteeditok).performClick();
        assertTrue(same.isFinishing());
        assertFalse(shadowOf(same).getResultIntent().getBooleanExtra("bsave", true));
    }
}
