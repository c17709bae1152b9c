package com.dorvador.ofdview.tools;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.models.EbenStroke;
import com.dorvador.ofdview.models.OperationAnnotation;
import com.dorvador.ofdview.pen.OneStroke;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Undo and redo of an OFDView. Annotation records hold the annotation before and after a change
 * (OFDView.ANNOT_ADD, ANNOT_DELETE, ANNOT_MODIFY) and are undone through the view, which writes the
 * document. Pen records hold a stroke that was drawn (1) or erased (2) and are undone on the pen
 * layer. Changes made while undoing or redoing are not recorded again.
 */
public class RecoverManager {

    private static class Record {
        final int type;
        final OFDAnnotation before;
        final OFDAnnotation after;
        final OneStroke stroke;
        final EbenStroke ebenStroke;
        final int page;

        Record(int type, OFDAnnotation before, OFDAnnotation after, OneStroke stroke, EbenStroke ebenStroke, int page) {
            this.type = type;
            this.before = before;
            this.after = after;
            this.stroke = stroke;
            this.ebenStroke = ebenStroke;
            this.page = page;
        }

        long id() {
            return after != null ? after.getId() : before != null ? before.getId() : 0;
        }
    }

    private final OFDView view;
    private final LinkedList<Record> undo = new LinkedList<>();
    private final LinkedList<Record> redo = new LinkedList<>();
    private final LinkedList<Record> penUndo = new LinkedList<>();
    private final LinkedList<Record> penRedo = new LinkedList<>();
    /** The last stored state of each annotation changed through the painter, by id. */
    private final Map<Long, OFDAnnotation> stored = new HashMap<>();
    private final List<OperationAnnotation> modifyQueue = new ArrayList<>();
    private boolean applying;

    public RecoverManager(OFDView view) {
        this.view = view;
    }

    public void record(OFDAnnotation before, OFDAnnotation after, int type) {
        if (applying) {
            return;
        }
        undo.add(new Record(type, before, after, null, null, after != null ? after.getPage() : before.getPage()));
        redo.clear();
        if (after != null) {
            stored.put(after.getId(), after);
        } else if (before != null) {
            stored.remove(before.getId());
        }
    }

    public void recordDelete(long id) {
        OFDAnnotation before = stored.remove(id);
        if (before != null) {
            record(before, null, OFDView.ANNOT_DELETE);
        }
    }

    /** Records a change of an annotation already stored; the first change only sets its baseline. */
    public void recordModify(long id, OFDAnnotation annotation) {
        OFDAnnotation before = stored.get(id);
        if (before != null) {
            record(before, annotation, OFDView.ANNOT_MODIFY);
        } else {
            stored.put(id, annotation);
        }
    }

    /** recordModify, and queued for the PC client sync. */
    public void recordModifySync(long id, OFDAnnotation annotation) {
        recordModify(id, annotation);
        modifyQueue.add(new OperationAnnotation(1, OFDView.ANNOT_MODIFY));
    }

    public List<OperationAnnotation> getModifyQueue() {
        return modifyQueue;
    }

    /** Forgets every record of one annotation (it was discarded or locked). */
    public void removeRecord(long id) {
        for (List<Record> list : new List[]{undo, redo}) {
            for (Iterator<Record> it = list.iterator(); it.hasNext(); ) {
                if (it.next().id() == id) {
                    it.remove();
                }
            }
        }
        stored.remove(id);
    }

    public void onAnnotationLocked(long id) {
        removeRecord(id);
    }

    /** A new selection starts its own baseline. */
    public void clearCurrent() {
        stored.clear();
    }

    public void addRecord(OneStroke stroke, int type) {
        penUndo.add(new Record(type, null, null, stroke, null, stroke.getPage()));
        penRedo.clear();
    }

    public void removeRecord(OneStroke stroke) {
        for (Iterator<Record> it = penUndo.iterator(); it.hasNext(); ) {
            if (it.next().stroke == stroke) {
                it.remove();
            }
        }
    }

    public void addUndoEbenStroke(EbenStroke stroke, int page) {
        penUndo.add(new Record(1, null, null, null, stroke, page));
        penRedo.clear();
    }

    public void recordRemoval(EbenStroke stroke, int type) {
        penUndo.add(new Record(type, null, null, null, stroke, stroke.getPage()));
        penRedo.clear();
    }

    public void clearRecords() {
        penUndo.clear();
        penRedo.clear();
    }

    public void clearPenPath() {
        clearRecords();
    }

    /** Immersive writing keeps its own history; the pen records of the page view start over. */
    public void beginImmerseWrite() {
        clearRecords();
    }

    public boolean isUndoEmpty() {
        return undo.isEmpty() && penUndo.isEmpty();
    }

    public boolean isRedoEmpty() {
        return redo.isEmpty() && penRedo.isEmpty();
    }

    public boolean isUndoPenEmpty() {
        return penUndo.isEmpty();
    }

    public boolean isRedoPenEmpty() {
        return penRedo.isEmpty();
    }

    private void applyPen(Record r, boolean undoing) {
        if (r.stroke == null) {
            return;
        }
        // Undoing a drawn stroke (1) or redoing an erased one (2) takes it off the pen layer.
        boolean remove = (r.type == 1) == undoing;
        if (remove) {
            view.removePenPaths(Collections.singletonList(r.stroke));
        } else {
            view.addPenPaths(Collections.singletonList(r.stroke));
        }
    }

    private void apply(Record r, boolean undoing) {
        applying = true;
        try {
            OFDAnnotation target = undoing ? r.before : r.after;
            OFDAnnotation current = undoing ? r.after : r.before;
            if (current == null && target != null) {
                long id = view.addAnnotation(r.page, target);
                stored.put(id, target);
            } else if (target == null && current != null) {
                view.deleteAnnotation(r.page, current.getId());
                stored.remove(current.getId());
            } else if (target != null) {
                view.modifyAnnotation(r.page, target);
                stored.put(target.getId(), target);
            }
        } finally {
            applying = false;
        }
    }

    /** Undoes the newest change: pen strokes first while there are any, then annotations. */
    public void undo() {
        if (!penUndo.isEmpty()) {
            Record r = penUndo.removeLast();
            applyPen(r, true);
            penRedo.add(r);
        } else if (!undo.isEmpty()) {
            Record r = undo.removeLast();
            apply(r, true);
            redo.add(r);
        }
    }

    public void redo() {
        if (!penRedo.isEmpty()) {
            Record r = penRedo.removeLast();
            applyPen(r, false);
            penUndo.add(r);
        } else if (!redo.isEmpty()) {
            Record r = redo.removeLast();
            apply(r, false);
            undo.add(r);
        }
    }

    public void undoAll() {
        while (!penUndo.isEmpty() || !undo.isEmpty()) {
            undo();
        }
    }

    public void reset() {
        undo.clear();
        redo.clear();
        stored.clear();
        modifyQueue.clear();
        clearRecords();
    }

    public void clearAll() {
        reset();
    }
}
