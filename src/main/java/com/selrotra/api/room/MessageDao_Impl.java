/*
 * Stores and reads message types and message details per telephone in Room. Two insertion adapters
 * hold the INSERT OR REPLACE statements, and static helpers turn null Java values into SQL NULL on
 * the way in and SQL NULL into null on the way out. Every SELECT goes through the private query
 * helper with a RowMapper that turns the cursor into the result. Every UPDATE goes through the
 * private update helper. Both helpers bind an Object array in order to placeholders 1, 2, 3 and so
 * on, so each caller's array must follow the order of the ? marks in its SQL.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selrotra.bean.MessageDetail;
import com.selrotra.bean.MessageType;

import dao.MessageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for message_detail and message_type. Every method goes through CoroutinesRoom.execute, so it
 * suspends the calling coroutine instead of blocking it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<MessageType> insertionAdapterOfMessageType;

  private final EntityInsertionAdapter<MessageDetail> insertionAdapterOfMessageDetail;

  public MessageDao_Impl(final RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE means a new row that conflicts with an existing row on a unique key
    // replaces that row in full.
    this.insertionAdapterOfMessageType = new EntityInsertionAdapter<MessageType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_type` (`busi_type`,`busi_icon`,`busi_name`,`telephone`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final MessageType value) {
        // busi_type is bound without the null check that the next three columns get.
        stmt.bindLong(1, value.getBusiType());
        bindString(stmt, 2, value.getBusiIcon());
        bindString(stmt, 3, value.getBusiName());
        bindString(stmt, 4, value.getTelephone());
      }
    };
    this.insertionAdapterOfMessageDetail = new EntityInsertionAdapter<MessageDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_detail` (`id`,`after_open`,`after_open_param`,`btn_text`,`busi_type`,`conditions`,`content`,`create_time`,`msg_desc`,`remark`,`state`,`ticker`,`title`,`proxy_url`,`readed`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final MessageDetail value) {
        // id is bound without a null check. So are content and telephone below. All three must be
        // non-null.
        stmt.bindString(1, value.getId());
        bindLong(stmt, 2, value.getAfterOpen());
        bindString(stmt, 3, value.getAfterOpenParam());
        bindString(stmt, 4, value.getBtnText());
        bindLong(stmt, 5, value.getBusiType());
        bindString(stmt, 6, value.getConditions());
        stmt.bindString(7, value.getContent());
        // create_time is the column that every detail query sorts on, newest first.
        bindLong(stmt, 8, value.getCreateTime());
        bindString(stmt, 9, value.getMsgDesc());
        bindString(stmt, 10, value.getRemark());
        bindLong(stmt, 11, value.getState());
        bindString(stmt, 12, value.getTicker());
        bindString(stmt, 13, value.getTitle());
        bindString(stmt, 14, value.getProxyUrl());
        bindString(stmt, 15, value.getReaded());
        stmt.bindString(16, value.getTelephone());
      }
    };
  }

  // Binds SQL NULL for a null value so the placeholder index is still filled. Otherwise it binds
  // the string.
  private static void bindString(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Taking Number lets Integer and Long fields share one helper. Both are widened with longValue.
  private static void bindLong(final SupportSQLiteStatement stmt, final int index, final Number value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.longValue());
    }
  }

  // Gives null for SQL NULL instead of the value the cursor itself would return for a NULL cell.
  // getInt and getLong below follow the same pattern.
  private static String getString(final Cursor c, final int index) {
    return c.isNull(index) ? null : c.getString(index);
  }

  private static Integer getInt(final Cursor c, final int index) {
    return c.isNull(index) ? null : c.getInt(index);
  }

  private static Long getLong(final Cursor c, final int index) {
    return c.isNull(index) ? null : c.getLong(index);
  }

  // Column indexes are looked up by name on every row. A missing column throws. Arguments are
  // passed by position, so their order must match the MessageDetail constructor.
  private static List<MessageDetail> readDetails(final Cursor _cursor) {
    final List<MessageDetail> _result = new ArrayList<MessageDetail>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new MessageDetail(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          getInt(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "after_open")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "after_open_param")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "btn_text")),
          getInt(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "busi_type")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "conditions")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content")),
          getLong(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "msg_desc")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "remark")),
          getInt(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "ticker")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "proxy_url")),
          getString(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "readed")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "telephone"))));
    }
    return _result;
  }

  // No type converters are needed, because all columns map to strings or numbers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Runs a read-only query off the calling thread and maps its rows. */
  private <T> Object query(final String _sql, final Object[] args, final RowMapper<T> mapper,
      final Continuation<? super T> continuation) {
    // Each argument i goes to placeholder i + 1. Strings are bound as text, and anything else is
    // cast to Number. For example, {telephone, busiType, limit} binds text at 1 and longs at 2 and
    // 3. A null or non-numeric argument makes the cast or longValue call throw.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String) {
        _statement.bindString(i + 1, (String) args[i]);
      } else {
        _statement.bindLong(i + 1, ((Number) args[i]).longValue());
      }
    }
    // The signal lets a cancelled coroutine stop a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // The finally block closes the cursor and releases the statement back to its pool even
        // when the mapper throws.
        try {
          return mapper.map(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /** Runs an UPDATE in a transaction. */
  private Object update(final String _sql, final Object[] args, final Continuation<? super Unit> continuation) {
    // true runs the callable within a transaction. The statement is compiled again on each call.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        // Binding follows the same rules as in query: a String is bound as text, and anything else
        // must be a Number.
        for (int i = 0; i < args.length; i++) {
          if (args[i] instanceof String) {
            _stmt.bindString(i + 1, (String) args[i]);
          } else {
            _stmt.bindLong(i + 1, ((Number) args[i]).longValue());
          }
        }
        // Only the execution is inside the transaction. If it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the update back.
        database.beginTransaction();
        try {
          // The count of affected rows is discarded.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Turns an open cursor into a method's result. The query helper closes the cursor afterwards, so
  // a mapper must not keep it.
  private interface RowMapper<T> {
    T map(Cursor cursor);
  }

  @Override
  public Object queryTypes(final String telephone, final Continuation<? super List<MessageType>> arg1) {
    // Grouping by busi_type gives one MessageType per type. With SELECT *, SQLite takes the other
    // columns from one row of each group, and which row it picks is not fixed.
    return query("SELECT * FROM message_type WHERE telephone=? group by busi_type", new Object[]{telephone}, cursor -> {
      final List<MessageType> _result = new ArrayList<MessageType>(cursor.getCount());
      while (cursor.moveToNext()) {
        final MessageType _item = new MessageType();
        _item.setBusiType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "busi_type")));
        _item.setBusiIcon(getString(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "busi_icon")));
        _item.setBusiName(getString(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "busi_name")));
        _item.setTelephone(getString(cursor, CursorUtil.getColumnIndexOrThrow(cursor, "telephone")));
        _result.add(_item);
      }
      return _result;
    }, arg1);
  }

  @Override
  public Object queryLatestDetail(final String telephone, final Continuation<? super MessageDetail> arg1) {
    // LIMIT 1 leaves readDetails at most one row, so the result is that row, or null when the
    // telephone has no details.
    return query("SELECT * FROM message_detail WHERE telephone=? order by create_time desc LIMIT 1", new Object[]{telephone}, cursor -> {
      final List<MessageDetail> _list = readDetails(cursor);
      return _list.isEmpty() ? null : _list.get(0);
    }, arg1);
  }

  @Override
  public Object countUnread(final String telephone, final int busiType, final Continuation<? super Long> arg2) {
    // count(*) returns a single row even with no matches, so the result is 0 rather than null in
    // that case. For example, three rows with state 0 give 3.
    return query("SELECT count(*) FROM message_detail WHERE telephone=? and busi_type=? and state = 0", new Object[]{telephone, busiType},
        cursor -> cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null, arg2);
  }

  @Override
  public Object insertTypes(final List<MessageType> users, final Continuation<? super Unit> arg1) {
    // All rows go in one transaction, so a failure part way through undoes the whole list.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfMessageType.insert(users);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object markRead(final String telephone, final int busiType, final Continuation<? super Unit> arg2) {
    // The array puts busiType before telephone because the placeholders run busi_type, then
    // telephone. That order is the reverse of countUnread's.
    return update("UPDATE message_detail SET state = '1' where busi_type=? and telephone=?", new Object[]{busiType, telephone}, arg2);
  }

  @Override
  public Object queryDetailsWithLimit(final String telephone, final int busiType, final int limit,
      final Continuation<? super List<MessageDetail>> arg3) {
    // limit is bound as a long through the Number path, which caps how many newest rows are read.
    return query("SELECT * FROM message_detail WHERE telephone=? and busi_type=? order by create_time desc LIMIT ?",
        new Object[]{telephone, busiType, limit}, MessageDao_Impl::readDetails, arg3);
  }

  @Override
  public Object insertDetails(final List<MessageDetail> users, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfMessageDetail.insert(users);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object queryRecentDetails(final String telephone, final int busiType,
      final Continuation<? super List<MessageDetail>> arg2) {
    // The cap of 100 is fixed in the SQL. As in markRead, busiType comes first to match the
    // placeholder order.
    return query("SELECT * FROM message_detail WHERE busi_type=? and telephone=? order by create_time desc limit 100",
        new Object[]{busiType, telephone}, MessageDao_Impl::readDetails, arg2);
  }

  @Override
  public Object markAllRead(final String telephone, final Continuation<? super Unit> arg1) {
    // Sets state to 1 on every detail for the telephone, whatever its busi_type.
    return update("update message_detail set state = '1' where telephone=?", new Object[]{telephone}, arg1);
  }

  @Override
  public Object countUnreadAll(final String telephone, final Continuation<? super Long> arg1) {
    // Counts as countUnread does, but across all busi_types, so it is at least the count for any
    // single type.
    return query("SELECT count(*) FROM message_detail WHERE telephone=? and state = 0", new Object[]{telephone},
        cursor -> cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null, arg1);
  }
}
