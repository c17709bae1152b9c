/*
 * Stores reader notes in one SQLite table: an autoincrement id plus one TEXT column per name in
 * COLUMNS. Every read goes through query, which turns each cursor row into a HashMap and replaces
 * null cells with empty strings. Every single-column write goes through update, which stores the
 * value's string form. Most public methods are aliases that forward to one of a few real lookups,
 * inserts, deletes or updates. openBook has to be called before queryNotesByKey, because that
 * lookup filters on the remembered book id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's note store: one row per note of a book (bookId is the document path or id),
 * holding the note's XML ("context"), page, engine annotation index and sync/lock/save state.
 * Rows come back as maps keyed by column name, all values as strings.
 */
public class NoteDatabase extends SQLiteOpenHelper {

    /**
     * The database file name; the helper opens it at schema version 1.
     */
    private static final String DB_NAME = "booknotes.db";
    private static final String TABLE = "notes";
    /**
     * COLUMNS drives both the CREATE TABLE statement and the keys insertNote copies. onCreate runs
     * only when the database does not exist yet, so a store created earlier keeps the columns it
     * was created with.
     */
    private static final String[] COLUMNS = {"bookId", "pageNum", "context", "serverId", "annotationIndex",
            "lock", "uniqueValue", "savetype", "digesttype", "type", "lastSyncTime", "pageId"};

    /**
     * Set only by openBook and read only by queryNotesByKey. Until openBook is called it is null,
     * and s turns that into the text "null", so the lookup then matches only rows whose bookId is
     * literally "null".
     */
    private String currentBook;

    public NoteDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, bookId TEXT, ...,
        // pageId TEXT). Every note value is therefore text, so numeric ordering needs a cast, as
        // queryLatestNotes does.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String c : COLUMNS) {
            sql.append(", ").append(c).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Passing null as the column list returns all columns, including id. With no order given, rows
     * come back by id, which is insertion order. The result is an empty list, never null, when
     * nothing matches; orNull turns an empty list into null for the callers that want that.
     */
    private List<Map<String, Object>> query(String where, String[] args, String order) {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, order == null ? "id" : order)) {
            while (c.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String v = c.getString(i);
                    // A SQL NULL reads back as an empty string. For example, a note inserted
                    // without serverId comes back with serverId "", so getLocalNotes, which
                    // matches the text -1, does not return it.
                    row.put(c.getColumnName(i), v == null ? "" : v);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Only getSignNotes, queryLatestNotes and getSyncInfo pass their rows through this, so only
     * they return null instead of an empty list.
     */
    private static List<Map<String, Object>> orNull(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows;
    }

    /**
     * String.valueOf turns null into "null" and an Integer 5 into "5"; every value written to the
     * table goes through here.
     */
    private static String s(Object o) {
        return String.valueOf(o);
    }

    /**
     * Sets one column to the string form of value on every row that matches where. Returns the
     * number of rows changed; a null value is stored as the text "null".
     */
    private int update(String column, Object value, String where, String... args) {
        ContentValues cv = new ContentValues();
        cv.put(column, s(value));
        return getWritableDatabase().update(TABLE, cv, where, args);
    }

    /** Remembers the open book; notes stay in the store across openings. */
    public void openBook(String bookId) {
        currentBook = bookId;
    }

    /** Adds a note from a map of column values; unknown keys are ignored. Returns the row id. */
    public long insertNote(Map<String, Object> note) {
        // Only keys named in COLUMNS are copied, so an "id" key is ignored and the database always
        // assigns the row id. Null values are skipped, which leaves the column as SQL NULL; query
        // later reads it back as "". SQLiteDatabase.insert returns -1 if the row cannot be added.
        ContentValues cv = new ContentValues();
        for (String c : COLUMNS) {
            Object v = note.get(c);
            if (v != null) {
                cv.put(c, s(v));
            }
        }
        return getWritableDatabase().insert(TABLE, null, cv);
    }

    public long insert(Map<String, Object> note) {
        return insertNote(note);
    }

    public long addNote(Map<String, Object> note) {
        return insertNote(note);
    }

    public List<Map<String, Object>> getNotes(String bookId) {
        // All notes of the book in insertion order; an empty list when there are none.
        return query("bookId=?", new String[]{bookId}, null);
    }

    public List<Map<String, Object>> queryNotes(String bookId) {
        return getNotes(bookId);
    }

    public List<Map<String, Object>> getNotes(String bookId, String pageNum) {
        // pageNum is compared as text, so "3" does not match a stored "03".
        return query("bookId=? AND pageNum=?", new String[]{bookId, pageNum}, null);
    }

    public List<Map<String, Object>> queryPageNotes(String bookId, String pageNum) {
        return getNotes(bookId, pageNum);
    }

    public List<Map<String, Object>> queryByPage(String bookId, String pageNum) {
        return getNotes(bookId, pageNum);
    }

    public List<Map<String, Object>> getPageAnnotations(String bookId, String pageNum) {
        return getNotes(bookId, pageNum);
    }

    /** Notes of a book with the given engine annotation index (the XML's NoteID). */
    public List<Map<String, Object>> queryNotes(String bookId, String annotationIndex) {
        // The index is compared as text, so "7" and "07" are different keys.
        return query("bookId=? AND annotationIndex=?", new String[]{bookId, annotationIndex}, null);
    }

    public List<Map<String, Object>> getNoteByKey(String bookId, String annotationIndex) {
        return queryNotes(bookId, annotationIndex);
    }

    public List<Map<String, Object>> queryByNoteId(String bookId, String annotationIndex) {
        return queryNotes(bookId, annotationIndex);
    }

    public List<Map<String, Object>> getAnnotationById(String bookId, String annotationIndex) {
        return queryNotes(bookId, annotationIndex);
    }

    public List<Map<String, Object>> getNotesByValue(String bookId, String uniqueValue) {
        return query("bookId=? AND uniqueValue=?", new String[]{bookId, uniqueValue}, null);
    }

    public List<Map<String, Object>> queryNotesByValue(String bookId, String uniqueValue) {
        return getNotesByValue(bookId, uniqueValue);
    }

    public List<Map<String, Object>> queryNotesByUniqueValue(String bookId, String uniqueValue) {
        return getNotesByValue(bookId, uniqueValue);
    }

    public List<Map<String, Object>> queryByUniqueValue(String bookId, String uniqueValue) {
        return getNotesByValue(bookId, uniqueValue);
    }

    /** Notes of the open book with the given type. */
    public List<Map<String, Object>> queryNotesByKey(String type) {
        // Uses the book remembered by openBook rather than a bookId parameter.
        return query("bookId=? AND type=?", new String[]{s(currentBook), type}, null);
    }

    /** Notes still waiting to be written into the document as signatures (savetype "1"). */
    public List<Map<String, Object>> getSignNotes(String bookId) {
        // Matches the exact text '1'; markNoteSaved sets "0", which takes a note out of this list.
        return orNull(query("bookId=? AND savetype='1'", new String[]{bookId}, null));
    }

    /** The book's notes, highest annotation index first; null when there are none. */
    public List<Map<String, Object>> queryLatestNotes(String bookId) {
        // The cast makes the order numeric, so index 10 comes before 9, whereas comparing the text
        // would put "9" first. An index that is not a number casts to 0 and sorts last.
        return orNull(query("bookId=?", new String[]{bookId}, "CAST(annotationIndex AS INTEGER) DESC"));
    }

    public List<Map<String, Object>> getLatestNotes(String bookId) {
        return queryLatestNotes(bookId);
    }

    /** Notes never synced to the server (serverId -1). */
    public List<Map<String, Object>> getLocalNotes(String bookId) {
        // serverId must be exactly the text -1; rows whose serverId was never set are stored as
        // NULL and are not matched.
        return query("bookId=? AND serverId='-1'", new String[]{bookId}, null);
    }

    /** Synced notes, latest sync first; null when the book was never synced. */
    public List<Map<String, Object>> getSyncInfo(String bookId) {
        // Rows whose lastSyncTime is NULL or empty are left out. The DESC order compares text, so
        // the newest sync comes first only when the stored times sort as strings in time order.
        return orNull(query("bookId=? AND lastSyncTime IS NOT NULL AND lastSyncTime<>''", new String[]{bookId}, "lastSyncTime DESC"));
    }

    public Map<String, Object> findNote(String bookId, String serverId) {
        // Returns the first matching row in id order, or null when there is none.
        List<Map<String, Object>> rows = query("bookId=? AND serverId=?", new String[]{bookId, serverId}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean hasNote(String bookId, String annotationIndex, String context) {
        // The note XML must match exactly. A row with serverId NULL is also left out, because
        // NULL<>'-1' is not true in SQL.
        return !query("bookId=? AND annotationIndex=? AND context=? AND serverId<>'-1'",
                new String[]{bookId, annotationIndex, context}, null).isEmpty();
    }

    public int deleteNote(String bookId, String annotationIndex) {
        // Deletes every note of the book with that index and returns how many rows were removed.
        return getWritableDatabase().delete(TABLE, "bookId=? AND annotationIndex=?", new String[]{bookId, annotationIndex});
    }

    public int removeNote(String bookId, String annotationIndex) {
        return deleteNote(bookId, annotationIndex);
    }

    public int deleteNotes(String bookId) {
        // Deletes every note of the book, synced or not.
        return getWritableDatabase().delete(TABLE, "bookId=?", new String[]{bookId});
    }

    public int clearBookNotes(String bookId) {
        return deleteNotes(bookId);
    }

    /** Rewrites a note's XML; id is the row id. */
    public int updateNoteContext(Object id, String context) {
        // id can be any object; its string form is matched against the row id, so a Long 12
        // becomes "12".
        return update("context", context, "id=?", s(id));
    }

    public int updateContext(Object id, String context) {
        return updateNoteContext(id, context);
    }

    public int updateNoteXml(Object id, String context) {
        return updateNoteContext(id, context);
    }

    public int updateNote(Object id, String context) {
        return updateNoteContext(id, context);
    }

    public int updateAnnotation(Object id, String context) {
        return updateNoteContext(id, context);
    }

    public int updateNoteIndex(Object id, String annotationIndex) {
        return update("annotationIndex", annotationIndex, "id=?", s(id));
    }

    public int updateLock(Object id, String lock) {
        return update("lock", lock, "id=?", s(id));
    }

    /** Sets the save state of every note of the book. */
    public int updateAnnotState(String bookId, String savetype) {
        // Changes every note of the book at once, not a single note.
        return update("savetype", savetype, "bookId=?", bookId);
    }

    /** The note has been written into the document: no longer pending. */
    public int markNoteSaved(String bookId, String annotationIndex) {
        // Setting "0" removes the note from getSignNotes, which looks only for savetype '1'.
        return update("savetype", "0", "bookId=? AND annotationIndex=?", bookId, annotationIndex);
    }
}
