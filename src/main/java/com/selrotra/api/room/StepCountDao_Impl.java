/*
 * Implements StepCountDao for the step_count table, which holds step totals looked up by a day
 * string in its today column. Every method here is blocking and first asserts it is not on the
 * main thread, so callers must run it on a worker thread. insert writes a whole StepData with
 * INSERT OR REPLACE. updateStep rewrites only the step column for one day through a shared
 * reusable statement. queryByToday reads the first row for a day, or returns null when there is
 * none.
 */
package com.selrotra.api.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.StepCountDao;

import java.util.Collections;
import java.util.List;

import step.StepData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepCountDao_Impl implements StepCountDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<StepData> insertionAdapter;

  // SharedSQLiteStatement compiles the update once and hands out the same statement on each
  // acquire. It must be released after every use so it can be reused.
  private final SharedSQLiteStatement updateStepStatement;

  public StepCountDao_Impl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // A row whose unique key already exists is replaced rather than causing a conflict error.
        return "INSERT OR REPLACE INTO `step_count` (`id`,`today`,`step`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StepData value) {
        // Placeholders 1 to 3 follow the column order id, today, step in the query above. Each
        // null field is bound as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getToday() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToday());
        }
        if (value.getStep() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStep());
        }
      }
    };
    this.updateStepStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update step_count set step=? where today=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int updateStep(final int step, final String today) {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = updateStepStatement.acquire();
    int _argIndex = 1;
    // step is bound to the first ? and today to the second, matching their order in the UPDATE
    // text.
    _stmt.bindLong(_argIndex, step);
    _argIndex = 2;
    if (today == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, today);
    }
    database.beginTransaction();
    try {
      // Returns the number of rows whose today matched. A result of 0 means no row exists for that
      // day and nothing was written, so a row has to be inserted first.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Releasing in finally returns the statement to the shared slot even when the update throws.
      updateStepStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final StepData stepData) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stepData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public StepData queryByToday(final String keyword) {
    final String _sql = "SELECT * FROM step_count WHERE today=?";
    // The second argument is the placeholder count, which is 1 here for the today parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToday = CursorUtil.getColumnIndexOrThrow(_cursor, "today");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final StepData _result;
      // Only the first matching row is read. If several rows share the same today value the rest
      // are ignored, and when no row matches the result is null.
      if (_cursor.moveToFirst()) {
        // StepData is created with its no-arg constructor and filled through setters, with id and
        // step read as nullable Integers.
        _result = new StepData();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpToday;
        if (_cursor.isNull(_cursorIndexOfToday)) {
          _tmpToday = null;
        } else {
          _tmpToday = _cursor.getString(_cursorIndexOfToday);
        }
        _result.setToday(_tmpToday);
        final Integer _tmpStep;
        if (_cursor.isNull(_cursorIndexOfStep)) {
          _tmpStep = null;
        } else {
          _tmpStep = _cursor.getInt(_cursorIndexOfStep);
        }
        _result.setStep(_tmpStep);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
