/*
 * Room data access for the caller_ids table. The constructor prepares one insert adapter and
 * several shared delete statements against the given RoomDatabase. Write methods bind arguments
 * into these and run each call in its own transaction. Read methods build SQL with one placeholder
 * per set element, take a pooled RoomSQLiteQuery and map the cursor rows to CallerIdEntity. The
 * entity's lookupState carries the _id column both ways: it is bound as the last insert argument
 * and restored from _id on read. Each database method asserts that it is not inside a suspending
 * transaction before running its SQL.
 */
package app.callerid.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hiya.client.entity.CallerIdEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class CallerIdDaoImpl implements CallerDao {
  /**
   * Every adapter, statement, transaction and query in this class runs against this one database.
   */
  private final RoomDatabase database;

  /**
   * Binds all 25 columns of a CallerIdEntity; both insert and insertAll use it.
   */
  private final EntityInsertionAdapter<CallerIdEntity> insertAdapter;

  /**
   * Used by deleteByNumber; its single argument is compared with source_type.
   */
  private final SharedSQLiteStatement deleteBySourceTypeStatement;

  /**
   * Used by deleteByPhone; its single argument is compared with reputation_level.
   */
  private final SharedSQLiteStatement deleteByReputationLevelStatement;

  /**
   * Used by deleteById; its single argument is a cutoff compared with entity_expired_time_millis.
   */
  private final SharedSQLiteStatement deleteExpiredStatement;

  /**
   * Used by updateTimestamp; it takes a source_type and a row count.
   */
  private final SharedSQLiteStatement deleteLeastRecentStatement;

  /**
   * Only builds statement objects; no SQL runs until a method acquires one.
   */
  public CallerIdDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CallerIdEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key replace that row instead of
        // failing. The 25th argument goes through nullif, so a lookupState of 0 is stored as NULL
        // in _id and any other value is stored as given.
        return "INSERT OR REPLACE INTO `caller_ids` (`entity_type`,`phone_number`,`reputation_level`,`display_name`,`display_location`,`display_image_url`,`attribution_image`,`attribution_url`,`attribution_name`,`profile_tag`,`display_line_type`,`entity_expired_time_millis`,`source_type`,`last_access_time_millis`,`profile_icon_type`,`reputation_category_id`,`category_name`,`display_category_name`,`line_type_id`,`display_detail`,`display_description`,`language_tag`,`display_background_url`,`display_background_assettype`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Argument positions follow the column order in the query above. Changing the order on one
      // side without the other would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, CallerIdEntity value) {
        // Each nullable field is tested first, so a missing value is stored as SQL NULL.
        if (value.getEntityType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEntityType());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoneNumber());
        }
        if (value.getReputationLevel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReputationLevel());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getDisplayLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayLocation());
        }
        if (value.getDisplayImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayImageUrl());
        }
        if (value.getAttributionImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAttributionImage());
        }
        if (value.getAttributionUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAttributionUrl());
        }
        if (value.getAttributionName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAttributionName());
        }
        if (value.getProfileTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileTag());
        }
        if (value.getDisplayLineType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDisplayLineType());
        }
        // The two time fields and reputationCategoryId are numeric and go through bindLong; the
        // Integer is widened to long.
        if (value.getEntityExpiredTimeMillis() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getEntityExpiredTimeMillis());
        }
        if (value.getSourceType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSourceType());
        }
        if (value.getLastAccessTimeMillis() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getLastAccessTimeMillis());
        }
        if (value.getProfileIconType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProfileIconType());
        }
        if (value.getReputationCategoryId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getReputationCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategoryName());
        }
        if (value.getDisplayCategoryName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisplayCategoryName());
        }
        if (value.getLineTypeId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLineTypeId());
        }
        if (value.getDisplayDetail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDisplayDetail());
        }
        if (value.getDisplayDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDisplayDescription());
        }
        if (value.getLanguageTag() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLanguageTag());
        }
        if (value.getDisplayBackgroundUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDisplayBackgroundUrl());
        }
        if (value.getDisplayBackgroundAssetType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDisplayBackgroundAssetType());
        }
        // lookupState is bound without a null test; the nullif in the query turns 0 into NULL for
        // _id.
        stmt.bindLong(25, value.getLookupState());
      }
    };
    // Created but never stored or used.
    new EntityDeletionOrUpdateAdapter<CallerIdEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `caller_ids` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallerIdEntity value) {
        stmt.bindLong(1, value.getLookupState());
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM caller_ids";
      }
    };
    this.deleteBySourceTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM caller_ids WHERE source_type = ?";
      }
    };
    this.deleteByReputationLevelStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM caller_ids WHERE reputation_level = ?";
      }
    };
    this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM caller_ids WHERE entity_expired_time_millis < ?";
      }
    };
    this.deleteLeastRecentStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The subquery picks at most the bound count of _id values for one source_type, lowest
        // last_access_time_millis first because ascending is the default order. The outer DELETE
        // then removes exactly those rows. With a count of 5, the five least recently accessed
        // rows of that source are deleted.
        return "DELETE FROM caller_ids WHERE _id\n        IN(SELECT _id FROM caller_ids WHERE source_type = ? ORDER BY last_access_time_millis LIMIT ?)";
      }
    };
  }

  /**
   * @return The required classes
   */
  public static List<Class<?>> getRequiredClasses() {
    return Collections.emptyList();
  }

  /**
   * Inserts every entity in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch.
   */
  @Override
  public void insertAll(Iterable<? extends CallerIdEntity> callerIdEntities) {
    // Fails fast when called from inside a suspending transaction, before any SQL runs.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(callerIdEntities);
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run; otherwise it rolls
      // back.
      this.database.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll that also returns the SQLite row id of the row written.
   */
  @Override
  public long insert(CallerIdEntity callerIdEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The id is read before the commit but returned only after the finally block has run
      // endTransaction.
      long rowId = this.insertAdapter.insertAndReturnId(callerIdEntity);
      this.database.setTransactionSuccessful();
      return rowId;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs deleteExpiredStatement with id as its only argument, so it removes every row whose
   * entity_expired_time_millis is less than id. Rows with NULL in that column are kept, because
   * NULL < id is never true.
   */
  @Override
  public void deleteById(long id) {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released in finally
    // after endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteExpiredStatement.acquire();
    // With id 1000, rows whose entity_expired_time_millis is 999 or lower are removed, and a row
    // at exactly 1000 stays.
    _stmt.bindLong(1, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteExpiredStatement.release(_stmt);
    }
  }

  /**
   * Counts rows whose source_type equals the argument. A null argument binds NULL, and source_type
   * = NULL matches nothing, so the result is 0.
   */
  @Override
  public long countByPhone(final String phone) {
    final String _sql = "SELECT COUNT(*) from caller_ids WHERE source_type = ?";
    final int _argCount = 1;
    // Takes a query object from Room's pool, sized for one argument; the release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    // Reads open no explicit transaction; the single SELECT runs on its own.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) yields one row even on an empty table, so the 0 fallback applies only if the
      // cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose phone_number is in phone and whose source_type is in source, as new
   * CallerIdEntity objects in the order SQLite yields them. An empty match gives an empty list,
   * never null.
   */
  @Override
  public List<CallerIdEntity> findByPhones(Set<String> phone, Set<String> source) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM caller_ids WHERE phone_number IN(");
    final int _inputSize = phone.size();
    // Adds one ? per element. With 2 phones and 3 sources, the SQL ends in phone_number IN(?,?)
    // AND source_type IN(?,?,?). An empty set leaves IN() with no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND source_type IN(");
    final int _inputSize_1 = source.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 0 stands for fixed arguments, of which this query has none; every argument comes
    // from the two sets.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for(String _item:phone) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Sources start right after the phones, so with 2 phones they take positions 3, 4 and 5. A
    // null element binds NULL, which IN never matches.
    _argIndex = 1 +_inputSize;
    for(String _item_1:source) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    this.database.assertNotSuspendingTransaction();
    // false asks DBUtil for the cursor as it is rather than a copy; the cursor is read in place
    // and closed in finally.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // instead of letting the loop read the wrong field.
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfReputationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation_level");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDisplayLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "display_location");
      final int _cursorIndexOfDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "display_image_url");
      final int _cursorIndexOfAttributionImage = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_image");
      final int _cursorIndexOfAttributionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_url");
      final int _cursorIndexOfAttributionName = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_name");
      final int _cursorIndexOfProfileTag = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tag");
      final int _cursorIndexOfDisplayLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_line_type");
      final int _cursorIndexOfEntityExpiredTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_expired_time_millis");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfLastAccessTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time_millis");
      final int _cursorIndexOfProfileIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_icon_type");
      final int _cursorIndexOfReputationCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDisplayCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_category_name");
      final int _cursorIndexOfLineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type_id");
      final int _cursorIndexOfDisplayDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "display_detail");
      final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
      final int _cursorIndexOfLanguageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "language_tag");
      final int _cursorIndexOfDisplayBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "display_background_url");
      final int _cursorIndexOfDisplayBackgroundAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_background_assettype");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized from the row count, so it does not grow again while filling.
      final List<CallerIdEntity> _result = new ArrayList<CallerIdEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final String _tmpEntityType;
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null; the
        // numeric getters cannot return null themselves.
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpReputationLevel;
        if (_cursor.isNull(_cursorIndexOfReputationLevel)) {
          _tmpReputationLevel = null;
        } else {
          _tmpReputationLevel = _cursor.getString(_cursorIndexOfReputationLevel);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpDisplayLocation;
        if (_cursor.isNull(_cursorIndexOfDisplayLocation)) {
          _tmpDisplayLocation = null;
        } else {
          _tmpDisplayLocation = _cursor.getString(_cursorIndexOfDisplayLocation);
        }
        final String _tmpDisplayImageUrl;
        if (_cursor.isNull(_cursorIndexOfDisplayImageUrl)) {
          _tmpDisplayImageUrl = null;
        } else {
          _tmpDisplayImageUrl = _cursor.getString(_cursorIndexOfDisplayImageUrl);
        }
        final String _tmpAttributionImage;
        if (_cursor.isNull(_cursorIndexOfAttributionImage)) {
          _tmpAttributionImage = null;
        } else {
          _tmpAttributionImage = _cursor.getString(_cursorIndexOfAttributionImage);
        }
        final String _tmpAttributionUrl;
        if (_cursor.isNull(_cursorIndexOfAttributionUrl)) {
          _tmpAttributionUrl = null;
        } else {
          _tmpAttributionUrl = _cursor.getString(_cursorIndexOfAttributionUrl);
        }
        final String _tmpAttributionName;
        if (_cursor.isNull(_cursorIndexOfAttributionName)) {
          _tmpAttributionName = null;
        } else {
          _tmpAttributionName = _cursor.getString(_cursorIndexOfAttributionName);
        }
        final String _tmpProfileTag;
        if (_cursor.isNull(_cursorIndexOfProfileTag)) {
          _tmpProfileTag = null;
        } else {
          _tmpProfileTag = _cursor.getString(_cursorIndexOfProfileTag);
        }
        final String _tmpDisplayLineType;
        if (_cursor.isNull(_cursorIndexOfDisplayLineType)) {
          _tmpDisplayLineType = null;
        } else {
          _tmpDisplayLineType = _cursor.getString(_cursorIndexOfDisplayLineType);
        }
        // Time values use a boxed Long, so a NULL column stays distinct from 0.
        final Long _tmpEntityExpiredTimeMillis;
        if (_cursor.isNull(_cursorIndexOfEntityExpiredTimeMillis)) {
          _tmpEntityExpiredTimeMillis = null;
        } else {
          _tmpEntityExpiredTimeMillis = _cursor.getLong(_cursorIndexOfEntityExpiredTimeMillis);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final Long _tmpLastAccessTimeMillis;
        if (_cursor.isNull(_cursorIndexOfLastAccessTimeMillis)) {
          _tmpLastAccessTimeMillis = null;
        } else {
          _tmpLastAccessTimeMillis = _cursor.getLong(_cursorIndexOfLastAccessTimeMillis);
        }
        final String _tmpProfileIconType;
        if (_cursor.isNull(_cursorIndexOfProfileIconType)) {
          _tmpProfileIconType = null;
        } else {
          _tmpProfileIconType = _cursor.getString(_cursorIndexOfProfileIconType);
        }
        final Integer _tmpReputationCategoryId;
        if (_cursor.isNull(_cursorIndexOfReputationCategoryId)) {
          _tmpReputationCategoryId = null;
        } else {
          _tmpReputationCategoryId = _cursor.getInt(_cursorIndexOfReputationCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDisplayCategoryName;
        if (_cursor.isNull(_cursorIndexOfDisplayCategoryName)) {
          _tmpDisplayCategoryName = null;
        } else {
          _tmpDisplayCategoryName = _cursor.getString(_cursorIndexOfDisplayCategoryName);
        }
        final String _tmpLineTypeId;
        if (_cursor.isNull(_cursorIndexOfLineTypeId)) {
          _tmpLineTypeId = null;
        } else {
          _tmpLineTypeId = _cursor.getString(_cursorIndexOfLineTypeId);
        }
        final String _tmpDisplayDetail;
        if (_cursor.isNull(_cursorIndexOfDisplayDetail)) {
          _tmpDisplayDetail = null;
        } else {
          _tmpDisplayDetail = _cursor.getString(_cursorIndexOfDisplayDetail);
        }
        final String _tmpDisplayDescription;
        if (_cursor.isNull(_cursorIndexOfDisplayDescription)) {
          _tmpDisplayDescription = null;
        } else {
          _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
        }
        final String _tmpLanguageTag;
        if (_cursor.isNull(_cursorIndexOfLanguageTag)) {
          _tmpLanguageTag = null;
        } else {
          _tmpLanguageTag = _cursor.getString(_cursorIndexOfLanguageTag);
        }
        final String _tmpDisplayBackgroundUrl;
        if (_cursor.isNull(_cursorIndexOfDisplayBackgroundUrl)) {
          _tmpDisplayBackgroundUrl = null;
        } else {
          _tmpDisplayBackgroundUrl = _cursor.getString(_cursorIndexOfDisplayBackgroundUrl);
        }
        final String _tmpDisplayBackgroundAssetType;
        if (_cursor.isNull(_cursorIndexOfDisplayBackgroundAssetType)) {
          _tmpDisplayBackgroundAssetType = null;
        } else {
          _tmpDisplayBackgroundAssetType = _cursor.getString(_cursorIndexOfDisplayBackgroundAssetType);
        }
        // Constructor arguments follow the column order up to display_background_assettype. _id is
        // not among them and is applied afterwards.
        final CallerIdEntity _item_2 = new CallerIdEntity(_tmpEntityType,_tmpPhoneNumber,_tmpReputationLevel,_tmpDisplayName,_tmpDisplayLocation,_tmpDisplayImageUrl,_tmpAttributionImage,_tmpAttributionUrl,_tmpAttributionName,_tmpProfileTag,_tmpDisplayLineType,_tmpEntityExpiredTimeMillis,_tmpSourceType,_tmpLastAccessTimeMillis,_tmpProfileIconType,_tmpReputationCategoryId,_tmpCategoryName,_tmpDisplayCategoryName,_tmpLineTypeId,_tmpDisplayDetail,_tmpDisplayDescription,_tmpLanguageTag,_tmpDisplayBackgroundUrl,_tmpDisplayBackgroundAssetType);
        final int _tmp;
        // _id is read with getInt and no null test and stored as lookupState, which mirrors how
        // lookupState is bound on insert.
        _tmp = _cursor.getInt(_cursorIndexOf_id);
        _item_2.setLookupState(_tmp);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // The cursor is closed first and then the pooled query is released. The finally block runs
      // on both a return and an exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like findByPhones but for a single phone_number. It returns the first matching row, or
   * null when none matches; any further matches are ignored.
   */
  @Override
  public CallerIdEntity findByPhone(final String phone, Set<String> source) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM caller_ids WHERE phone_number = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and source_type IN(");
    final int _inputSize = source.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The phone takes position 1 and the sources follow from position 2, so with 3 sources the
    // query has 4 arguments at positions 1 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    for(String _item:source) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfReputationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation_level");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfDisplayLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "display_location");
      final int _cursorIndexOfDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "display_image_url");
      final int _cursorIndexOfAttributionImage = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_image");
      final int _cursorIndexOfAttributionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_url");
      final int _cursorIndexOfAttributionName = CursorUtil.getColumnIndexOrThrow(_cursor, "attribution_name");
      final int _cursorIndexOfProfileTag = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tag");
      final int _cursorIndexOfDisplayLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_line_type");
      final int _cursorIndexOfEntityExpiredTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_expired_time_millis");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfLastAccessTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time_millis");
      final int _cursorIndexOfProfileIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_icon_type");
      final int _cursorIndexOfReputationCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "reputation_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDisplayCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_category_name");
      final int _cursorIndexOfLineTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type_id");
      final int _cursorIndexOfDisplayDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "display_detail");
      final int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
      final int _cursorIndexOfLanguageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "language_tag");
      final int _cursorIndexOfDisplayBackgroundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "display_background_url");
      final int _cursorIndexOfDisplayBackgroundAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_background_assettype");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final CallerIdEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpReputationLevel;
        if (_cursor.isNull(_cursorIndexOfReputationLevel)) {
          _tmpReputationLevel = null;
        } else {
          _tmpReputationLevel = _cursor.getString(_cursorIndexOfReputationLevel);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpDisplayLocation;
        if (_cursor.isNull(_cursorIndexOfDisplayLocation)) {
          _tmpDisplayLocation = null;
        } else {
          _tmpDisplayLocation = _cursor.getString(_cursorIndexOfDisplayLocation);
        }
        final String _tmpDisplayImageUrl;
        if (_cursor.isNull(_cursorIndexOfDisplayImageUrl)) {
          _tmpDisplayImageUrl = null;
        } else {
          _tmpDisplayImageUrl = _cursor.getString(_cursorIndexOfDisplayImageUrl);
        }
        final String _tmpAttributionImage;
        if (_cursor.isNull(_cursorIndexOfAttributionImage)) {
          _tmpAttributionImage = null;
        } else {
          _tmpAttributionImage = _cursor.getString(_cursorIndexOfAttributionImage);
        }
        final String _tmpAttributionUrl;
        if (_cursor.isNull(_cursorIndexOfAttributionUrl)) {
          _tmpAttributionUrl = null;
        } else {
          _tmpAttributionUrl = _cursor.getString(_cursorIndexOfAttributionUrl);
        }
        final String _tmpAttributionName;
        if (_cursor.isNull(_cursorIndexOfAttributionName)) {
          _tmpAttributionName = null;
        } else {
          _tmpAttributionName = _cursor.getString(_cursorIndexOfAttributionName);
        }
        final String _tmpProfileTag;
        if (_cursor.isNull(_cursorIndexOfProfileTag)) {
          _tmpProfileTag = null;
        } else {
          _tmpProfileTag = _cursor.getString(_cursorIndexOfProfileTag);
        }
        final String _tmpDisplayLineType;
        if (_cursor.isNull(_cursorIndexOfDisplayLineType)) {
          _tmpDisplayLineType = null;
        } else {
          _tmpDisplayLineType = _cursor.getString(_cursorIndexOfDisplayLineType);
        }
        final Long _tmpEntityExpiredTimeMillis;
        if (_cursor.isNull(_cursorIndexOfEntityExpiredTimeMillis)) {
          _tmpEntityExpiredTimeMillis = null;
        } else {
          _tmpEntityExpiredTimeMillis = _cursor.getLong(_cursorIndexOfEntityExpiredTimeMillis);
        }
        final String _tmpSourceType;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmpSourceType = null;
        } else {
          _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        }
        final Long _tmpLastAccessTimeMillis;
        if (_cursor.isNull(_cursorIndexOfLastAccessTimeMillis)) {
          _tmpLastAccessTimeMillis = null;
        } else {
          _tmpLastAccessTimeMillis = _cursor.getLong(_cursorIndexOfLastAccessTimeMillis);
        }
        final String _tmpProfileIconType;
        if (_cursor.isNull(_cursorIndexOfProfileIconType)) {
          _tmpProfileIconType = null;
        } else {
          _tmpProfileIconType = _cursor.getString(_cursorIndexOfProfileIconType);
        }
        final Integer _tmpReputationCategoryId;
        if (_cursor.isNull(_cursorIndexOfReputationCategoryId)) {
          _tmpReputationCategoryId = null;
        } else {
          _tmpReputationCategoryId = _cursor.getInt(_cursorIndexOfReputationCategoryId);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpDisplayCategoryName;
        if (_cursor.isNull(_cursorIndexOfDisplayCategoryName)) {
          _tmpDisplayCategoryName = null;
        } else {
          _tmpDisplayCategoryName = _cursor.getString(_cursorIndexOfDisplayCategoryName);
        }
        final String _tmpLineTypeId;
        if (_cursor.isNull(_cursorIndexOfLineTypeId)) {
          _tmpLineTypeId = null;
        } else {
          _tmpLineTypeId = _cursor.getString(_cursorIndexOfLineTypeId);
        }
        final String _tmpDisplayDetail;
        if (_cursor.isNull(_cursorIndexOfDisplayDetail)) {
          _tmpDisplayDetail = null;
        } else {
          _tmpDisplayDetail = _cursor.getString(_cursorIndexOfDisplayDetail);
        }
        final String _tmpDisplayDescription;
        if (_cursor.isNull(_cursorIndexOfDisplayDescription)) {
          _tmpDisplayDescription = null;
        } else {
          _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
        }
        final String _tmpLanguageTag;
        if (_cursor.isNull(_cursorIndexOfLanguageTag)) {
          _tmpLanguageTag = null;
        } else {
          _tmpLanguageTag = _cursor.getString(_cursorIndexOfLanguageTag);
        }
        final String _tmpDisplayBackgroundUrl;
        if (_cursor.isNull(_cursorIndexOfDisplayBackgroundUrl)) {
          _tmpDisplayBackgroundUrl = null;
        } else {
          _tmpDisplayBackgroundUrl = _cursor.getString(_cursorIndexOfDisplayBackgroundUrl);
        }
        final String _tmpDisplayBackgroundAssetType;
        if (_cursor.isNull(_cursorIndexOfDisplayBackgroundAssetType)) {
          _tmpDisplayBackgroundAssetType = null;
        } else {
          _tmpDisplayBackgroundAssetType = _cursor.getString(_cursorIndexOfDisplayBackgroundAssetType);
        }
        _result = new CallerIdEntity(_tmpEntityType,_tmpPhoneNumber,_tmpReputationLevel,_tmpDisplayName,_tmpDisplayLocation,_tmpDisplayImageUrl,_tmpAttributionImage,_tmpAttributionUrl,_tmpAttributionName,_tmpProfileTag,_tmpDisplayLineType,_tmpEntityExpiredTimeMillis,_tmpSourceType,_tmpLastAccessTimeMillis,_tmpProfileIconType,_tmpReputationCategoryId,_tmpCategoryName,_tmpDisplayCategoryName,_tmpLineTypeId,_tmpDisplayDetail,_tmpDisplayDescription,_tmpLanguageTag,_tmpDisplayBackgroundUrl,_tmpDisplayBackgroundAssetType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOf_id);
        _result.setLookupState(_tmp);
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
   * Deletes every row whose reputation_level equals the argument, inside a transaction. A null
   * argument binds NULL and deletes nothing, since = NULL never matches.
   */
  @Override
  public void deleteByPhone(String reputation) {
    this.database.assertNotSuspendingTransaction();
    // The statement is released in finally, after endTransaction, so later calls can reuse the
    // compiled statement.
    final SupportSQLiteStatement _stmt = this.deleteByReputationLevelStatement.acquire();
    if (reputation == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, reputation);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByReputationLevelStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row whose source_type equals the argument, removing all rows of that source in
   * one statement and one transaction.
   */
  @Override
  public void deleteByNumber(String phone) {
    this.database.assertNotSuspendingTransaction();
    // Binding happens before beginTransaction, so a failure while binding leaves no transaction
    // open.
    final SupportSQLiteStatement _stmt = this.deleteBySourceTypeStatement.acquire();
    if (phone == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, phone);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteBySourceTypeStatement.release(_stmt);
    }
  }

  /**
   * Deletes up to expired rows of the given source_type, least recently accessed first, by running
   * deleteLeastRecentStatement.
   */
  @Override
  public void updateTimestamp(String source, long expired) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteLeastRecentStatement.acquire();
    if (source == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, source);
    }
    // expired fills the LIMIT. With 10, at most ten rows are deleted; with 0, none are. A negative
    // value lifts the limit in SQLite, so every row of that source is deleted.
    _stmt.bindLong(2, expired);
    this.database.beginTransaction();
    try {
      // Rows with NULL last_access_time_millis sort first in ascending order, so they are removed
      // before any row that has a timestamp.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteLeastRecentStatement.release(_stmt);
    }
  }
}
