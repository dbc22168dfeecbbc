/*
 * Implements BulkUploadStore on Android Room for the bulk_uploaded_contacts table, which holds
 * contact phone entries, an upload time, a transaction id and failed hashed contacts. The two sets
 * are stored as strings through RoomConverters on the way in and parsed back by get. Inserts and
 * updates go through adapters built once in the constructor, and clearing reuses one precompiled
 * DELETE statement. Each write runs in its own transaction, which commits only if the statement
 * returns without throwing. get maps just the first row of the table.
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
import com.quavidex.aegis.data.db.room.entity.BulkUploadedContacts;
import com.quavidex.aegis.model.ncb.ContactPhoneEntry;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BulkUploadedContactsDaoImpl implements BulkUploadStore  {
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter<BulkUploadedContacts> __insertionAdapterOfBulkUploadedContacts;
  
  /**
   * One converter instance serves both bind adapters and the read path in get.
   */
  private final RoomConverters converters = new RoomConverters();
  
  private final EntityDeletionOrUpdateAdapter<BulkUploadedContacts> __updateAdapterOfBulkUploadedContacts;
  
  /**
   * Compiled once and lent out through acquire and release, so repeated clears reuse the same
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public BulkUploadedContactsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBulkUploadedContacts = new EntityInsertionAdapter<BulkUploadedContacts>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement with an exception instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `bulk_uploaded_contacts` (`contactPhoneEntrySet`,`uploadedTimeInMillis`,`transactionId`,`failedHashedContacts`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BulkUploadedContacts value) {
        // Bind indexes 1 to 4 follow the column list above. A null converter result is stored as
        // SQL NULL.
        final String _tmp = converters.ncbSetToString(value.getContactPhoneEntrySet());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // This is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(2, value.getUploadedTimeInMillis());
        if (value.getTransactionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionId());
        }
        final String _tmp_1 = converters.stringSetToString(value.getFailedHashedContacts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfBulkUploadedContacts = new EntityDeletionOrUpdateAdapter<BulkUploadedContacts>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by transactionId, and SET writes the same value back. A null id binds
        // NULL in the WHERE clause, which matches no row under SQL equality, so nothing is
        // updated. OR REPLACE removes any other row that the new values would clash with.
        return "UPDATE OR REPLACE `bulk_uploaded_contacts` SET `contactPhoneEntrySet` = ?,`uploadedTimeInMillis` = ?,`transactionId` = ?,`failedHashedContacts` = ? WHERE `transactionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BulkUploadedContacts value) {
        final String _tmp = converters.ncbSetToString(value.getContactPhoneEntrySet());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getUploadedTimeInMillis());
        if (value.getTransactionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionId());
        }
        final String _tmp_1 = converters.stringSetToString(value.getFailedHashedContacts());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Parameter 5 is the WHERE value and repeats parameter 3.
        if (value.getTransactionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransactionId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bulk_uploaded_contacts";
        return _query;
      }
    };
  }

  @Override
  public BulkUploadedContacts get() {
    // There is no WHERE or LIMIT: all rows are selected, but only the first one is mapped below.
    final String _sql = "SELECT * FROM bulk_uploaded_contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking query is not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Reads without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, so a schema mismatch fails
      // before any mapping.
      final int _cursorIndexOfContactPhoneEntrySet = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhoneEntrySet");
      final int _cursorIndexOfUploadedTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedTimeInMillis");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
      final int _cursorIndexOfFailedHashedContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "failedHashedContacts");
      final BulkUploadedContacts _result;
      if(_cursor.moveToFirst()) {
        final Set<ContactPhoneEntry> _tmpContactPhoneEntrySet;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContactPhoneEntrySet)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContactPhoneEntrySet);
        }
        // A NULL column reaches the converter as null; the converter decides what set that
        // becomes.
        _tmpContactPhoneEntrySet = converters.stringToNcbSet(_tmp);
        final long _tmpUploadedTimeInMillis;
        _tmpUploadedTimeInMillis = _cursor.getLong(_cursorIndexOfUploadedTimeInMillis);
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final Set<String> _tmpFailedHashedContacts;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFailedHashedContacts)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFailedHashedContacts);
        }
        _tmpFailedHashedContacts = converters.stringToStringSet(_tmp_1);
        _result = new BulkUploadedContacts(_tmpContactPhoneEntrySet,_tmpUploadedTimeInMillis,_tmpTransactionId,_tmpFailedHashedContacts);
      } else {
        // An empty table gives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void save(final BulkUploadedContacts contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBulkUploadedContacts.insert(contacts);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BulkUploadedContacts contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows that handle returns is discarded.
      __updateAdapterOfBulkUploadedContacts.handle(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends,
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

  /**
   * Empty because RoomConverters is created directly in a field here instead of being supplied by
   * the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
