/*
 * Maps LookupEntity objects to and from rows of the lookup table through Room. The entity's
 * optional IdentityData and ReputationData are spread over iden_ and rep_ prefixed columns on
 * write and rebuilt from them on read. The insert, delete and update adapters and the two shared
 * delete statements are built once in the constructor and reused on every call. Each write runs in
 * its own transaction, which commits only if the statement returns normally. The bind positions in
 * the adapters must follow the column lists in their SQL, while the readers find columns by name,
 * so a schema change has to touch writers and readers together.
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

import com.quavidex.aegis.data.db.room.entity.LookupEntity;
import com.quavidex.aegis.data.dto.IdentityData;
import com.quavidex.aegis.data.dto.ReputationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LookupDaoImpl implements LookupDao {
  /**
   * Every statement and query runs against this database, and each public method first checks that
   * the caller is not inside a suspending Room transaction.
   */
  private final RoomDatabase __db;

  /**
   * Binds twelve parameters, and parameter N must stay the Nth column named in its INSERT, or
   * values land in the wrong columns.
   */
  private final EntityInsertionAdapter<LookupEntity> __insertionAdapterOfLookupEntity;

  private final EntityDeletionOrUpdateAdapter<LookupEntity> __deletionAdapterOfLookupEntity;

  private final EntityDeletionOrUpdateAdapter<LookupEntity> __updateAdapterOfLookupEntity;

  /**
   * Shared statements are acquired before use and released afterwards, so a single compiled
   * statement is reused across calls instead of being rebuilt each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveExpired;

  public LookupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLookupEntity = new EntityInsertionAdapter<LookupEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LookupEntity entity) {
        // bindString takes a non-null value, so a null ctn goes through bindNull and is stored as
        // NULL.
        if (entity.getCtn() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCtn());
        }
        statement.bindLong(2, entity.getTimestamp());
        // Booleans are stored as the integers 1 and 0, and the readers turn any nonzero value back
        // into true.
        statement.bindLong(3, entity.isIdentified() ? 1L : 0L);
        final IdentityData _tmpIdentityDataDTO = entity.getIdentityDataDTO();
        // A present IdentityData fills parameters 4 to 9 field by field, with its own identified
        // flag also stored as 1 or 0.
        if (_tmpIdentityDataDTO != null) {
          if (_tmpIdentityDataDTO.getDisplayName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpIdentityDataDTO.getDisplayName());
          }
          if (_tmpIdentityDataDTO.getCityName() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpIdentityDataDTO.getCityName());
          }
          if (_tmpIdentityDataDTO.getStateId() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpIdentityDataDTO.getStateId());
          }
          if (_tmpIdentityDataDTO.getCountryName() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpIdentityDataDTO.getCountryName());
          }
          statement.bindLong(8, _tmpIdentityDataDTO.isIdentified() ? 1L : 0L);
          if (_tmpIdentityDataDTO.getApiDisplayName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpIdentityDataDTO.getApiDisplayName());
          }
        } else {
          // An absent IdentityData leaves all six iden_ columns NULL, which is exactly the pattern
          // the readers turn back into a null IdentityData.
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
        final ReputationData _tmpLookupReputationDataDTO = entity.getLookupReputationDataDTO();
        // The rep_topSpamCategory value is bound with bindLong, so it can never be NULL while a
        // ReputationData is present. The readers therefore rebuild that DTO even when both of its
        // strings are null.
        if (_tmpLookupReputationDataDTO != null) {
          if (_tmpLookupReputationDataDTO.getSpamScore() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpLookupReputationDataDTO.getSpamScore());
          }
          if (_tmpLookupReputationDataDTO.getSpamType() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpLookupReputationDataDTO.getSpamType());
          }
          statement.bindLong(12, _tmpLookupReputationDataDTO.getTopSpamCategory());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row's unique key replaces that
        // row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `lookup` (`ctn`,`timestamp`,`isIdentified`,`iden_displayName`,`iden_cityName`,`iden_stateId`,`iden_countryName`,`iden_isIdentified`,`iden_apiDisplayName`,`rep_spamScore`,`rep_spamType`,`rep_topSpamCategory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Matches rows by ctn alone, so every other field of the passed entity is ignored.
    this.__deletionAdapterOfLookupEntity = new EntityDeletionOrUpdateAdapter<LookupEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LookupEntity entity) {
        if (entity.getCtn() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCtn());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `lookup` WHERE `ctn` = ?";
      }
    };
    this.__updateAdapterOfLookupEntity = new EntityDeletionOrUpdateAdapter<LookupEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, LookupEntity entity) {
        // Binds all thirteen parameters in three steps. The array holds the text values by
        // position, with array index 0 as parameter 1 and null in each slot where a number
        // belongs. The loop binds every entry, as a string or as NULL. The numeric slots 2, 3, 8
        // and 12 are then overwritten with their real values.
        final IdentityData iden = entity.getIdentityDataDTO();
        final ReputationData rep = entity.getLookupReputationDataDTO();
        // The last entry repeats ctn for the WHERE clause, so the thirteen entries match the
        // thirteen placeholders and the update targets the row keyed by the entity's own ctn.
        final String[] texts = {entity.getCtn(), null, null,
            iden == null ? null : iden.getDisplayName(), iden == null ? null : iden.getCityName(),
            iden == null ? null : iden.getStateId(), iden == null ? null : iden.getCountryName(), null,
            iden == null ? null : iden.getApiDisplayName(), rep == null ? null : rep.getSpamScore(),
            rep == null ? null : rep.getSpamType(), null, entity.getCtn()};
        for (int i = 0; i < texts.length; i++) {
          if (texts[i] == null) {
            statement.bindNull(i + 1);
          } else {
            statement.bindString(i + 1, texts[i]);
          }
        }
        // Binding a parameter again replaces the NULL the loop left there, so these calls must
        // come after the loop.
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.isIdentified() ? 1L : 0L);
        // Slot 8 stays NULL when identity is absent, and slot 12 stays NULL when reputation is
        // absent. This matches the insert adapter. For example, an entity with no IdentityData but
        // with a ReputationData ends up with parameters 4 to 9 NULL and parameter 12 holding
        // topSpamCategory.
        if (iden != null) {
          statement.bindLong(8, iden.isIdentified() ? 1L : 0L);
        }
        if (rep != null) {
          statement.bindLong(12, rep.getTopSpamCategory());
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique key held by a different row, that
        // row is removed instead of the update failing. When no row has the given ctn, nothing
        // changes.
        return "UPDATE OR REPLACE `lookup` SET `ctn` = ?,`timestamp` = ?,`isIdentified` = ?,`iden_displayName` = ?,`iden_cityName` = ?,`iden_stateId` = ?,`iden_countryName` = ?,`iden_isIdentified` = ?,`iden_apiDisplayName` = ?,`rep_spamScore` = ?,`rep_spamType` = ?,`rep_topSpamCategory` = ? WHERE `ctn` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lookup";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose ctn equals the ctn of one row with the smallest timestamp, so
        // one call drops one key. For example, with timestamps 100, 250 and 400 for A, B and C, a
        // first call removes A and a second removes B. On an empty table the subquery is empty and
        // nothing is deleted.
        final String _query = "DELETE FROM lookup WHERE ctn IN (SELECT ctn FROM lookup ORDER BY timestamp LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LookupEntity model) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the insert back. On success the method returns the row id SQLite reports for
    // the written row.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfLookupEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final LookupEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns how many rows it removed, and this method discards that count, so deleting
      // an entity whose ctn is not stored is not an error.
      this.__deletionAdapterOfLookupEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends LookupEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity, all in this one transaction. An exception
      // partway through rolls back every earlier update in the batch, and an empty iterable
      // commits without changing anything.
      this.__updateAdapterOfLookupEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse whether the delete succeeded or threw.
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
  public void removeExpired() {
    this.__db.assertNotSuspendingTransaction();
    // Each call removes the rows of at most one ctn, so shrinking the table by several entries
    // takes one call per entry.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfRemoveExpired.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfRemoveExpired.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM lookup";
    // The pooled query is acquired with zero arguments and released in finally, only after the
    // cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the fallback to 0 is only reached if the
      // cursor comes back empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LookupEntity findByCtn(final String ctn) {
    // This query has no LIMIT, and only the first row the cursor yields is returned. A null ctn is
    // bound as NULL, and because ctn = NULL is never true in SQL, such a lookup returns null.
    final String _sql = "SELECT * FROM lookup WHERE ctn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ctn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ctn);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order SELECT *
      // produces, and getColumnIndexOrThrow fails if a column is missing.
      final int _cursorIndexOfCtn = CursorUtil.getColumnIndexOrThrow(_cursor, "ctn");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentified");
      final int _cursorIndexOfIdenDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_displayName");
      final int _cursorIndexOfIdenCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_cityName");
      final int _cursorIndexOfIdenStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_stateId");
      final int _cursorIndexOfIdenCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_countryName");
      final int _cursorIndexOfIdenIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_isIdentified");
      final int _cursorIndexOfIdenApiDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_apiDisplayName");
      final int _cursorIndexOfRepSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_spamScore");
      final int _cursorIndexOfRepSpamType = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_spamType");
      final int _cursorIndexOfRepTopSpamCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_topSpamCategory");
      final LookupEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpCtn;
        if (_cursor.isNull(_cursorIndexOfCtn)) {
          _tmpCtn = null;
        } else {
          _tmpCtn = _cursor.getString(_cursorIndexOfCtn);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpIsIdentified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsIdentified);
        _tmpIsIdentified = _tmp != 0;
        final IdentityData _tmpIdentityDataDTO;
        // IdentityData is rebuilt when at least one of its six columns is non-NULL, and the entity
        // gets null only when all six are NULL. For example, a row with only iden_cityName set
        // yields an IdentityData holding that city, with its other strings null.
        if (! (_cursor.isNull(_cursorIndexOfIdenDisplayName) && _cursor.isNull(_cursorIndexOfIdenCityName) && _cursor.isNull(_cursorIndexOfIdenStateId) && _cursor.isNull(_cursorIndexOfIdenCountryName) && _cursor.isNull(_cursorIndexOfIdenIsIdentified) && _cursor.isNull(_cursorIndexOfIdenApiDisplayName))) {
          _tmpIdentityDataDTO = new IdentityData();
          if (_cursor.isNull(_cursorIndexOfIdenDisplayName)) {
            _tmpIdentityDataDTO.setDisplayName(null);
          } else {
            _tmpIdentityDataDTO.setDisplayName(_cursor.getString(_cursorIndexOfIdenDisplayName));
          }
          if (_cursor.isNull(_cursorIndexOfIdenCityName)) {
            _tmpIdentityDataDTO.setCityName(null);
          } else {
            _tmpIdentityDataDTO.setCityName(_cursor.getString(_cursorIndexOfIdenCityName));
          }
          if (_cursor.isNull(_cursorIndexOfIdenStateId)) {
            _tmpIdentityDataDTO.setStateId(null);
          } else {
            _tmpIdentityDataDTO.setStateId(_cursor.getString(_cursorIndexOfIdenStateId));
          }
          if (_cursor.isNull(_cursorIndexOfIdenCountryName)) {
            _tmpIdentityDataDTO.setCountryName(null);
          } else {
            _tmpIdentityDataDTO.setCountryName(_cursor.getString(_cursorIndexOfIdenCountryName));
          }
          final boolean _tmpIsIdentified1;
          final int _tmp1;
          _tmp1 = _cursor.getInt(_cursorIndexOfIdenIsIdentified);
          _tmpIsIdentified1 = _tmp1 != 0;
          _tmpIdentityDataDTO.setIdentified(_tmpIsIdentified1);
          if (_cursor.isNull(_cursorIndexOfIdenApiDisplayName)) {
            _tmpIdentityDataDTO.setApiDisplayName(null);
          } else {
            _tmpIdentityDataDTO.setApiDisplayName(_cursor.getString(_cursorIndexOfIdenApiDisplayName));
          }
        } else {
          _tmpIdentityDataDTO = null;
        }
        final ReputationData _tmpLookupReputationDataDTO;
        // The same rule applies to the three rep_ columns. A row written from an entity that had a
        // ReputationData always has rep_topSpamCategory set, so it always comes back with one.
        if (! (_cursor.isNull(_cursorIndexOfRepSpamScore) && _cursor.isNull(_cursorIndexOfRepSpamType) && _cursor.isNull(_cursorIndexOfRepTopSpamCategory))) {
          _tmpLookupReputationDataDTO = new ReputationData();
          if (_cursor.isNull(_cursorIndexOfRepSpamScore)) {
            _tmpLookupReputationDataDTO.setSpamScore(null);
          } else {
            _tmpLookupReputationDataDTO.setSpamScore(_cursor.getString(_cursorIndexOfRepSpamScore));
          }
          if (_cursor.isNull(_cursorIndexOfRepSpamType)) {
            _tmpLookupReputationDataDTO.setSpamType(null);
          } else {
            _tmpLookupReputationDataDTO.setSpamType(_cursor.getString(_cursorIndexOfRepSpamType));
          }
          final int _tmpTopSpamCategory;
          _tmpTopSpamCategory = _cursor.getInt(_cursorIndexOfRepTopSpamCategory);
          _tmpLookupReputationDataDTO.setTopSpamCategory(_tmpTopSpamCategory);
        } else {
          _tmpLookupReputationDataDTO = null;
        }
        // The constructor receives both DTOs exactly as they were built above, so either one may
        // be null.
        _result = new LookupEntity(_tmpCtn,_tmpTimestamp,_tmpIsIdentified,_tmpIdentityDataDTO,_tmpLookupReputationDataDTO);
      } else {
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LookupEntity> getAll() {
    // Rows come back newest first by timestamp, and rows with equal timestamps have no guaranteed
    // order among themselves.
    final String _sql = "SELECT * FROM lookup ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCtn = CursorUtil.getColumnIndexOrThrow(_cursor, "ctn");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentified");
      final int _cursorIndexOfIdenDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_displayName");
      final int _cursorIndexOfIdenCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_cityName");
      final int _cursorIndexOfIdenStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_stateId");
      final int _cursorIndexOfIdenCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_countryName");
      final int _cursorIndexOfIdenIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_isIdentified");
      final int _cursorIndexOfIdenApiDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "iden_apiDisplayName");
      final int _cursorIndexOfRepSpamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_spamScore");
      final int _cursorIndexOfRepSpamType = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_spamType");
      final int _cursorIndexOfRepTopSpamCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "rep_topSpamCategory");
      // The list is sized to the cursor's row count, and an empty table gives an empty list rather
      // than null.
      final List<LookupEntity> _result = new ArrayList<LookupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LookupEntity _item;
        final String _tmpCtn;
        if (_cursor.isNull(_cursorIndexOfCtn)) {
          _tmpCtn = null;
        } else {
          _tmpCtn = _cursor.getString(_cursorIndexOfCtn);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpIsIdentified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsIdentified);
        _tmpIsIdentified = _tmp != 0;
        final IdentityData _tmpIdentityDataDTO;
        // This uses the same all-NULL rule as findByCtn, so a given row turns into the same entity
        // through either reader.
        if (! (_cursor.isNull(_cursorIndexOfIdenDisplayName) && _cursor.isNull(_cursorIndexOfIdenCityName) && _cursor.isNull(_cursorIndexOfIdenStateId) && _cursor.isNull(_cursorIndexOfIdenCountryName) && _cursor.isNull(_cursorIndexOfIdenIsIdentified) && _cursor.isNull(_cursorIndexOfIdenApiDisplayName))) {
          _tmpIdentityDataDTO = new IdentityData();
          if (_cursor.isNull(_cursorIndexOfIdenDisplayName)) {
            _tmpIdentityDataDTO.setDisplayName(null);
          } else {
            _tmpIdentityDataDTO.setDisplayName(_cursor.getString(_cursorIndexOfIdenDisplayName));
          }
          if (_cursor.isNull(_cursorIndexOfIdenCityName)) {
            _tmpIdentityDataDTO.setCityName(null);
          } else {
            _tmpIdentityDataDTO.setCityName(_cursor.getString(_cursorIndexOfIdenCityName));
          }
          if (_cursor.isNull(_cursorIndexOfIdenStateId)) {
            _tmpIdentityDataDTO.setStateId(null);
          } else {
            _tmpIdentityDataDTO.setStateId(_cursor.getString(_cursorIndexOfIdenStateId));
          }
          if (_cursor.isNull(_cursorIndexOfIdenCountryName)) {
            _tmpIdentityDataDTO.setCountryName(null);
          } else {
            _tmpIdentityDataDTO.setCountryName(_cursor.getString(_cursorIndexOfIdenCountryName));
          }
          final boolean _tmpIsIdentified1;
          final int _tmp1;
          _tmp1 = _cursor.getInt(_cursorIndexOfIdenIsIdentified);
          _tmpIsIdentified1 = _tmp1 != 0;
          _tmpIdentityDataDTO.setIdentified(_tmpIsIdentified1);
          if (_cursor.isNull(_cursorIndexOfIdenApiDisplayName)) {
            _tmpIdentityDataDTO.setApiDisplayName(null);
          } else {
            _tmpIdentityDataDTO.setApiDisplayName(_cursor.getString(_cursorIndexOfIdenApiDisplayName));
          }
        } else {
          _tmpIdentityDataDTO = null;
        }
        final ReputationData _tmpLookupReputationDataDTO;
        if (! (_cursor.isNull(_cursorIndexOfRepSpamScore) && _cursor.isNull(_cursorIndexOfRepSpamType) && _cursor.isNull(_cursorIndexOfRepTopSpamCategory))) {
          _tmpLookupReputationDataDTO = new ReputationData();
          if (_cursor.isNull(_cursorIndexOfRepSpamScore)) {
            _tmpLookupReputationDataDTO.setSpamScore(null);
          } else {
            _tmpLookupReputationDataDTO.setSpamScore(_cursor.getString(_cursorIndexOfRepSpamScore));
          }
          if (_cursor.isNull(_cursorIndexOfRepSpamType)) {
            _tmpLookupReputationDataDTO.setSpamType(null);
          } else {
            _tmpLookupReputationDataDTO.setSpamType(_cursor.getString(_cursorIndexOfRepSpamType));
          }
          final int _tmpTopSpamCategory;
          _tmpTopSpamCategory = _cursor.getInt(_cursorIndexOfRepTopSpamCategory);
          _tmpLookupReputationDataDTO.setTopSpamCategory(_tmpTopSpamCategory);
        } else {
          _tmpLookupReputationDataDTO = null;
        }
        _item = new LookupEntity(_tmpCtn,_tmpTimestamp,_tmpIsIdentified,_tmpIdentityDataDTO,_tmpLookupReputationDataDTO);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converters that must be supplied from outside, since every column here is bound
   * directly as a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
