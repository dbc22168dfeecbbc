package app.callerid.database;

import android.database.Cursor;

import androidx.room.b0;
import androidx.room.c0;
import androidx.room.o0;
import androidx.room.r0;
import androidx.room.u0;

import hiya.client.entity.LocalOverrideEntity;

import b.r.a.f_2;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the local_override_ids table.
 */
public final class LocalOverrideDaoImpl implements ReputationDao {
  private final o0 database;

  /**
   * Only database is kept, so findByNumber is the only operation this class offers.
   */
  public LocalOverrideDaoImpl(o0 database_1) {
    this.database = database_1;
    // The adapters and statements below are created but not kept by this class.
    new c0<LocalOverrideEntity>(database_1) {
      @Override
      public String d() {
        // A lookup state of 0 becomes NULL through nullif, so SQLite assigns a fresh rowid for
        // _id. Any other value names the row, and OR REPLACE overwrites a row with the same _id or
        // other unique key.
        return "INSERT OR REPLACE INTO `local_override_ids` (`phone_number`,`reported_name`,`user_comment`,`category_name`,`reputation_category_id`,`profile_tag`,`time_created`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void g(f_2 statement, LocalOverrideEntity value) {
        // Placeholder numbers follow the column list in d(): phone_number is 1 and _id is 8.
        // Reordering one side without the other shifts every value.
        if (value.getPhoneNumber() == null) {
          statement.e0(1);
        } else {
          statement.K(1, value.getPhoneNumber());
        }
        if (value.getReportedName() == null) {
          statement.e0(2);
        } else {
          statement.K(2, value.getReportedName());
        }
        if (value.getUserComment() == null) {
          statement.e0(3);
        } else {
          statement.K(3, value.getUserComment());
        }
        if (value.getCategoryName() == null) {
          statement.e0(4);
        } else {
          statement.K(4, value.getCategoryName());
        }
        if (value.getReputationCategoryId() == null) {
          statement.e0(5);
        } else {
          statement.M0(5, value.getReputationCategoryId());
        }
        if (value.getProfileTag() == null) {
          statement.e0(6);
        } else {
          statement.K(6, value.getProfileTag());
        }
        if (value.getTimeCreated() == null) {
          statement.e0(7);
        } else {
          statement.M0(7, value.getTimeCreated());
        }
        // _id takes getLookupState() with no null branch, unlike the seven columns above.
        statement.M0(8, value.getLookupState());
      }
    };
    new b0<LocalOverrideEntity>(database_1) {
      @Override
      public String d() {
        return "DELETE FROM `local_override_ids` WHERE `_id` = ?";
      }

      @Override
      public void g(f_2 statement, LocalOverrideEntity value) {
        statement.M0(1, value.getLookupState());
      }
    };
    new u0(database_1) {
      @Override
      public String d() {
        final String _query = "DELETE FROM local_override_ids WHERE time_created < ?";
        return _query;
      }
    };
    new u0(database_1) {
      @Override
      public String d() {
        final String _query = "DELETE FROM local_override_ids";
        return _query;
      }
    };
    new u0(database_1) {
      @Override
      public String d() {
        final String _query = "DELETE FROM local_override_ids WHERE phone_number = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }


  @Override
  public LocalOverrideEntity findByNumber(String number) {
    final String _sql = "SELECT * FROM local_override_ids WHERE phone_number = ?";
    final r0 _statement = r0.c(_sql, 1);
    int _argIndex = 1;
    // In SQL, `= NULL` never matches, so a null number finds no row and the method returns null.
    if (number == null) {
      _statement.e0(_argIndex);
    } else {
      _statement.K(_argIndex, number);
    }
    database.b();
    final Cursor _cursor = androidx.room.x0.c_2.b(database, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfPhoneNumber = androidx.room.x0.b_2.e(_cursor, "phone_number");
      final int _cursorIndexOfReportedName = androidx.room.x0.b_2.e(_cursor, "reported_name");
      final int _cursorIndexOfUserComment = androidx.room.x0.b_2.e(_cursor, "user_comment");
      final int _cursorIndexOfCategoryName = androidx.room.x0.b_2.e(_cursor, "category_name");
      final int _cursorIndexOfReputationCategoryId = androidx.room.x0.b_2.e(_cursor, "reputation_category_id");
      final int _cursorIndexOfProfileTag = androidx.room.x0.b_2.e(_cursor, "profile_tag");
      final int _cursorIndexOfTimeCreated = androidx.room.x0.b_2.e(_cursor, "time_created");
      final int _cursorIndexOfLookupState = androidx.room.x0.b_2.e(_cursor, "_id");
      final LocalOverrideEntity _result;
      // Only the first matching row is mapped; any other rows with the same number are ignored.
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
        // isNull is checked first so a NULL category id stays null instead of being read as a
        // number.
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
        // The constructor takes the seven data columns; _id is set afterwards through
        // setLookupState.
        _result = new LocalOverrideEntity(_tmpPhoneNumber,_tmpReportedName,_tmpUserComment,_tmpCategoryName,_tmpReputationCategoryId,_tmpProfileTag,_tmpTimeCreated);
        _result.setLookupState(_cursor.getInt(_cursorIndexOfLookupState));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both are freed in finally, so they are released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }


}
