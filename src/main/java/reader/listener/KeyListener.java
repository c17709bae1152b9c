package reader.listener;

import java.util.Vector;

/** Showing and hiding the note tool bar for the selected note. */
public interface KeyListener {
    void onBookNoteToolBarShow(String noteIndex, String pdfPath, String noteId, String noteAuth, String title,
            String text, String beText, Vector<Float> rectsX, Vector<Float> rectsY, int selectedColor);

    void onBookNoteToolBarHide();
}
