/*
 * Implements PendingContactDao on Android Room for the spam_category table, where each row is an
 * id plus the four fields of a SpamCategoryDTO flattened into columns. The category and decision
 * fields are turned into strings by RoomConverters when bound and parsed back in getAll. Insert,
 * delete and update go through adapters built once in the constructor, and deleteAll reuses one
 * precompiled statement. Each write runs in its own transaction, which is committed only when the
 * adapter call returns normally. A null DTO is written as four NULL columns, and getAll reads four
 * NULL columns back as a null DTO.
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
import com.quavidex.aegis.data.db.room.entity.RoomSpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpamCategoryDaoImpl implements PendingContactDao  {
  private final RoomDatabase __db;
  
  /**
   * Binds the id and the four flattened DTO fields for insert.
   */
  private final EntityInsertionAdapter<RoomSpamCategoryDTO> __insertionAdapterOfRoomSpamCategoryDTO;

  /**
   * Binds only the id, the sole key used by delete.
   */
  private final EntityDeletionOrUpdateAdapter<RoomSpamCategoryDTO> __deletionAdapterOfRoomSpamCategoryDTO;

  /**
   * Binds the five SET values plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<RoomSpamCategoryDTO> __updateAdapterOfRoomSpamCategoryDTO;
  
  /**
   * Shared by the insert and update binders and by getAll.
   */
  private final RoomConverters converters = new RoomConverters();
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public SpamCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomSpamCategoryDTO = new EntityInsertionAdapter<RoomSpamCategoryDTO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row clashing on a unique or primary key is deleted and this one
        // written in its place, so inserting an existing entry overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `spam_category` (`id`,`spamCategory`,`categoryDisplay`,`categoryDescription`,`spamDecision`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomSpamCategoryDTO value) {
        // Index 1 is the id; indexes 2 to 5 come from the embedded DTO.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final SpamCategoryDTO _tmpSpamCategoryDTO = value.getSpamCategoryDTO();
        // With no DTO, every embedded column is bound NULL. The reverse mapping in getAll turns
        // four NULLs into a null DTO, so a DTO whose four fields are all null is also read back as
        // null.
        if (_tmpSpamCategoryDTO != null) {
          // The category and decision are converted to strings, and a null conversion result is
          // stored as NULL.
          final String _tmp = converters.spamCategoryToString(_tmpSpamCategoryDTO.getSpamCategory());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
          if (_tmpSpamCategoryDTO.getCategoryDisplay() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpSpamCategoryDTO.getCategoryDisplay());
          }
          if (_tmpSpamCategoryDTO.getCategoryDescription() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSpamCategoryDTO.getCategoryDescription());
          }
          final String _tmp_1 = converters.spamDecisionToString(_tmpSpamCategoryDTO.getSpamDecision());
          if (_tmp_1 == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp_1);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfRoomSpamCategoryDTO = new EntityDeletionOrUpdateAdapter<RoomSpamCategoryDTO>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only. A null id binds NULL, and id = NULL matches no row in SQL.
        return "DELETE FROM `spam_category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomSpamCategoryDTO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The update binder fills six parameters: the five SET values followed by the id for the WHERE
    // clause.
    this.__updateAdapterOfRoomSpamCategoryDTO = new EntityDeletionOrUpdateAdapter<RoomSpamCategoryDTO>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, RoomSpamCategoryDTO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final SpamCategoryDTO _tmpSpamCategoryDTO = value.getSpamCategoryDTO();
        if (_tmpSpamCategoryDTO != null) {
          final String _tmp = converters.spamCategoryToString(_tmpSpamCategoryDTO.getSpamCategory());
          if (_tmp == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmp);
          }
          if (_tmpSpamCategoryDTO.getCategoryDisplay() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpSpamCategoryDTO.getCategoryDisplay());
          }
          if (_tmpSpamCategoryDTO.getCategoryDescription() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpSpamCategoryDTO.getCategoryDescription());
          }
          final String _tmp_1 = converters.spamDecisionToString(_tmpSpamCategoryDTO.getSpamDecision());
          if (_tmp_1 == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmp_1);
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // Parameter 6 repeats the id, so the row is found by its own id and SET writes that id
        // back unchanged.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE lets the update remove another row that the new values would clash with,
        // instead of failing.
        return "UPDATE OR REPLACE `spam_category` SET `id` = ?,`spamCategory` = ?,`categoryDisplay` = ?,`categoryDescription` = ?,`spamDecision` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spam_category";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RoomSpamCategoryDTO spamCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written. Under OR REPLACE, a conflicting row is
      // replaced rather than raising an error.
      long _result = __insertionAdapterOfRoomSpamCategoryDTO.insertAndReturnId(spamCategory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RoomSpamCategoryDTO model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The deleted-row count from handle is discarded.
      this.__deletionAdapterOfRoomSpamCategoryDTO.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends RoomSpamCategoryDTO> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities are updated inside one transaction, so an exception on any of them also rolls
      // back the earlier ones. An empty iterable commits an empty transaction.
      this.__updateAdapterOfRoomSpamCategoryDTO.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is acquired before the transaction and released after it ends,
    // even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RoomSpamCategoryDTO> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM spam_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSpamCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "spamCategory");
      final int _cursorIndexOfCategoryDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplay");
      final int _cursorIndexOfCategoryDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDescription");
      final int _cursorIndexOfSpamDecision = CursorUtil.getColumnIndexOrThrow(_cursor, "spamDecision");
      // Sized to the row count so the list does not grow while filling.
      final List<RoomSpamCategoryDTO> _result = new ArrayList<RoomSpamCategoryDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomSpamCategoryDTO _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final SpamCategoryDTO _tmpSpamCategoryDTO;
        // Mirrors the binder: the DTO is left null only when all four embedded columns are NULL.
        // One non-null column is enough to build it, with the other fields set to null.
        if (_cursor.isNull(_cursorIndexOfSpamCategory) && _cursor.isNull(_cursorIndexOfCategoryDisplay) && _cursor.isNull(_cursorIndexOfCategoryDescription) && _cursor.isNull(_cursorIndexOfSpamDecision)) {
          _tmpSpamCategoryDTO = null;
        } else {
          _tmpSpamCategoryDTO = new SpamCategoryDTO();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSpamCategory)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSpamCategory);
          }
          // A NULL column reaches the converter as null, and the same holds for the decision
          // below.
          _tmpSpamCategoryDTO.setSpamCategory(converters.stringToSpamCategory(_tmp));
          final String _tmpCategoryDisplay;
          if (_cursor.isNull(_cursorIndexOfCategoryDisplay)) {
            _tmpCategoryDisplay = null;
          } else {
            _tmpCategoryDisplay = _cursor.getString(_cursorIndexOfCategoryDisplay);
          }
          _tmpSpamCategoryDTO.setCategoryDisplay(_tmpCategoryDisplay);
          final String _tmpCategoryDescription;
          if (_cursor.isNull(_cursorIndexOfCategoryDescription)) {
            _tmpCategoryDescription = null;
          } else {
            _tmpCategoryDescription = _cursor.getString(_cursorIndexOfCategoryDescription);
          }
          _tmpSpamCategoryDTO.setCategoryDescription(_tmpCategoryDescription);
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfSpamDecision)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfSpamDecision);
          }
          _tmpSpamCategoryDTO.setSpamDecision(converters.stringToSpamDecision(_tmp_1));
        }
        // A row with a NULL id still yields an item, with a null id.
        _item = new RoomSpamCategoryDTO(_tmpId,_tmpSpamCategoryDTO);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because RoomConverters is instantiated in a field rather than supplied by the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
