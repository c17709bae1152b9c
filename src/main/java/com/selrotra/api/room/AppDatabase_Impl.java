/*
 * Builds and serves the app's Room database of five tables (auth_record, step_count,
 * message_detail, message_type, point_event_entity). createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and checks those tables and keeps an identity hash in
 * room_master_table. Once the database is open, onOpen stores the connection and starts the
 * invalidation tracker, which watches the same five tables. clearAllTables empties all five in one
 * transaction and then compacts the file. The four DAO getters each build their implementation on
 * first use, sharing this instance as the lock.
 */
package com.selrotra.api.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.MessageDao;
import dao.PointEventDao;
import dao.StepCountDao;
import dao.UserAuthInfoDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first read in a getter sees either null or a fully built DAO, as
   * double-checked locking requires; the other DAO fields follow the same rule.
   */
  private volatile StepCountDao _stepCountDao;

  private volatile UserAuthInfoDao _userAuthInfoDao;

  private volatile MessageDao _messageDetailDao;

  /**
   * Holds the PointEventDao_Impl that getMessageTypeDao creates and returns.
   */
  private volatile PointEventDao _messageTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate; RoomOpenHelper compares it and the identity hash
    // passed at the end of this call with what the database file holds, then calls the delegate
    // methods below as needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A nullable INTEGER PRIMARY KEY with AUTOINCREMENT lets an insert with a NULL id get a
        // new rowid from SQLite, which UserAuthInfoDao_Impl relies on when a record has no id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `auth_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `menu_code` TEXT, `mobiles` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `step_count` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `today` TEXT, `step` INTEGER)");
        // The id key is TEXT and NOT NULL, and content and telephone are NOT NULL; each NOT NULL
        // must match a notNull of true in onValidateSchema, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_detail` (`id` TEXT NOT NULL, `after_open` INTEGER, `after_open_param` TEXT, `btn_text` TEXT, `busi_type` INTEGER, `conditions` TEXT, `content` TEXT NOT NULL, `create_time` INTEGER, `msg_desc` TEXT, `remark` TEXT, `state` INTEGER, `ticker` TEXT, `title` TEXT, `proxy_url` TEXT, `readed` TEXT, `telephone` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_type` (`busi_type` INTEGER NOT NULL, `busi_icon` TEXT, `busi_name` TEXT, `telephone` TEXT, PRIMARY KEY(`busi_type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `point_event_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `local_time` INTEGER, `event_code` TEXT, `event_type` TEXT, `params` TEXT, `upload` INTEGER NOT NULL)");
        // A single row, always id 42, holds the identity hash, and INSERT OR REPLACE overwrites it
        // rather than adding a second row. The string must equal the first hash passed to
        // RoomOpenHelper, or the check on open fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f3cc5250c2ef906fbd3a1638b79f0e8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and keeps room_master_table; the callbacks learn of
        // the destructive migration only after the tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `auth_record`");
        _db.execSQL("DROP TABLE IF EXISTS `step_count`");
        _db.execSQL("DROP TABLE IF EXISTS `message_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `message_type`");
        _db.execSQL("DROP TABLE IF EXISTS `point_event_entity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up on it before any user
        // callback runs, so that queries made from onOpen callbacks work against a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration changes the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo, reads the actual one with TableInfo.read and
        // returns failure at the first mismatch, with both shapes in the message. Column arguments
        // are name, type, notNull, primary-key position (0 means not in the key) and default; here
        // id is INTEGER, nullable, key position 1, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAuthRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsAuthRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthRecord.put("menu_code", new TableInfo.Column("menu_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthRecord.put("mobiles", new TableInfo.Column("mobiles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthRecord = new TableInfo("auth_record", _columnsAuthRecord, _foreignKeysAuthRecord, _indicesAuthRecord);
        final TableInfo _existingAuthRecord = TableInfo.read(_db, "auth_record");
        if (! _infoAuthRecord.equals(_existingAuthRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "auth_record(com.selrotra.bean.UserAuthInfoRecord).\n"
                  + " Expected:\n" + _infoAuthRecord + "\n"
                  + " Found:\n" + _existingAuthRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsStepCount = new HashMap<String, TableInfo.Column>(3);
        _columnsStepCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("today", new TableInfo.Column("today", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("step", new TableInfo.Column("step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepCount = new TableInfo("step_count", _columnsStepCount, _foreignKeysStepCount, _indicesStepCount);
        final TableInfo _existingStepCount = TableInfo.read(_db, "step_count");
        if (! _infoStepCount.equals(_existingStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "step_count(com.selrotra.api.stepCount.StepData).\n"
                  + " Expected:\n" + _infoStepCount + "\n"
                  + " Found:\n" + _existingStepCount);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageDetail = new HashMap<String, TableInfo.Column>(16);
        // The TEXT id is notNull with key position 1, matching NOT NULL and PRIMARY KEY(`id`) in
        // the CREATE for message_detail.
        _columnsMessageDetail.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("after_open", new TableInfo.Column("after_open", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("after_open_param", new TableInfo.Column("after_open_param", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("btn_text", new TableInfo.Column("btn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("busi_type", new TableInfo.Column("busi_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("conditions", new TableInfo.Column("conditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("msg_desc", new TableInfo.Column("msg_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("ticker", new TableInfo.Column("ticker", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("proxy_url", new TableInfo.Column("proxy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("readed", new TableInfo.Column("readed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDetail.put("telephone", new TableInfo.Column("telephone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageDetail = new TableInfo("message_detail", _columnsMessageDetail, _foreignKeysMessageDetail, _indicesMessageDetail);
        final TableInfo _existingMessageDetail = TableInfo.read(_db, "message_detail");
        if (! _infoMessageDetail.equals(_existingMessageDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "message_detail(com.selrotra.bean.MessageDetail).\n"
                  + " Expected:\n" + _infoMessageDetail + "\n"
                  + " Found:\n" + _existingMessageDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageType = new HashMap<String, TableInfo.Column>(4);
        // busi_type is both the key (position 1) and notNull, as declared in the CREATE for
        // message_type.
        _columnsMessageType.put("busi_type", new TableInfo.Column("busi_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageType.put("busi_icon", new TableInfo.Column("busi_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageType.put("busi_name", new TableInfo.Column("busi_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageType.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageType = new TableInfo("message_type", _columnsMessageType, _foreignKeysMessageType, _indicesMessageType);
        final TableInfo _existingMessageType = TableInfo.read(_db, "message_type");
        if (! _infoMessageType.equals(_existingMessageType)) {
          return new RoomOpenHelper.ValidationResult(false, "message_type(com.selrotra.bean.MessageType).\n"
                  + " Expected:\n" + _infoMessageType + "\n"
                  + " Found:\n" + _existingMessageType);
        }
        final HashMap<String, TableInfo.Column> _columnsPointEventEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsPointEventEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEventEntity.put("local_time", new TableInfo.Column("local_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEventEntity.put("event_code", new TableInfo.Column("event_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEventEntity.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPointEventEntity.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // upload is notNull, the only such column besides none in this table, matching `upload`
        // INTEGER NOT NULL.
        _columnsPointEventEntity.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointEventEntity = new TableInfo("point_event_entity", _columnsPointEventEntity, _foreignKeysPointEventEntity, _indicesPointEventEntity);
        final TableInfo _existingPointEventEntity = TableInfo.read(_db, "point_event_entity");
        if (! _infoPointEventEntity.equals(_existingPointEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "point_event_entity(com.selrotra.bean.PointEventEntity).\n"
                  + " Expected:\n" + _infoPointEventEntity + "\n"
                  + " Found:\n" + _existingPointEventEntity);
        }
        // Reached only when all five tables matched; a null message means no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f3cc5250c2ef906fbd3a1638b79f0e8", "485dfa98a2abb11777a5182921eb48b5");
    // The helper opens the file named in the configuration and calls back into _openCallback for
    // create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so the tracker
    // observes only the five plain tables listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_record","step_count","message_detail","message_type","point_event_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `auth_record`");
      _db.execSQL("DELETE FROM `step_count`");
      _db.execSQL("DELETE FROM `message_detail`");
      _db.execSQL("DELETE FROM `message_type`");
      _db.execSQL("DELETE FROM `point_event_entity`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the checkpoint and VACUUM, since SQLite refuses VACUUM
      // inside a transaction.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file; the returned cursor is
      // closed at once because only its side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller was already inside an outer transaction, VACUUM is skipped, as it would fail
      // there.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs;
    // UserAuthInfoDao_Impl returns an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserAuthInfoDao.class, UserAuthInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepCountDao.class, StepCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointEventDao.class, PointEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserAuthInfoDao getUserInfoDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists; the second null
    // check inside the lock stops two threads from each building one.
    if (_userAuthInfoDao != null) {
      return _userAuthInfoDao;
    } else {
      // All four getters lock on this same instance, so DAO creation is serialized across them.
      synchronized(this) {
        if(_userAuthInfoDao == null) {
          _userAuthInfoDao = new UserAuthInfoDao_Impl(this);
        }
        return _userAuthInfoDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDetailDao() {
    if (_messageDetailDao != null) {
      return _messageDetailDao;
    } else {
      synchronized(this) {
        if(_messageDetailDao == null) {
          _messageDetailDao = new MessageDao_Impl(this);
        }
        return _messageDetailDao;
      }
    }
  }

  /**
   * Returns the PointEventDao implementation held in _messageTypeDao, built the same lazy way.
   */
  @Override
  public PointEventDao getMessageTypeDao() {
    if (_messageTypeDao != null) {
      return _messageTypeDao;
    } else {
      synchronized(this) {
        if(_messageTypeDao == null) {
          _messageTypeDao = new PointEventDao_Impl(this);
        }
        return _messageTypeDao;
      }
    }
  }

  /**
   * Same lazy pattern for the step-count DAO.
   */
  @Override
  public StepCountDao getStepCountDao() {
    if (_stepCountDao != null) {
      return _stepCountDao;
    } else {
      synchronized(this) {
        if(_stepCountDao == null) {
          _stepCountDao = new StepCountDao_Impl(this);
        }
        return _stepCountDao;
      }
    }
  }
}
