package reader.listener;

import android.graphics.PointF;

/** A finished ink drawing: its type, the strokes per page and the note id and author. */
public interface MenuListener {
    void onSaveDrawNote(int drawType, PointF[][] strokes, String noteId, String noteAuth);
}
