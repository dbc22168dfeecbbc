/*
 * Maps CallLogEntity objects to rows of the call_log table and back. Each row holds a list index
 * plus the fields of one embedded IdentityEventDTO. Insert, update and delete go through Room
 * adapters whose bind methods share bindEntity, so one column order serves all three statements,
 * and each write runs in its own transaction. getAll rebuilds the entities from a cursor with the
 * same RoomConverters instance that wrote the text columns.
 */
package com.quavidex.aegis.data.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavidex.aegis.data.db.room.RoomConverters;
import com.quavidex.aegis.data.db.room.entity.CallLogEntity;
import com.quavidex.api.aegis.data.dto.IdentityEventDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for call_log. The event's eventData, identityData and repData are stored as text
 * columns made by RoomConverters and rebuilt through the same converters on read.
 */
public final class CallLogDaoImpl implements CallLogDao {
  /**
   * Handle for every statement here: all transactions begin and end on it, and the adapters and
   * shared statement compile their SQL against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallLogEntity> __insertionAdapterOfCallLogEntity;

  private final EntityDeletionOrUpdateAdapter<CallLogEntity> __deletionAdapterOfCallLogEntity;

  private final EntityDeletionOrUpdateAdapter<CallLogEntity> __updateAdapterOfCallLogEntity;

  /**
   * Created here rather than supplied through the database builder, which is why
   * getRequiredConverters lists nothing. The same instance writes the three text columns and reads
   * them back.
   */
  private final RoomConverters __roomConverters = new RoomConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CallLogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert replaces on conflict. Inserting an entity whose listIndex already has a row
    // deletes that row and writes the new one instead of failing.
    this.__insertionAdapterOfCallLogEntity = new EntityInsertionAdapter<CallLogEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, CallLogEntity entity) {
        bindEntity(statement, entity);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `call_log` (`listIndex`,`id`,`phone`,`eventData`,`identityData`,`repData`,`utcTimestamp`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfCallLogEntity = new EntityDeletionOrUpdateAdapter<CallLogEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, CallLogEntity entity) {
        // Only the key is bound, so deletion matches on listIndex alone. The entity's other fields
        // may differ from the stored row and are ignored.
        statement.bindLong(1, entity.getListIndex());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `call_log` WHERE `listIndex` = ?";
      }
    };
    this.__updateAdapterOfCallLogEntity = new EntityDeletionOrUpdateAdapter<CallLogEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, CallLogEntity entity) {
        bindEntity(statement, entity);
        // Slot 8 is the WHERE key and takes the same listIndex as slot 1. The update therefore
        // overwrites the row in place and never moves it to another key.
        statement.bindLong(8, entity.getListIndex());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `call_log` SET `listIndex` = ?,`id` = ?,`phone` = ?,`eventData` = ?,`identityData` = ?,`repData` = ?,`utcTimestamp` = ? WHERE `listIndex` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_log";
        return _query;
      }
    };
  }

  /**
   * SupportSQLiteStatement.bindString rejects a null value, so null is turned into an explicit SQL
   * NULL. Every nullable text column is bound through here.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Binds slots 1 to 7 in the INSERT's column order, which the UPDATE's SET list repeats. The
   * entity's DTO must be non-null: a null one throws NullPointerException at the first getter,
   * before any statement runs.
   */
  private void bindEntity(SupportSQLiteStatement statement, CallLogEntity entity) {
    statement.bindLong(1, entity.getListIndex());
    final IdentityEventDTO _tmpCallLogItemDTO = entity.getCallLogItemDTO();
    bindString(statement, 2, _tmpCallLogItemDTO.getId());
    bindString(statement, 3, _tmpCallLogItemDTO.getPhone());
    // The eventData converter takes no null, so a missing event is stored as NULL.
    bindString(statement, 4, _tmpCallLogItemDTO.getEventData() == null ? null : __roomConverters.eventDataToString(_tmpCallLogItemDTO.getEventData()));
    // The aggregate and DTO converters receive the raw value, null included. Unlike eventData
    // above, they decide what a missing value is stored as.
    bindString(statement, 5, __roomConverters.aggregateToString(_tmpCallLogItemDTO.getIdentityData()));
    bindString(statement, 6, __roomConverters.dtoToString(_tmpCallLogItemDTO.getRepData()));
    statement.bindLong(7, _tmpCallLogItemDTO.getUtcTimestamp());
  }

  @Override
  public long insert(final CallLogEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. The transaction commits only if the insert
      // returns normally.
      long _result = this.__insertionAdapterOfCallLogEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final CallLogEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // A listIndex with no row is not an error: the statement affects zero rows and the
      // transaction still commits.
      this.__deletionAdapterOfCallLogEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends CallLogEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities are updated in one transaction. If any update throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the updates already
      // applied.
      this.__updateAdapterOfCallLogEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends. A failed delete therefore still returns the statement for reuse.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CallLogEntity> getAll() {
    // Rows come back sorted by listIndex; for example, stored indexes 3, 1, 2 are returned as 1,
    // 2, 3.
    final String _sql = "SELECT * FROM call_log ORDER BY listIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The cursor is read in place, not copied first. It and the pooled query are released in the
    // finally block whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "listIndex");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfIdentityData = CursorUtil.getColumnIndexOrThrow(_cursor, "identityData");
      final int _cursorIndexOfRepData = CursorUtil.getColumnIndexOrThrow(_cursor, "repData");
      final int _cursorIndexOfUtcTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "utcTimestamp");
      final List<CallLogEntity> _result = new ArrayList<CallLogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpListIndex = _cursor.getLong(_cursorIndexOfListIndex);
        // The embedded event is non-null in the entity, so it is always built, even from NULL columns.
        final IdentityEventDTO _tmpCallLogItemDTO = new IdentityEventDTO();
        _tmpCallLogItemDTO.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _tmpCallLogItemDTO.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
        // A NULL eventData column reads back as null, matching the write side. Any other text is
        // parsed by the converter.
        _tmpCallLogItemDTO.setEventData(_cursor.isNull(_cursorIndexOfEventData) ? null : __roomConverters.stringToEventData(_cursor.getString(_cursorIndexOfEventData)));
        // NULL columns reach these two converters as null, so the converters decide what an absent
        // value reads back as.
        _tmpCallLogItemDTO.setIdentityData(__roomConverters.stringToAggregate(_cursor.isNull(_cursorIndexOfIdentityData) ? null : _cursor.getString(_cursorIndexOfIdentityData)));
        _tmpCallLogItemDTO.setRepData(__roomConverters.stringToDto(_cursor.isNull(_cursorIndexOfRepData) ? null : _cursor.getString(_cursorIndexOfRepData)));
        _tmpCallLogItemDTO.setUtcTimestamp(_cursor.getLong(_cursorIndexOfUtcTimestamp));
        _result.add(new CallLogEntity(_tmpListIndex,_tmpCallLogItemDTO));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks this for converters that the database builder must supply; none are needed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
