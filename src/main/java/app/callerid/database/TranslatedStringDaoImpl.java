/*
 * Stores pairs of key and translated text in the translated_strings table through Room and reads
 * them back. An INSERT OR REPLACE adapter writes one entity or many inside a transaction. clearAll
 * empties the table with a reusable shared statement, and findCountryCode returns the
 * translated_text stored for a key. Each method works on the shared database field and first
 * asserts that it is not inside a suspending transaction.
 */
package app.callerid.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import hiya.client.entity.TranslatedStringEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the translated_strings table.
 */
public final class TranslatedStringDaoImpl implements LookupDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TranslatedStringEntity> insertionAdapter;

  /**
   * Holds a DELETE of every row; clearAll acquires it and releases it, so repeated calls can reuse
   * the compiled statement.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public TranslatedStringDaoImpl(RoomDatabase database_1) {
    this.database = database_1;
    this.insertionAdapter = new EntityInsertionAdapter<TranslatedStringEntity>(database_1) {
      @Override
      public String createQuery() {
        // A clash on a key replaces the existing row. nullif turns a bound 0 for _id into NULL.
        return "INSERT OR REPLACE INTO `translated_strings` (`key`,`translated_text`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      // Key and text are bound as NULL when they are null, and the lookup state fills the _id
      // slot.
      @Override
      public void bind(SupportSQLiteStatement statement, TranslatedStringEntity value) {
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getTranslatedText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTranslatedText());
        }
        statement.bindLong(3, value.getLookupState());
      }
    };
    // The deletion adapter is created but not kept by this class.
    new EntityDeletionOrUpdateAdapter<TranslatedStringEntity>(database_1) {
      @Override
      public String createQuery() {
        return "DELETE FROM `translated_strings` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TranslatedStringEntity value) {
        statement.bindLong(1, value.getLookupState());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database_1) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM translated_strings";
        return _query;
      }
    };
    // The insert statement is created but not kept by this class.
    new SharedSQLiteStatement(database_1) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO translated_strings(`key`,translated_text) VALUES(?,?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes every row in one transaction; on an empty table the delete affects zero rows and still
   * commits.
   */
  @Override
  public void clearAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is taken before the try and handed back through release in finally, so it is
    // returned even if the delete throws.
    SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(Iterable<? extends TranslatedStringEntity> translatedStrings) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All entities go through one insertionAdapter call between beginTransaction() and
      // setTransactionSuccessful(), so a throw on any entity skips the latter for the whole batch.
      this.insertionAdapter.insert(translatedStrings);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the text for key, or null when no row matches or the stored text is NULL. A null key
   * never matches because key = NULL is not true in SQL, so the three cases all give null.
   */
  @Override
  public String findCountryCode(String key) {
    // The backticks quote key as an identifier. LIMIT 1 stops after one row, and with no ORDER BY
    // the row chosen among duplicates is not fixed.
    final String _sql = "SELECT translated_text FROM translated_strings WHERE `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // translated_text is the only selected column, so it is read by position 0 instead of by
        // name.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
   * Writes or replaces one entity in its own transaction and returns the row id from
   * insertAndReturnId.
   */
  @Override
  public long insert(TranslatedStringEntity translatedString) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.insertionAdapter.insertAndReturnId(translatedString);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
