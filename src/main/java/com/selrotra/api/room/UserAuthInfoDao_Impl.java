/*
 * Reads and writes UserAuthInfoRecord rows in the auth_record table through the given
 * RoomDatabase. insert binds one record into a prepared INSERT OR REPLACE and runs it inside a
 * transaction; queryByMenuCode runs a parameterized SELECT and copies each row into a new record.
 */
package com.selrotra.api.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrotra.bean.UserAuthInfoRecord;

import dao.UserAuthInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserAuthInfoDao_Impl implements UserAuthInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAuthInfoRecord> __insertionAdapterOfUserAuthInfoRecord;

  public UserAuthInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds parameters 1 to 3 in the column order of createQuery, so changing one
    // without the other puts values into the wrong columns.
    this.__insertionAdapterOfUserAuthInfoRecord = new EntityInsertionAdapter<UserAuthInfoRecord>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserAuthInfoRecord value) {
        // A null id binds NULL, so AUTOINCREMENT gives the row a new id; a non-null id that
        // already exists makes OR REPLACE overwrite that row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The Integer id is narrowed to int and then widened to long for bindLong, so its value
          // is unchanged.
          stmt.bindLong(1, value.getId().intValue());
        }
        if (value.getMenuCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMenuCode());
        }
        if (value.getMobiles() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobiles());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `auth_record` (`id`,`menu_code`,`mobiles`) VALUES (?,?,?)";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final UserAuthInfoRecord userAuthInfoRecord) {
    // The insert runs in a transaction, and endTransaction in finally rolls it back if the adapter
    // throws before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAuthInfoRecord.insert(userAuthInfoRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserAuthInfoRecord> queryByMenuCode(final String menuCode) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM auth_record WHERE menu_code=?", 1);
    // A null menuCode binds NULL, and since menu_code=NULL is never true in SQL, the query then
    // returns an empty list rather than rows with a null menu_code.
    if (menuCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, menuCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<UserAuthInfoRecord> _result;
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so later reads
      // go by index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_code");
      final int _cursorIndexOfMobiles = CursorUtil.getColumnIndexOrThrow(_cursor, "mobiles");
      _result = new ArrayList<UserAuthInfoRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserAuthInfoRecord _item = new UserAuthInfoRecord();
        // isNull is checked first so a NULL id stays null instead of reading as 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
        _item.setMenuCode(_cursor.isNull(_cursorIndexOfMenuCode) ? null : _cursor.getString(_cursorIndexOfMenuCode));
        _item.setMobiles(_cursor.isNull(_cursorIndexOfMobiles) ? null : _cursor.getString(_cursorIndexOfMobiles));
        _result.add(_item);
      }
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }
}
