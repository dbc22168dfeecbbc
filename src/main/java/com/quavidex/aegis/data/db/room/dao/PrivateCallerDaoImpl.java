/*
 * Keeps a collection of private hash strings in the private_caller table, one hash per row. It
 * offers insert, delete by hash, batch update, clear-all and a read of every stored hash. Each
 * write runs in its own transaction and commits only when its statement finishes without throwing.
 * The clear-all statement is shared: it is acquired before each use and released afterwards.
 */
package com.quavidex.aegis.data.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavidex.aegis.data.db.room.entity.PrivateCallerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PrivateCallerDaoImpl implements PrivateCallerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PrivateCallerEntity> __insertionAdapterOfPrivateCallerEntity;

  private final EntityDeletionOrUpdateAdapter<PrivateCallerEntity> __deletionAdapterOfPrivateCallerEntity;

  private final EntityDeletionOrUpdateAdapter<PrivateCallerEntity> __updateAdapterOfPrivateCallerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrivateCallerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateCallerEntity = new EntityInsertionAdapter<PrivateCallerEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PrivateCallerEntity entity) {
        // bindString takes a non-null value, so a null hash is bound through bindNull and stored
        // as NULL.
        if (entity.getPrivateHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPrivateHash());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a hash that clashes with an existing row's unique key
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `private_caller` (`privateHash`) VALUES (?)";
      }
    };
    this.__deletionAdapterOfPrivateCallerEntity = new EntityDeletionOrUpdateAdapter<PrivateCallerEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PrivateCallerEntity entity) {
        if (entity.getPrivateHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPrivateHash());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `private_caller` WHERE `privateHash` = ?";
      }
    };
    this.__updateAdapterOfPrivateCallerEntity = new EntityDeletionOrUpdateAdapter<PrivateCallerEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PrivateCallerEntity entity) {
        // The same hash fills both the SET value and the WHERE key, so a matched row is rewritten
        // with its own value.
        if (entity.getPrivateHash() == null) {
          statement.bindNull(1);
          statement.bindNull(2);
        } else {
          statement.bindString(1, entity.getPrivateHash());
          statement.bindString(2, entity.getPrivateHash());
        }
      }

      @Override
      public String createQuery() {
        // Only rows whose key already exists are rewritten; other entities change nothing.
        return "UPDATE OR REPLACE `private_caller` SET `privateHash` = ? WHERE `privateHash` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM private_caller";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PrivateCallerEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id SQLite reports. If the insert throws, finally ends the transaction
      // without success and it is rolled back.
      long _result = this.__insertionAdapterOfPrivateCallerEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final PrivateCallerEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Deletes by hash only, and deleting a hash that is not stored removes nothing without
      // raising an error.
      this.__deletionAdapterOfPrivateCallerEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends PrivateCallerEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Every entity in the batch is updated inside this single transaction, so a failure undoes
      // the whole batch.
      this.__updateAdapterOfPrivateCallerEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is released in finally after endTransaction, so it is returned for reuse
    // whether or not the delete throws.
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
  public List<String> getPrivateHashes() {
    // Reads column 0 of SELECT *, so it relies on privateHash being the table's first column. A
    // NULL hash is added to the list as null.
    final String _sql = "SELECT * FROM private_caller";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, and an empty table gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converters that must be supplied from outside, since the single column is bound as a
   * plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
