/*
 * Keeps deny_list rows, each keyed by a phoneNumber string and carrying a PhoneNumberDTO whose
 * four fields are plain text columns. Single writes and bulk updates run in their own transactions
 * through Room adapters that share bindEntity. replaceAll runs the interface's default body inside
 * one transaction. observeCount turns the invalidation tracker's change notices for the table into
 * a stream of row counts.
 */
package com.quavidex.aegis.data.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavidex.aegis.data.db.room.entity.DenyListEntity;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

/**
 * Data access for deny_list. The embedded number's fields are stored as columns of the same row.
 */
public final class DenyListDaoImpl implements DenyListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DenyListEntity> __insertionAdapterOfDenyListEntity;

  private final EntityDeletionOrUpdateAdapter<DenyListEntity> __deletionAdapterOfDenyListEntity;

  private final EntityDeletionOrUpdateAdapter<DenyListEntity> __updateAdapterOfDenyListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DenyListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDenyListEntity = new EntityInsertionAdapter<DenyListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DenyListEntity entity) {
        bindEntity(statement, entity);
      }

      @Override
      public String createQuery() {
        // Replaces on conflict: inserting a number that is already present overwrites its row
        // instead of failing, so repeated inserts of one number leave one row.
        return "INSERT OR REPLACE INTO `deny_list` (`phoneNumber`,`phone`,`phoneType`,`label`,`privateHash`) VALUES (?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfDenyListEntity = new EntityDeletionOrUpdateAdapter<DenyListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DenyListEntity entity) {
        // A null phoneNumber is bound as NULL, and in SQL "phoneNumber = NULL" is never true, so
        // such an entity deletes nothing.
        bindString(statement, 1, entity.getPhoneNumber());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `deny_list` WHERE `phoneNumber` = ?";
      }
    };
    this.__updateAdapterOfDenyListEntity = new EntityDeletionOrUpdateAdapter<DenyListEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DenyListEntity entity) {
        bindEntity(statement, entity);
        // Slot 6 repeats the key bound in slot 1, so each update rewrites the row under its own
        // phoneNumber.
        bindString(statement, 6, entity.getPhoneNumber());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `deny_list` SET `phoneNumber` = ?,`phone` = ?,`phoneType` = ?,`label` = ?,`privateHash` = ? WHERE `phoneNumber` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deny_list";
        return _query;
      }
    };
  }

  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Static, unlike the call-log version, because no converter is involved and every field is plain
   * text. The embedded number must be non-null, or the first getter throws NullPointerException.
   */
  private static void bindEntity(SupportSQLiteStatement statement, DenyListEntity entity) {
    bindString(statement, 1, entity.getPhoneNumber());
    final PhoneNumberDTO _tmpDenyListNumber = entity.getDenyListNumber();
    bindString(statement, 2, _tmpDenyListNumber.getPhone());
    // phoneType goes in slot 3 and label in slot 4. This matches the column lists of both the
    // INSERT and the UPDATE.
    bindString(statement, 3, _tmpDenyListNumber.getPhoneType());
    bindString(statement, 4, _tmpDenyListNumber.getLabel());
    bindString(statement, 5, _tmpDenyListNumber.getPrivateHash());
  }

  @Override
  public long insert(final DenyListEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfDenyListEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final DenyListEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfDenyListEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends DenyListEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Every entity is updated inside one transaction, so an exception on any of them rolls back
      // the whole batch.
      this.__updateAdapterOfDenyListEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in the finally block, so the shared
    // statement is returned even when the delete throws.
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
  public List<DenyListEntity> getAll() {
    // There is no ORDER BY, so callers cannot rely on the order of the returned list.
    final String _sql = "SELECT * FROM deny_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      // Column positions are found by name. Reading label before phoneType here therefore does not
      // depend on the table's column order.
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPhoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneType");
      final int _cursorIndexOfPrivateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateHash");
      // An empty table yields an empty list, never null.
      final List<DenyListEntity> _result = new ArrayList<DenyListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        // The embedded number is non-null in the entity, so it is always built, even from NULL columns.
        final PhoneNumberDTO _tmpDenyListNumber = new PhoneNumberDTO();
        _tmpDenyListNumber.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
        _tmpDenyListNumber.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
        _tmpDenyListNumber.setPhoneType(_cursor.isNull(_cursorIndexOfPhoneType) ? null : _cursor.getString(_cursorIndexOfPhoneType));
        _tmpDenyListNumber.setPrivateHash(_cursor.isNull(_cursorIndexOfPrivateHash) ? null : _cursor.getString(_cursorIndexOfPrivateHash));
        _result.add(new DenyListEntity(_tmpPhoneNumber,_tmpDenyListNumber));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void replaceAll(final Iterable<DenyListEntity> objs) {
    this.__db.beginTransaction();
    try {
      // The default body runs inside this outer transaction. DAO methods it calls open nested
      // transactions that commit only with this one, so the replacement is applied whole or not at
      // all.
      DenyListDao.DefaultImpls.replaceAll(DenyListDaoImpl.this, objs);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Emits the row count on subscription and again each time the invalidation tracker reports a
   * change to deny_list, on the database's query executor. Disposing removes the table observer.
   */
  @Override
  public Observable<Integer> observeCount() {
    // Nothing runs until subscription. The create block then runs on the query executor: it
    // registers the observer and emits the first count. The stream never completes on its own and
    // ends only when disposed.
    return Observable.<Integer>create(emitter -> {
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("deny_list") {
        @Override
        public void onInvalidated(Set<String> tables) {
          // A notice that arrives after disposal is dropped without running a query.
          if (!emitter.isDisposed()) {
            emitter.onNext(queryCount());
          }
        }
      };
      // The observer is registered before the first count is read. A change that lands between the
      // two is then reported by a later emission instead of being missed, at the cost of possibly
      // one extra equal count.
      this.__db.getInvalidationTracker().addObserver(_observer);
      // Removing the observer on dispose lets the tracker drop its reference to this emitter and
      // stop queueing counts for it.
      emitter.setCancellable(() -> this.__db.getInvalidationTracker().removeObserver(_observer));
      emitter.onNext(queryCount());
    }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(this.__db.getQueryExecutor()));
  }

  /**
   * Runs a single-value query with a pooled statement. The cursor is closed and the statement
   * released in the finally block, even if reading fails.
   */
  private Integer queryCount() {
    final String _sql = "SELECT COUNT(*) FROM deny_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always gives one row; RxJava takes no null, so a missing row counts as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converters are needed, so Room has nothing to ask the database builder for.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
