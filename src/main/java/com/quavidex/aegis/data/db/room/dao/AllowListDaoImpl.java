/*
 * Reads and writes allow_list rows through Room, mapping each AllowListEntity to a phone number
 * column plus four columns taken from its PhoneNumberRule. Writes go through adapters and a shared
 * DELETE statement, each inside its own transaction that commits only if the call returns
 * normally. getAll rebuilds entities column by column from a cursor. insert, delete, updateAll,
 * deleteAll and getAll each first check that the caller is not inside a suspending transaction.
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

import com.quavidex.aegis.data.db.room.entity.AllowListEntity;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for allow_list. The embedded rule's fields are stored as columns of the same row.
 */
public final class AllowListDaoImpl implements AllowListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AllowListEntity> __insertionAdapterOfAllowListEntity;

  private final EntityDeletionOrUpdateAdapter<AllowListEntity> __deletionAdapterOfAllowListEntity;

  private final EntityDeletionOrUpdateAdapter<AllowListEntity> __updateAdapterOfAllowListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AllowListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a key is replaced instead of failing the
    // insert; placeholders 1 to 5 follow bindEntity's order.
    this.__insertionAdapterOfAllowListEntity = new EntityInsertionAdapter<AllowListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, AllowListEntity entity) {
        bindEntity(statement, entity);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `allow_list` (`phoneNumber`,`sourcePhone`,`label`,`phoneType`,`privateNumberHash`) VALUES (?,?,?,?,?)";
      }
    };
    // Matches on phoneNumber alone and ignores the rule's columns. A null phone number binds NULL,
    // which = never matches, so nothing is deleted.
    this.__deletionAdapterOfAllowListEntity = new EntityDeletionOrUpdateAdapter<AllowListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, AllowListEntity entity) {
        bindString(statement, 1, entity.getPhoneNumber());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `allow_list` WHERE `phoneNumber` = ?";
      }
    };
    // Binds all five columns, then the same phone number again as the WHERE key, so a row is found
    // by its current number and that number stays the same. OR REPLACE removes any other row that
    // the new values would clash with.
    this.__updateAdapterOfAllowListEntity = new EntityDeletionOrUpdateAdapter<AllowListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, AllowListEntity entity) {
        bindEntity(statement, entity);
        bindString(statement, 6, entity.getPhoneNumber());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `allow_list` SET `phoneNumber` = ?,`sourcePhone` = ?,`label` = ?,`phoneType` = ?,`privateNumberHash` = ? WHERE `phoneNumber` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM allow_list";
        return _query;
      }
    };
  }

  /**
   * Null goes through bindNull because the statement's bindString does not accept null.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindEntity(SupportSQLiteStatement statement, AllowListEntity entity) {
    bindString(statement, 1, entity.getPhoneNumber());
    // The rule is read without a null check, so an entity with a null rule fails here with
    // NullPointerException before the statement runs.
    final PhoneNumberRule _tmpAllowNumberDTO = entity.getAllowNumberDTO();
    bindString(statement, 2, _tmpAllowNumberDTO.getSourcePhone());
    bindString(statement, 3, _tmpAllowNumberDTO.getLabel());
    bindString(statement, 4, _tmpAllowNumberDTO.getPhoneType());
    bindString(statement, 5, _tmpAllowNumberDTO.getPrivateNumberHash());
  }

  @Override
  public long insert(final AllowListEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the new row id, or -1 if the insert did not happen. An exception skips
      // setTransactionSuccessful, so endTransaction rolls back.
      long _result = this.__insertionAdapterOfAllowListEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final AllowListEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfAllowListEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends AllowListEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities share one transaction, so an exception on any entity rolls back the ones
      // before it; an empty iterable commits with no change.
      this.__updateAdapterOfAllowListEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, even on
    // failure, so the shared compiled DELETE can be reused.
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
  public List<AllowListEntity> getAll() {
    final String _sql = "SELECT * FROM allow_list";
    // Takes zero bind arguments; the pooled query object is released in the finally block along
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a table
      // lacking any of these five columns fails before any row is read.
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfSourcePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePhone");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfPrivateNumberHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateNumberHash");
      // Sized from the cursor's row count; an empty table yields an empty list, never null.
      final List<AllowListEntity> _result = new ArrayList<AllowListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        // The embedded rule is non-null in the entity, so it is always built, even from NULL columns.
        final PhoneNumberRule _tmpAllowNumberDTO = new PhoneNumberRule();
        _tmpAllowNumberDTO.setSourcePhone(_cursor.isNull(_cursorIndexOfSourcePhone) ? null : _cursor.getString(_cursorIndexOfSourcePhone));
        _tmpAllowNumberDTO.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
        _tmpAllowNumberDTO.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _tmpAllowNumberDTO.setPrivateNumberHash(_cursor.isNull(_cursorIndexOfPrivateNumberHash) ? null : _cursor.getString(_cursorIndexOfPrivateNumberHash));
        _result.add(new AllowListEntity(_tmpPhoneNumber,_tmpAllowNumberDTO));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column here is read and bound as a string, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
