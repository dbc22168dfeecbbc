/*
 * Persists spam-blocking settings as RoomSpamBlockingDTO rows in the spam_blocking table, keyed by
 * an integer id. The nested SpamBlockingDTO's config and its category list are each turned into
 * one text column by RoomConverters, and parsed back the same way. Writes go through adapters
 * built once in the constructor, and each runs in its own transaction. getStatus reads one row
 * back and rebuilds the nested DTO. The class implements SyncStatusDao, so callers reach it
 * through that interface.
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
import com.quavidex.aegis.data.db.room.entity.RoomSpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;

import java.util.Collections;
import java.util.List;

public final class SpamBlockingDaoImpl implements SyncStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomSpamBlockingDTO> __insertionAdapterOfRoomSpamBlockingDTO;

  private final EntityDeletionOrUpdateAdapter<RoomSpamBlockingDTO> __deletionAdapterOfRoomSpamBlockingDTO;

  private final EntityDeletionOrUpdateAdapter<RoomSpamBlockingDTO> __updateAdapterOfRoomSpamBlockingDTO;

  /**
   * A single converter instance, created with the object, handles both the spam config and the
   * category list in every adapter and in getStatus.
   */
  private final RoomConverters __roomConverters = new RoomConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpamBlockingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomSpamBlockingDTO = new EntityInsertionAdapter<RoomSpamBlockingDTO>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, RoomSpamBlockingDTO entity) {
        // The id is bound with bindLong, so it is always present. Only the nested DTO may be
        // absent.
        statement.bindLong(1, entity.getId());
        final SpamBlockingDTO _tmpSpamBlockingDTO = entity.getSpamBlockingDTO();
        if (_tmpSpamBlockingDTO != null) {
          // A null result from the converter is stored as NULL, and any other result is stored as
          // the returned string.
          final String _tmp = __roomConverters.spamConfigTypeToString(_tmpSpamBlockingDTO.getSpamConfig());
          if (_tmp == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmp);
          }
          final String _tmp_2 = __roomConverters.spamCategoryListToString(_tmpSpamBlockingDTO.getSpamCategoryList());
          if (_tmp_2 == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp_2);
          }
        } else {
          // An absent nested DTO leaves both text columns NULL, and getStatus reads that pattern
          // back as a null DTO.
          statement.bindNull(2);
          statement.bindNull(3);
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a row whose id clashes with an existing row's unique key
        // replaces that row, so writing the same id again overwrites the stored settings.
        return "INSERT OR REPLACE INTO `spam_blocking` (`id`,`spamConfig`,`spamCategoryList`) VALUES (?,?,?)";
      }
    };
    this.__deletionAdapterOfRoomSpamBlockingDTO = new EntityDeletionOrUpdateAdapter<RoomSpamBlockingDTO>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, RoomSpamBlockingDTO entity) {
        // Deletes by id only, so the nested DTO's contents play no part.
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `spam_blocking` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfRoomSpamBlockingDTO = new EntityDeletionOrUpdateAdapter<RoomSpamBlockingDTO>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, RoomSpamBlockingDTO entity) {
        statement.bindLong(1, entity.getId());
        final SpamBlockingDTO _tmpSpamBlockingDTO = entity.getSpamBlockingDTO();
        if (_tmpSpamBlockingDTO != null) {
          final String _tmp = __roomConverters.spamConfigTypeToString(_tmpSpamBlockingDTO.getSpamConfig());
          if (_tmp == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmp);
          }
          final String _tmp_2 = __roomConverters.spamCategoryListToString(_tmpSpamBlockingDTO.getSpamCategoryList());
          if (_tmp_2 == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp_2);
          }
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
        }
        // Parameter 4 repeats the id for the WHERE clause, so the update targets the row with the
        // entity's own id and the key stays the same. An id that is not stored updates nothing.
        statement.bindLong(4, entity.getId());
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique key held by another row, that row
        // is removed instead of the update failing.
        return "UPDATE OR REPLACE `spam_blocking` SET `id` = ?,`spamConfig` = ?,`spamCategoryList` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spam_blocking";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RoomSpamBlockingDTO model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id SQLite reports. If the insert throws, finally ends the transaction
      // without success and it is rolled back.
      long _result = this.__insertionAdapterOfRoomSpamBlockingDTO.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomSpamBlockingDTO model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfRoomSpamBlockingDTO.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends RoomSpamBlockingDTO> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All updates share this single transaction, so an exception partway through rolls back the
      // earlier ones.
      this.__updateAdapterOfRoomSpamBlockingDTO.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, whether or not the
    // delete succeeded.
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
  public RoomSpamBlockingDTO getStatus() {
    // LIMIT 1 with no ORDER BY means that when several rows exist, which one is returned is left
    // to SQLite. An empty table gives null.
    final String _sql = "SELECT * FROM spam_blocking LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpamConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "spamConfig");
      final int _cursorIndexOfSpamCategoryList = CursorUtil.getColumnIndexOrThrow(_cursor, "spamCategoryList");
      final RoomSpamBlockingDTO _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final SpamBlockingDTO _tmpSpamBlockingDTO;
        // The nested DTO is built when either text column is non-NULL, and each column goes
        // through its converter even when NULL. When both are NULL, the entity gets a null DTO,
        // mirroring what the writers store for an absent one.
        if (! (_cursor.isNull(_cursorIndexOfSpamConfig) && _cursor.isNull(_cursorIndexOfSpamCategoryList))) {
          _tmpSpamBlockingDTO = new SpamBlockingDTO();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSpamConfig)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSpamConfig);
          }
          _tmpSpamBlockingDTO.setSpamConfig(__roomConverters.stringToSpamConfigType(_tmp));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSpamCategoryList)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSpamCategoryList);
          }
          _tmpSpamBlockingDTO.setSpamCategoryList(__roomConverters.stringToSpamCategoryList(_tmp_2));
        } else {
          _tmpSpamBlockingDTO = null;
        }
        // The id read back here is the same value the adapters bind, so this entity can be passed
        // straight to delete or updateAll to target the same row.
        _result = new RoomSpamBlockingDTO(_tmpId,_tmpSpamBlockingDTO);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converters that must be supplied from outside, since this class creates its own
   * RoomConverters instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
