/*
 * Stores PhoneStatisticsEntity rows in the phone_stats table, matched by phone, through Room
 * adapters and a shared clear-all statement built once in the constructor. The entity's optional
 * SpamReportDTO is not split into many columns. Instead, RoomConverters turns its report counts
 * and its category counts into one string each on write, and parses those strings back on read.
 * Every write runs in its own transaction. findByPhone reads at most one row and returns null when
 * none matches.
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
import com.quavidex.aegis.data.db.room.entity.PhoneStatisticsEntity;
import com.quavidex.api.aegis.data.dto.SpamReportDTO;

import java.util.Collections;
import java.util.List;

public final class PhoneStatsDaoImpl implements PhoneStatisticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhoneStatisticsEntity> __insertionAdapterOfPhoneStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter<PhoneStatisticsEntity> __deletionAdapterOfPhoneStatisticsEntity;

  private final EntityDeletionOrUpdateAdapter<PhoneStatisticsEntity> __updateAdapterOfPhoneStatisticsEntity;

  /**
   * A single converter instance is created along with the object and used by both writing adapters
   * and by the reader. It is the only path between the DTO's count data and the two text columns.
   */
  private final RoomConverters __roomConverters = new RoomConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhoneStatsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneStatisticsEntity = new EntityInsertionAdapter<PhoneStatisticsEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PhoneStatisticsEntity entity) {
        if (entity.getPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhone());
        }
        statement.bindLong(2, entity.getTimestamp());
        final SpamReportDTO _tmpPhoneStatisticsDTO = entity.getPhoneStatisticsDTO();
        if (_tmpPhoneStatisticsDTO != null) {
          // The converter's result decides what is stored: a null result becomes NULL, and
          // anything else is stored as the returned string.
          final String _tmp = __roomConverters.spamDataToString(_tmpPhoneStatisticsDTO.getReportCounts());
          if (_tmp == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp);
          }
          final String _tmp_2 = __roomConverters.listToString(_tmpPhoneStatisticsDTO.getCategoryCounts());
          if (_tmp_2 == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmp_2);
          }
        } else {
          // An absent DTO leaves both text columns NULL, and findByPhone reads that pattern back
          // as a null DTO.
          statement.bindNull(3);
          statement.bindNull(4);
        }
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a write that clashes with an existing row's unique key overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `phone_stats` (`phone`,`timestamp`,`reportCounts`,`categoryCounts`) VALUES (?,?,?,?)";
      }
    };
    this.__deletionAdapterOfPhoneStatisticsEntity = new EntityDeletionOrUpdateAdapter<PhoneStatisticsEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PhoneStatisticsEntity entity) {
        // Deletes by phone only, so every other field of the entity is ignored.
        if (entity.getPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhone());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `phone_stats` WHERE `phone` = ?";
      }
    };
    this.__updateAdapterOfPhoneStatisticsEntity = new EntityDeletionOrUpdateAdapter<PhoneStatisticsEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, PhoneStatisticsEntity entity) {
        if (entity.getPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPhone());
        }
        statement.bindLong(2, entity.getTimestamp());
        final SpamReportDTO _tmpPhoneStatisticsDTO = entity.getPhoneStatisticsDTO();
        if (_tmpPhoneStatisticsDTO != null) {
          final String _tmp = __roomConverters.spamDataToString(_tmpPhoneStatisticsDTO.getReportCounts());
          if (_tmp == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, _tmp);
          }
          final String _tmp_2 = __roomConverters.listToString(_tmpPhoneStatisticsDTO.getCategoryCounts());
          if (_tmp_2 == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmp_2);
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
        // Parameter 5 repeats the phone for the WHERE clause, so the row is found by the entity's
        // own phone and its key stays the same. A phone with no stored row updates nothing.
        if (entity.getPhone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhone());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `phone_stats` SET `phone` = ?,`timestamp` = ?,`reportCounts` = ?,`categoryCounts` = ? WHERE `phone` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM phone_stats";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PhoneStatisticsEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id SQLite reports. If the insert throws, the transaction ends without
      // being marked successful and is rolled back.
      long _result = this.__insertionAdapterOfPhoneStatisticsEntity.insertAndReturnId(model);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final PhoneStatisticsEntity model) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfPhoneStatisticsEntity.handle(model);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Iterable<? extends PhoneStatisticsEntity> entities) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All updates in the batch share this transaction, so a failure on any one of them undoes
      // the earlier ones.
      this.__updateAdapterOfPhoneStatisticsEntity.handleMultiple(entities);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, so it can be reused
    // even when the delete throws.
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
  public PhoneStatisticsEntity findByPhone(final String phone) {
    // LIMIT 1 stops at the first match. A null phone is bound as NULL, which equals no row in SQL,
    // so the method then returns null.
    final String _sql = "SELECT * FROM phone_stats WHERE phone = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReportCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "reportCounts");
      final int _cursorIndexOfCategoryCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCounts");
      final PhoneStatisticsEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final SpamReportDTO _tmpPhoneStatisticsDTO;
        // A DTO is built when either text column holds a value. Each column is then passed to its
        // converter even when it is NULL, so how the converter treats null decides that field.
        // When both columns are NULL, the entity gets a null DTO.
        if (! (_cursor.isNull(_cursorIndexOfReportCounts) && _cursor.isNull(_cursorIndexOfCategoryCounts))) {
          _tmpPhoneStatisticsDTO = new SpamReportDTO();
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfReportCounts)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfReportCounts);
          }
          _tmpPhoneStatisticsDTO.setReportCounts(__roomConverters.stringToSpamData(_tmp));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCategoryCounts)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCategoryCounts);
          }
          _tmpPhoneStatisticsDTO.setCategoryCounts(__roomConverters.stringToList(_tmp_2));
        } else {
          _tmpPhoneStatisticsDTO = null;
        }
        _result = new PhoneStatisticsEntity(_tmpPhone,_tmpTimestamp,_tmpPhoneStatisticsDTO);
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
