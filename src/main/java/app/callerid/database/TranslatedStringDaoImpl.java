package app.callerid.database;

import android.database.Cursor;

import androidx.room.b0;
import androidx.room.c0;
import androidx.room.o0;
import androidx.room.r0;
import androidx.room.u0;

import hiya.client.entity.TranslatedStringEntity;

import b.r.a.f_2;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the translated_strings table.
 */
public final class TranslatedStringDaoImpl implements LookupDao {
  private final o0 database;

  private final c0<TranslatedStringEntity> insertionAdapter;

  private final u0 deleteAllStatement;

  public TranslatedStringDaoImpl(o0 database_1) {
    this.database = database_1;
    this.insertionAdapter = new c0<TranslatedStringEntity>(database_1) {
      @Override
      public String d() {
        // `key` is quoted because KEY is an SQL keyword. A lookup state of 0 becomes NULL, so
        // SQLite assigns the _id.
        return "INSERT OR REPLACE INTO `translated_strings` (`key`,`translated_text`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void g(f_2 statement, TranslatedStringEntity value) {
        if (value.getKey() == null) {
          statement.e0(1);
        } else {
          statement.K(1, value.getKey());
        }
        if (value.getTranslatedText() == null) {
          statement.e0(2);
        } else {
          statement.K(2, value.getTranslatedText());
        }
        statement.M0(3, value.getLookupState());
      }
    };
    // The deletion adapter is created but not kept by this class.
    new b0<TranslatedStringEntity>(database_1) {
      @Override
      public String d() {
        return "DELETE FROM `translated_strings` WHERE `_id` = ?";
      }

      @Override
      public void g(f_2 statement, TranslatedStringEntity value) {
        statement.M0(1, value.getLookupState());
      }
    };
    this.deleteAllStatement = new u0(database_1) {
      @Override
      public String d() {
        final String _query = "DELETE FROM translated_strings";
        return _query;
      }
    };
    // The insert statement is created but not kept by this class.
    new u0(database_1) {
      @Override
      public String d() {
        final String _query = "INSERT INTO translated_strings(`key`,translated_text) VALUES(?,?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearAll() {
    this.database.b();
    // The statement is taken before the try and handed back through f in finally, so it is
    // returned even if the delete throws.
    f_2 _stmt = this.deleteAllStatement.a();
    this.database.c();
    try {
      _stmt.V();
      this.database.A();
    } finally {
      this.database.g();
      this.deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public void insertAll(Iterable<? extends TranslatedStringEntity> translatedStrings) {
    this.database.b();
    this.database.c();
    try {
      // All entities go through one insertionAdapter call between c() and A(), so a throw on any
      // entity skips A() for the whole batch.
      this.insertionAdapter.h(translatedStrings);
      this.database.A();
    } finally {
      this.database.g();
    }
  }

  @Override
  public String findCountryCode(String key) {
    // LIMIT 1 keeps a single row when several share a key; which one is left to SQLite.
    final String _sql = "SELECT translated_text FROM translated_strings WHERE `key` = ? LIMIT 1";
    final r0 _statement = r0.c(_sql, 1);
    int _argIndex = 1;
    // A null key becomes `= NULL`, which matches nothing, so the result is null.
    if (key == null) {
      _statement.e0(_argIndex);
    } else {
      _statement.K(_argIndex, key);
    }
    this.database.b();
    final Cursor _cursor = androidx.room.x0.c_2.b(this.database, _statement, false, null);
    try {
      final String _result;
      // No row and a NULL translated_text both give null, so callers cannot tell them apart.
      if (_cursor.moveToFirst()) {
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
}
