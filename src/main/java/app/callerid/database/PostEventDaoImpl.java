package app.callerid.database;

import androidx.room.b0;
import androidx.room.c0;
import androidx.room.o0;

import hiya.client.entity.PostEventEntity;

import b.r.a.f_2;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the postevent_data table.
 */
public final class PostEventDaoImpl implements ProfileDao {
  private final o0 database;

  private final c0<PostEventEntity> insertionAdapter;

  public PostEventDaoImpl(o0 database_1) {
    this.database = database_1;
    this.insertionAdapter = new c0<PostEventEntity>(database_1) {
      @Override
      public String d() {
        // _id gets NULL when getLookupState() is 0, so SQLite assigns a rowid. A nonzero value
        // replaces the row with that _id.
        return "INSERT OR REPLACE INTO `postevent_data` (`type`,`direction`,`phone_number`,`country_hint`,`duration`,`is_missed`,`is_blocked`,`is_contact`,`timestamp`,`profile_tag`,`block_reason`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void g(f_2 statement, PostEventEntity value) {
        if (value.getEventType() == null) {
          statement.e0(1);
        } else {
          statement.K(1, value.getEventType());
        }
        if (value.getEventDirection() == null) {
          statement.e0(2);
        } else {
          statement.K(2, value.getEventDirection());
        }
        if (value.getPhoneNumber() == null) {
          statement.e0(3);
        } else {
          statement.K(3, value.getPhoneNumber());
        }
        if (value.getCountryHint() == null) {
          statement.e0(4);
        } else {
          statement.K(4, value.getCountryHint());
        }
        // duration, the three flags, timestamp and block_reason are bound with no null branch.
        statement.M0(5, value.getDuration());
        final int _tmp;
        // Flags are stored as 1 or 0, for example a missed call gives 1 in is_missed. The next two
        // follow the same rule.
        _tmp = value.isMissed() ? 1 : 0;
        statement.M0(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        statement.M0(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContact() ? 1 : 0;
        statement.M0(8, _tmp_2);
        statement.M0(9, value.getTimestamp());
        if (value.getProfileTag() == null) {
          statement.e0(10);
        } else {
          statement.K(10, value.getProfileTag());
        }
        statement.M0(11, value.getBlockReason());
        statement.M0(12, value.getLookupState());
      }
    };
    // The deletion adapter is created but not kept by this class.
    new b0<PostEventEntity>(database_1) {
      @Override
      public String d() {
        return "DELETE FROM `postevent_data` WHERE `_id` = ?";
      }

      @Override
      public void g(f_2 statement, PostEventEntity value) {
        statement.M0(1, value.getLookupState());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertPostEvent(PostEventEntity postevent) {
    this.database.b();
    this.database.c();
    try {
      // database.A() is reached only when the insert returns normally. g() in finally runs either
      // way, so a throw leaves A() uncalled.
      long _result = this.insertionAdapter.j(postevent);
      this.database.A();
      return _result;
    } finally {
      this.database.g();
    }
  }
}
