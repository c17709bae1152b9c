/*
 * Implements PointEventDao for the point_event_entity table on a Room database. One adapter
 * inserts or replaces whole rows, one query reads back every row whose upload flag is 0, and one
 * update sets that flag to 1 for a list of ids. All three DAO methods take the caller's
 * Continuation and pass a Callable to CoroutinesRoom.execute. The returned Object is therefore
 * either the result or the coroutine suspension marker. The database field is shared by all three
 * methods, and the insertion adapter is built once in the constructor and reused for every insert.
 */
package com.selrotra.api.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrotra.bean.PointEventEntity;

import dao.PointEventDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PointEventDao_Impl implements PointEventDao {
  private final RoomDatabase database;

  // Built once per database and reused. Each insert binds a fresh entity into the same INSERT OR
  // REPLACE statement.
  private final EntityInsertionAdapter<PointEventEntity> insertionAdapter;

  public PointEventDao_Impl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<PointEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflict on a unique key such as id replaces the existing row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `point_event_entity` (`id`,`local_time`,`event_code`,`event_type`,`params`,`upload`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PointEventEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLocalTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLocalTime());
        }
        if (value.getEventCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventCode());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventType());
        }
        if (value.getParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParams());
        }
        stmt.bindLong(6, value.getUpload());
      }
    };
  }

  // No type converters are needed, because every column maps straight to a Long, String or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object queryUnuploaded(final Continuation<? super List<PointEventEntity>> arg0) {
    // Rows with upload=0 are the pending ones. markUploaded sets the flag to 1, so those rows drop
    // out of this result.
    final String _sql = "SELECT * FROM point_event_entity WHERE upload=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room abort the read if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read outside a transaction, unlike the two write methods below.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PointEventEntity>>() {
      @Override
      public List<PointEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter. A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "local_time");
          final int _cursorIndexOfEventCode = CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          // The list is presized to the row count. With no pending rows the result is an empty
          // list, never null.
          final List<PointEventEntity> _result = new ArrayList<PointEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PointEventEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpLocalTime;
            if (_cursor.isNull(_cursorIndexOfLocalTime)) {
              _tmpLocalTime = null;
            } else {
              _tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
            }
            final String _tmpEventCode;
            if (_cursor.isNull(_cursorIndexOfEventCode)) {
              _tmpEventCode = null;
            } else {
              _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final String _tmpParams;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmpParams = null;
            } else {
              _tmpParams = _cursor.getString(_cursorIndexOfParams);
            }
            final int _tmpUpload;
            _tmpUpload = _cursor.getInt(_cursorIndexOfUpload);
            // Arguments go to the constructor in the same order as the table columns: id, local
            // time, event code, event type, params, upload.
            _item = new PointEventEntity(_tmpId,_tmpLocalTime,_tmpEventCode,_tmpEventType,_tmpParams,_tmpUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool even if mapping a row
          // throws. The statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object insert(final PointEventEntity entity, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only setTransactionSuccessful commits the write. If the insert throws, endTransaction in
        // finally rolls it back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object markUploaded(final List<String> ids, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built on each call because the placeholder count equals ids.size(). For ids
        // ["3","7"] it becomes update point_event_entity set upload=1 where id in(?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update point_event_entity set upload=1 where id in(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound as strings in list order, starting at index 1 to match the placeholders. A
        // null element is bound as NULL.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        database.beginTransaction();
        try {
          // The changed-row count is discarded, and ids that match no row are simply ignored.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }
}
