/*
 * Maps LocalOverrideEntity objects to and from the local_override_ids table through Room. The
 * constructor builds an INSERT OR REPLACE adapter that binds each entity field to a column. insert
 * and insertAll run that adapter inside a transaction. findByNumber goes the other way: it selects
 * by phone_number and rebuilds an entity from the first matching row, carrying the _id column in
 * the entity's lookup state. Every method works on the one RoomDatabase held in the database
 * field.
 */
package app.callerid.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import hiya.client.entity.LocalOverrideEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the local_override_ids table.
 */
public final class LocalOverrideDaoImpl implements ReputationDao {
  private final RoomDatabase database;

  /**
   * Holds the bindings for all eight columns and is the only adapter that insert and insertAll
   * call.
   */
  private final EntityInsertionAdapter<LocalOverrideEntity> insertionAdapter;

  /**
   * Only database and the insertion adapter are kept.
   */
  public LocalOverrideDaoImpl(RoomDatabase database_1) {
    this.database = database_1;
    // The adapters and statements below, except the insertion adapter, are created but not kept by this class.
    this.insertionAdapter = new EntityInsertionAdapter<LocalOverrideEntity>(database_1) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace it instead of
        // failing. nullif(?, 0) turns a bound 0 in the eighth slot into NULL, so lookup state 0
        // writes NULL to _id, while a value such as 5 is written as 5.
        return "INSERT OR REPLACE INTO `local_override_ids` (`phone_number`,`reported_name`,`user_comment`,`category_name`,`reputation_category_id`,`profile_tag`,`time_created`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds slots 1 to 7 in the column order of createQuery. Each nullable field is bound with
      // bindNull when it is null, so the column stores SQL NULL; the boxed Integer and Long fields
      // are unboxed only when they are non-null.
      @Override
      public void bind(SupportSQLiteStatement statement, LocalOverrideEntity value) {
        if (value.getPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPhoneNumber());
        }
        if (value.getReportedName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getReportedName());
        }
        if (value.getUserComment() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserComment());
        }
        if (value.getCategoryName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCategoryName());
        }
        if (value.getReputationCategoryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getReputationCategoryId());
        }
        if (value.getProfileTag() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProfileTag());
        }
        if (value.getTimeCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getTimeCreated());
        }
        // Lookup state is a primitive, so it has no null check; it fills the nullif slot that
        // decides _id.
        statement.bindLong(8, value.getLookupState());
      }
    };
    new EntityDeletionOrUpdateAdapter<LocalOverrideEntity>(database_1) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_override_ids` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalOverrideEntity value) {
        statement.bindLong(1, value.getLookupState());
      }
    };
    new SharedSQLiteStatement(database_1) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_override_ids WHERE time_created < ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(database_1) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_override_ids";
        return _query;
      }
    };
    new SharedSQLiteStatement(database_1) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_override_ids WHERE phone_number = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, which reports that no type converters are needed; the list from
   * Collections.emptyList cannot be modified.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }


  /**
   * Returns the first row whose phone_number equals number, or null when no row matches. A null
   * number is bound as NULL, and phone_number = NULL is never true in SQL, so that call always
   * returns null.
   */
  @Override
  public LocalOverrideEntity findByNumber(String number) {
    final String _sql = "SELECT * FROM local_override_ids WHERE phone_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    database.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // All indexes are looked up by name before any row is read. getColumnIndexOrThrow throws
      // when a column is absent from the result, so a missing column fails here instead of being
      // read from the wrong position.
      final int _cursorIndexOfPhoneNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfReportedName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reported_name");
      final int _cursorIndexOfUserComment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_comment");
      final int _cursorIndexOfCategoryName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfReputationCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reputation_category_id");
      final int _cursorIndexOfProfileTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tag");
      final int _cursorIndexOfTimeCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time_created");
      final int _cursorIndexOfLookupState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final LocalOverrideEntity _result;
      // Only the first row is read, and any further rows for the same number are ignored. Each
      // nullable column is checked with isNull, because getInt and getLong cannot return null.
      if (_cursor.moveToFirst()) {
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpReportedName;
        if (_cursor.isNull(_cursorIndexOfReportedName)) {
          _tmpReportedName = null;
        } else {
          _tmpReportedName = _cursor.getString(_cursorIndexOfReportedName);
        }
        final String _tmpUserComment;
        if (_cursor.isNull(_cursorIndexOfUserComment)) {
          _tmpUserComment = null;
        } else {
          _tmpUserComment = _cursor.getString(_cursorIndexOfUserComment);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final Integer _tmpReputationCategoryId;
        if (_cursor.isNull(_cursorIndexOfReputationCategoryId)) {
          _tmpReputationCategoryId = null;
        } else {
          _tmpReputationCategoryId = _cursor.getInt(_cursorIndexOfReputationCategoryId);
        }
        final String _tmpProfileTag;
        if (_cursor.isNull(_cursorIndexOfProfileTag)) {
          _tmpProfileTag = null;
        } else {
          _tmpProfileTag = _cursor.getString(_cursorIndexOfProfileTag);
        }
        final Long _tmpTimeCreated;
        if (_cursor.isNull(_cursorIndexOfTimeCreated)) {
          _tmpTimeCreated = null;
        } else {
          _tmpTimeCreated = _cursor.getLong(_cursorIndexOfTimeCreated);
        }
        // The constructor takes seven fields. _id is applied afterwards through setLookupState,
        // read as an int with no null check.
        _result = new LocalOverrideEntity(_tmpPhoneNumber,_tmpReportedName,_tmpUserComment,_tmpCategoryName,_tmpReputationCategoryId,_tmpProfileTag,_tmpTimeCreated);
        _result.setLookupState(_cursor.getInt(_cursorIndexOfLookupState));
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
   * Writes one entity in its own transaction and returns the row id from insertAndReturnId. If the
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
   */
  @Override
  public long insert(LocalOverrideEntity localOverride) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.insertionAdapter.insertAndReturnId(localOverride);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * One transaction covers the whole iterable, so a failure on any entity leaves none of them
   * committed.
   */
  @Override
  public void insertAll(Iterable<? extends LocalOverrideEntity> localOverrides) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(localOverrides);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
