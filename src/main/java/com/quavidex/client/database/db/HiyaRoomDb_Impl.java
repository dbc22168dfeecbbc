/*
 * Implements the Room database over five tables: caller_ids, local_override_ids,
 * translated_strings, postevent_data and block_numbers. Four DAO accessors each build one DAO
 * implementation on first use and cache it for later calls. createOpenHelper supplies a
 * RoomOpenHelper delegate that creates, drops and validates the version 9 schema.
 * createInvalidationTracker names the tables whose writes are tracked. clearAllTables empties
 * every table in one transaction and then compacts the file. The remaining overrides report the
 * type converters each DAO needs and declare no auto-migrations.
 */
package com.quavidex.client.database.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.callerid.database.CallerDao;
import app.callerid.database.CallerIdDaoImpl;
import app.callerid.database.DatabaseModule;
import app.callerid.database.LocalOverrideDaoImpl;
import app.callerid.database.LookupDao;
import app.callerid.database.ObjectDao;
import app.callerid.database.PostEventDaoImpl;
import app.callerid.database.ProfileDao;
import app.callerid.database.ReputationDao;
import app.callerid.database.TranslatedStringDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HiyaRoomDb_Impl extends HiyaRoomDb {
  /**
   * Each DAO field is volatile so a thread that sees it non-null on the unlocked fast path also
   * sees a fully built DAO. Without volatile, the double-checked locking below could hand out a
   * half-initialized object.
   */
  private volatile CallerDao callerIdDaoInstance;

  /**
   * Holds the ReputationDao returned by localOverrideDao(), built from LocalOverrideDaoImpl.
   */
  private volatile ReputationDao postEventDaoInstance;

  /**
   * Holds the LookupDao returned by translationDao(), built from TranslatedStringDaoImpl.
   */
  private volatile LookupDao localOverrideDaoInstance;

  /**
   * Holds the ProfileDao returned by postEventDao(), built from PostEventDaoImpl.
   */
  private volatile ProfileDao blockNumberDaoInstance;

  /**
   * Returns one CallerIdDaoImpl per database instance. The first read skips locking once the field
   * is set. The second null check inside the lock stops two threads that both saw null from
   * building two DAOs.
   */
  @Override
  public CallerDao callerDao() {
    if (callerIdDaoInstance != null) {
      return callerIdDaoInstance;
    } else {
      // Locks on the database object itself, which all four accessors share, so the first creation
      // of one DAO briefly blocks the first creation of the others.
      synchronized(this) {
        if(callerIdDaoInstance == null) {
          callerIdDaoInstance = new CallerIdDaoImpl(this);
        }
        return callerIdDaoInstance;
      }
    }
  }

  /**
   * Same lazy pattern as callerDao(). It returns the LocalOverrideDaoImpl stored in
   * postEventDaoInstance, typed as ReputationDao.
   */
  @Override
  public ReputationDao localOverrideDao() {
    if (postEventDaoInstance != null) {
      return postEventDaoInstance;
    } else {
      synchronized(this) {
        if(postEventDaoInstance == null) {
          postEventDaoInstance = new LocalOverrideDaoImpl(this);
        }
        return postEventDaoInstance;
      }
    }
  }

  /**
   * Same lazy pattern. postEventDao() hands out a PostEventDaoImpl typed as ProfileDao and cached
   * in blockNumberDaoInstance.
   */
  @Override
  public ProfileDao postEventDao() {
    if (blockNumberDaoInstance != null) {
      return blockNumberDaoInstance;
    } else {
      synchronized(this) {
        if(blockNumberDaoInstance == null) {
          blockNumberDaoInstance = new PostEventDaoImpl(this);
        }
        return blockNumberDaoInstance;
      }
    }
  }

  /**
   * Same lazy pattern. translationDao() returns a TranslatedStringDaoImpl typed as LookupDao and
   * cached in localOverrideDaoInstance.
   */
  @Override
  public LookupDao translationDao() {
    if (localOverrideDaoInstance != null) {
      return localOverrideDaoInstance;
    } else {
      synchronized(this) {
        if(localOverrideDaoInstance == null) {
          localOverrideDaoInstance = new TranslatedStringDaoImpl(this);
        }
        return localOverrideDaoInstance;
      }
    }
  }

  /**
   * Registers all five table names so observers of queries on those tables are notified after
   * writes. A table added to createAllTables but left out here would not trigger those
   * notifications.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "caller_ids","local_override_ids","translated_strings","postevent_data","block_numbers");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 9 is the schema version Room compares with the one stored in the file to decide
    // whether to create, migrate or just open. The hash strings passed after the delegate are
    // checked against the value written into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // phone_number is the only required data column, and it is not unique. The plain index
        // created next speeds lookups by number but still allows several rows per number. Expiry
        // and last-access times are stored as INTEGER millisecond values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `caller_ids` (`entity_type` TEXT, `phone_number` TEXT NOT NULL, `reputation_level` TEXT, `display_name` TEXT, `display_location` TEXT, `display_image_url` TEXT, `attribution_image` TEXT, `attribution_url` TEXT, `attribution_name` TEXT, `profile_tag` TEXT, `display_line_type` TEXT, `entity_expired_time_millis` INTEGER, `source_type` TEXT, `last_access_time_millis` INTEGER, `profile_icon_type` TEXT, `reputation_category_id` INTEGER, `category_name` TEXT, `display_category_name` TEXT, `line_type_id` TEXT, `display_detail` TEXT, `display_description` TEXT, `language_tag` TEXT, `display_background_url` TEXT, `display_background_assettype` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_caller_ids_phone_number` ON `caller_ids` (`phone_number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_override_ids` (`phone_number` TEXT NOT NULL, `reported_name` TEXT, `user_comment` TEXT, `category_name` TEXT, `reputation_category_id` INTEGER, `profile_tag` TEXT, `time_created` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique index: at most one override row per phone_number, so a second insert for the same
        // number violates it unless the insert handles conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_override_ids_phone_number` ON `local_override_ids` (`phone_number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `translated_strings` (`key` TEXT NOT NULL, `translated_text` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Each translation key can appear only once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_translated_strings_key` ON `translated_strings` (`key`)");
        // Every postevent_data column is NOT NULL, so an insert must supply all eleven data
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postevent_data` (`type` TEXT NOT NULL, `direction` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `country_hint` TEXT NOT NULL, `duration` INTEGER NOT NULL, `is_missed` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `is_contact` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `profile_tag` TEXT NOT NULL, `block_reason` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on phone_number, so postevent_data also keeps at most one row per number.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_postevent_data_phone_number` ON `postevent_data` (`phone_number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block_numbers` (`phone_number` TEXT NOT NULL, `normalized_number` TEXT NOT NULL, `created_time_millis` INTEGER NOT NULL, `is_partial` INTEGER NOT NULL, `country_calling_code` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness is on the pair. For example, the number 5551234 may be stored once with
        // is_partial 0 and once with is_partial 1, but a second row with 5551234 and 1 conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_block_numbers_normalized_number_is_partial` ON `block_numbers` (`normalized_number`, `is_partial`)");
        // room_master_table stores the identity hash Room reads on later opens. INSERT OR REPLACE
        // keeps a single row instead of failing when the row already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '720868bda9f8e6ed78962cd919298f0a')");
      }

      // Room calls this when it falls back to destructive migration, then recreates the schema
      // with createAllTables. Only the five entity tables are dropped; room_master_table is
      // rewritten later by the OR REPLACE insert.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `caller_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `local_override_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `translated_strings`");
        _db.execSQL("DROP TABLE IF EXISTS `postevent_data`");
        _db.execSQL("DROP TABLE IF EXISTS `block_numbers`");
        // mCallbacks is null-checked because it may not be set. Each callback is told about the
        // destructive migration in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle in the base class and starts invalidation tracking on it. Only
        // after both steps are done are the callbacks' onOpen methods called.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After any migration, drops Room's FTS content-sync triggers. This schema declares no FTS
        // tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, SQL type, not-null flag, primary-key position (0 means not
        // part of the key), default value and origin. A difference in any of these in the real
        // table fails validation.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCallerIds = new HashMap<String, androidx.room.util.TableInfo.Column>(25);
        _columnsCallerIds.put("entity_type", new androidx.room.util.TableInfo.Column("entity_type", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("phone_number", new androidx.room.util.TableInfo.Column("phone_number", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("reputation_level", new androidx.room.util.TableInfo.Column("reputation_level", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_name", new androidx.room.util.TableInfo.Column("display_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_location", new androidx.room.util.TableInfo.Column("display_location", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_image_url", new androidx.room.util.TableInfo.Column("display_image_url", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("attribution_image", new androidx.room.util.TableInfo.Column("attribution_image", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("attribution_url", new androidx.room.util.TableInfo.Column("attribution_url", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("attribution_name", new androidx.room.util.TableInfo.Column("attribution_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("profile_tag", new androidx.room.util.TableInfo.Column("profile_tag", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_line_type", new androidx.room.util.TableInfo.Column("display_line_type", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("entity_expired_time_millis", new androidx.room.util.TableInfo.Column("entity_expired_time_millis", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("source_type", new androidx.room.util.TableInfo.Column("source_type", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("last_access_time_millis", new androidx.room.util.TableInfo.Column("last_access_time_millis", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("profile_icon_type", new androidx.room.util.TableInfo.Column("profile_icon_type", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("reputation_category_id", new androidx.room.util.TableInfo.Column("reputation_category_id", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("category_name", new androidx.room.util.TableInfo.Column("category_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_category_name", new androidx.room.util.TableInfo.Column("display_category_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("line_type_id", new androidx.room.util.TableInfo.Column("line_type_id", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_detail", new androidx.room.util.TableInfo.Column("display_detail", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_description", new androidx.room.util.TableInfo.Column("display_description", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("language_tag", new androidx.room.util.TableInfo.Column("language_tag", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_background_url", new androidx.room.util.TableInfo.Column("display_background_url", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsCallerIds.put("display_background_assettype", new androidx.room.util.TableInfo.Column("display_background_assettype", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        // _id is the only key column, at position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT in
        // createAllTables.
        _columnsCallerIds.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys, so each expected set is empty and the file must have
        // none either.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCallerIds = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCallerIds = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // false marks this index as non-unique, matching the plain CREATE INDEX used for
        // caller_ids.
        _indicesCallerIds.add(new androidx.room.util.TableInfo.Index("index_caller_ids_phone_number", false, Arrays.asList("phone_number")));
        final androidx.room.util.TableInfo _infoCallerIds = new androidx.room.util.TableInfo("caller_ids", _columnsCallerIds, _foreignKeysCallerIds, _indicesCallerIds);
        // Reads the table's current columns, foreign keys and indices from the opened file.
        final androidx.room.util.TableInfo _existingCallerIds = androidx.room.util.TableInfo.read(_db, "caller_ids");
        // TableInfo equality covers columns, foreign keys and indices, so even a renamed index in
        // the file fails here.
        if (! _infoCallerIds.equals(_existingCallerIds)) {
          return new RoomOpenHelper.ValidationResult(false, "caller_ids(com.quavidex.client.database.table.room.RoomCallerId).\n"
                  + " Expected:\n" + _infoCallerIds + "\n"
                  + " Found:\n" + _existingCallerIds);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLocalOverrideIds = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsLocalOverrideIds.put("phone_number", new androidx.room.util.TableInfo.Column("phone_number", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("reported_name", new androidx.room.util.TableInfo.Column("reported_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("user_comment", new androidx.room.util.TableInfo.Column("user_comment", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("category_name", new androidx.room.util.TableInfo.Column("category_name", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("reputation_category_id", new androidx.room.util.TableInfo.Column("reputation_category_id", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("profile_tag", new androidx.room.util.TableInfo.Column("profile_tag", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("time_created", new androidx.room.util.TableInfo.Column("time_created", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalOverrideIds.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLocalOverrideIds = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLocalOverrideIds = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // true marks the index as unique, matching the unique index created for
        // local_override_ids.
        _indicesLocalOverrideIds.add(new androidx.room.util.TableInfo.Index("index_local_override_ids_phone_number", true, Arrays.asList("phone_number")));
        final androidx.room.util.TableInfo _infoLocalOverrideIds = new androidx.room.util.TableInfo("local_override_ids", _columnsLocalOverrideIds, _foreignKeysLocalOverrideIds, _indicesLocalOverrideIds);
        final androidx.room.util.TableInfo _existingLocalOverrideIds = androidx.room.util.TableInfo.read(_db, "local_override_ids");
        if (! _infoLocalOverrideIds.equals(_existingLocalOverrideIds)) {
          return new RoomOpenHelper.ValidationResult(false, "local_override_ids(com.quavidex.client.database.table.room.RoomLocalOverrideId).\n"
                  + " Expected:\n" + _infoLocalOverrideIds + "\n"
                  + " Found:\n" + _existingLocalOverrideIds);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTranslatedStrings = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsTranslatedStrings.put("key", new androidx.room.util.TableInfo.Column("key", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslatedStrings.put("translated_text", new androidx.room.util.TableInfo.Column("translated_text", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslatedStrings.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTranslatedStrings = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTranslatedStrings = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Unique index on key, mirroring the one-row-per-key rule in createAllTables.
        _indicesTranslatedStrings.add(new androidx.room.util.TableInfo.Index("index_translated_strings_key", true, Arrays.asList("key")));
        final androidx.room.util.TableInfo _infoTranslatedStrings = new androidx.room.util.TableInfo("translated_strings", _columnsTranslatedStrings, _foreignKeysTranslatedStrings, _indicesTranslatedStrings);
        final androidx.room.util.TableInfo _existingTranslatedStrings = androidx.room.util.TableInfo.read(_db, "translated_strings");
        if (! _infoTranslatedStrings.equals(_existingTranslatedStrings)) {
          return new RoomOpenHelper.ValidationResult(false, "translated_strings(com.quavidex.client.database.table.room.RoomTranslatedString).\n"
                  + " Expected:\n" + _infoTranslatedStrings + "\n"
                  + " Found:\n" + _existingTranslatedStrings);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPostEventData = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsPostEventData.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("direction", new androidx.room.util.TableInfo.Column("direction", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("phone_number", new androidx.room.util.TableInfo.Column("phone_number", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("country_hint", new androidx.room.util.TableInfo.Column("country_hint", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("is_missed", new androidx.room.util.TableInfo.Column("is_missed", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("is_blocked", new androidx.room.util.TableInfo.Column("is_blocked", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("is_contact", new androidx.room.util.TableInfo.Column("is_contact", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("profile_tag", new androidx.room.util.TableInfo.Column("profile_tag", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("block_reason", new androidx.room.util.TableInfo.Column("block_reason", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsPostEventData.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPostEventData = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPostEventData = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Expected unique on phone_number, like the index created for postevent_data.
        _indicesPostEventData.add(new androidx.room.util.TableInfo.Index("index_postevent_data_phone_number", true, Arrays.asList("phone_number")));
        final androidx.room.util.TableInfo _infoPostEventData = new androidx.room.util.TableInfo("postevent_data", _columnsPostEventData, _foreignKeysPostEventData, _indicesPostEventData);
        final androidx.room.util.TableInfo _existingPostEventData = androidx.room.util.TableInfo.read(_db, "postevent_data");
        if (! _infoPostEventData.equals(_existingPostEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "postevent_data(com.quavidex.client.database.table.room.RoomPostEventData).\n"
                  + " Expected:\n" + _infoPostEventData + "\n"
                  + " Found:\n" + _existingPostEventData);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBlockNumbers = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsBlockNumbers.put("phone_number", new androidx.room.util.TableInfo.Column("phone_number", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockNumbers.put("normalized_number", new androidx.room.util.TableInfo.Column("normalized_number", "TEXT", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockNumbers.put("created_time_millis", new androidx.room.util.TableInfo.Column("created_time_millis", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockNumbers.put("is_partial", new androidx.room.util.TableInfo.Column("is_partial", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockNumbers.put("country_calling_code", new androidx.room.util.TableInfo.Column("country_calling_code", "INTEGER", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockNumbers.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBlockNumbers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBlockNumbers = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Column order in a composite index matters: normalized_number then is_partial must match
        // the order in the CREATE UNIQUE INDEX statement.
        _indicesBlockNumbers.add(new androidx.room.util.TableInfo.Index("index_block_numbers_normalized_number_is_partial", true, Arrays.asList("normalized_number","is_partial")));
        final androidx.room.util.TableInfo _infoBlockNumbers = new androidx.room.util.TableInfo("block_numbers", _columnsBlockNumbers, _foreignKeysBlockNumbers, _indicesBlockNumbers);
        final androidx.room.util.TableInfo _existingBlockNumbers = androidx.room.util.TableInfo.read(_db, "block_numbers");
        if (! _infoBlockNumbers.equals(_existingBlockNumbers)) {
          return new RoomOpenHelper.ValidationResult(false, "block_numbers(com.quavidex.client.database.table.room.RoomBlockNumber).\n"
                  + " Expected:\n" + _infoBlockNumbers + "\n"
                  + " Found:\n" + _existingBlockNumbers);
        }
        // Reached only when every one of the five tables matched its expected definition.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "720868bda9f8e6ed78962cd919298f0a", "cedd21e8f3025e91ea08e5d9d2b26f16");
    // Builds the helper configuration from Room's DatabaseConfiguration, using its file name and
    // the callback above that runs creation, migration and validation. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory held in the configuration, so the storage
    // implementation is chosen by whoever built the configuration, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from all five tables but keeps the tables, indices and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because clearing five tables and running VACUUM is
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so the five deletes either all take effect or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `caller_ids`");
      _db.execSQL("DELETE FROM `local_override_ids`");
      _db.execSQL("DELETE FROM `translated_strings`");
      _db.execSQL("DELETE FROM `postevent_data`");
      _db.execSQL("DELETE FROM `block_numbers`");
      // Only marks the transaction successful once every delete has run. If any delete throws,
      // endTransaction rolls them all back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is never left open.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main database file before VACUUM
      // compacts it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open on this connection, for example when this is called from inside
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs, so Room
   * can check them against the converters supplied when the database is built. The ObjectDao entry
   * takes its list from DatabaseModule.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(CallerDao.class, CallerIdDaoImpl.getRequiredClasses());
    _result.put(ReputationDao.class, LocalOverrideDaoImpl.getRequiredConverters());
    _result.put(LookupDao.class, TranslatedStringDaoImpl.getRequiredConverters());
    _result.put(ProfileDao.class, PostEventDaoImpl.getRequiredConverters());
    _result.put(ObjectDao.class, DatabaseModule.getRequiredClasses());
    return _result;
  }

  /**
   * Returns an empty set, so no auto-migration specs must be supplied.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so moving past version 9 depends on migrations registered on the
   * builder, or on destructive fallback through dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }
}
