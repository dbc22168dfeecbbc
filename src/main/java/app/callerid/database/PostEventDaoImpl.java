/*
 * Writes PostEventEntity records into the postevent_data table through Room. The constructor
 * builds an INSERT OR REPLACE adapter that binds twelve columns per entity. insert and insertAll
 * run that adapter inside a transaction on the shared database field.
 */
package app.callerid.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import hiya.client.entity.PostEventEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the postevent_data table.
 */
public final class PostEventDaoImpl implements ProfileDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PostEventEntity> insertionAdapter;

  public PostEventDaoImpl(RoomDatabase database_1) {
    this.database = database_1;
    this.insertionAdapter = new EntityInsertionAdapter<PostEventEntity>(database_1) {
      @Override
      public String createQuery() {
        // A row that clashes on a key is replaced, not rejected. nullif(?, 0) stores NULL in _id
        // when the bound value is 0.
        return "INSERT OR REPLACE INTO `postevent_data` (`type`,`direction`,`phone_number`,`country_hint`,`duration`,`is_missed`,`is_blocked`,`is_contact`,`timestamp`,`profile_tag`,`block_reason`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds in the column order of createQuery. The string fields get bindNull when they are
      // null, while duration, timestamp and block reason are bound directly as longs.
      @Override
      public void bind(SupportSQLiteStatement statement, PostEventEntity value) {
        if (value.getEventType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEventType());
        }
        if (value.getEventDirection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getEventDirection());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPhoneNumber());
        }
        if (value.getCountryHint() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCountryHint());
        }
        statement.bindLong(5, value.getDuration());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as an integer: isMissed true binds 1
        // and false binds 0, and the blocked and contact flags follow the same rule.
        _tmp = value.isMissed() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContact() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, value.getTimestamp());
        if (value.getProfileTag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getProfileTag());
        }
        statement.bindLong(11, value.getBlockReason());
        // Lookup state fills the _id slot that passes through nullif.
        statement.bindLong(12, value.getLookupState());
      }
    };
    // The deletion adapter is created but not kept by this class.
    new EntityDeletionOrUpdateAdapter<PostEventEntity>(database_1) {
      @Override
      public String createQuery() {
        return "DELETE FROM `postevent_data` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PostEventEntity value) {
        statement.bindLong(1, value.getLookupState());
      }
    };
  }

  /**
   * Reports that no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the row id from insertAndReturnId for the single entity written.
   */
  @Override
  public long insert(PostEventEntity postevent) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only when the insert returns normally. endTransaction() in finally runs either
      // way, so a throw leaves setTransactionSuccessful() uncalled.
      long _result = this.insertionAdapter.insertAndReturnId(postevent);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The whole iterable is written in one transaction, so if any entity throws, none of them are
   * committed.
   */
  @Override
  public void insertAll(Iterable<? extends PostEventEntity> postevents) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(postevents);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
