/*
 * Room database implementation that defines nine tables and hands out lazily created DAO
 * instances; SchemaDelegate creates, drops and validates the tables. createOpenHelper wires
 * SchemaDelegate into a RoomOpenHelper, which the configured SQLite helper factory uses as its
 * open callback, so table creation, migration hooks and validation run when the file is opened.
 * onOpen stores the opened database and starts the invalidation tracker, which watches the nine
 * tables listed in createInvalidationTracker. Each DAO getter caches its instance in a volatile
 * field, and clearAllTables empties all tables in a single transaction.
 */
package com.quavidex.aegis.data.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quavidex.aegis.data.db.room.dao.AllowListDao;
import com.quavidex.aegis.data.db.room.dao.AllowListDaoImpl;
import com.quavidex.aegis.data.db.room.dao.BulkUploadStore;
import com.quavidex.aegis.data.db.room.dao.BulkUploadedContactsDaoImpl;
import com.quavidex.aegis.data.db.room.dao.CallLogDao;
import com.quavidex.aegis.data.db.room.dao.CallLogDaoImpl;
import com.quavidex.aegis.data.db.room.dao.DenyListDao;
import com.quavidex.aegis.data.db.room.dao.DenyListDaoImpl;
import com.quavidex.aegis.data.db.room.dao.LookupDao;
import com.quavidex.aegis.data.db.room.dao.LookupDaoImpl;
import com.quavidex.aegis.data.db.room.dao.PendingContactDao;
import com.quavidex.aegis.data.db.room.dao.PhoneStatisticsDao;
import com.quavidex.aegis.data.db.room.dao.PhoneStatsDaoImpl;
import com.quavidex.aegis.data.db.room.dao.PrivateCallerDao;
import com.quavidex.aegis.data.db.room.dao.PrivateCallerDaoImpl;
import com.quavidex.aegis.data.db.room.dao.SpamBlockingDaoImpl;
import com.quavidex.aegis.data.db.room.dao.SpamCategoryDaoImpl;
import com.quavidex.aegis.data.db.room.dao.SyncStatusDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HiyaRoomDatabase_Impl extends HiyaRoomDatabase {

    /**
     * Each of these fields caches one DAO for the lifetime of this database; volatile lets the
     * unlocked first read in its getter see an instance fully built by another thread.
     */
    private volatile LookupDao _lookupDao;

    /**
     * These stay null until their getter is first called.
     */
    private volatile CallLogDao _callLogDao;
    private volatile SyncStatusDao _syncStatusDao;
    private volatile PrivateCallerDao _privateCallerDao;
    private volatile AllowListDao _allowListDao;
    private volatile DenyListDao _denyListDao;
    private volatile PendingContactDao _pendingContactDao;
    private volatile PhoneStatisticsDao _phoneStatisticsDao;
    private volatile BulkUploadStore _bulkUploadStore;

    /* Creates, drops and validates the schema of this database. */
    public class SchemaDelegate extends RoomOpenHelper.Delegate {
        /**
         * createOpenHelper passes 4 here; RoomOpenHelper compares this version with the one stored
         * in the file to decide whether migration hooks run.
         */
        SchemaDelegate(int version) {
            super(version);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // Every statement uses IF NOT EXISTS, so running this on a file that already has some
            // of the tables does not fail; column names, types and NOT NULL flags here must match
            // onValidateSchema exactly or the next open reports a mismatch.
            db.execSQL("CREATE TABLE IF NOT EXISTS `lookup` (`ctn` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isIdentified` INTEGER NOT NULL, `iden_displayName` TEXT, `iden_cityName` TEXT, `iden_stateId` TEXT, `iden_countryName` TEXT, `iden_isIdentified` INTEGER NOT NULL, `iden_apiDisplayName` TEXT, `rep_spamScore` TEXT, `rep_spamType` TEXT, `rep_topSpamCategory` INTEGER NOT NULL, PRIMARY KEY(`ctn`))");
            // call_log is keyed by the integer listIndex, so two rows can never share an index.
            db.execSQL("CREATE TABLE IF NOT EXISTS `call_log` (`listIndex` INTEGER NOT NULL, `id` TEXT, `phone` TEXT, `eventData` TEXT, `identityData` TEXT, `repData` TEXT, `utcTimestamp` INTEGER NOT NULL, PRIMARY KEY(`listIndex`))");
            // spam_blocking is keyed by an integer id, while spam_category below uses a text id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `spam_blocking` (`id` INTEGER NOT NULL, `spamConfig` TEXT, `spamCategoryList` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `private_caller` (`privateHash` TEXT NOT NULL, PRIMARY KEY(`privateHash`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `allow_list` (`phoneNumber` TEXT NOT NULL, `sourcePhone` TEXT, `label` TEXT, `phoneType` TEXT, `privateNumberHash` TEXT, PRIMARY KEY(`phoneNumber`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `deny_list` (`phoneNumber` TEXT NOT NULL, `phone` TEXT, `phoneType` TEXT, `label` TEXT, `privateHash` TEXT, PRIMARY KEY(`phoneNumber`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `spam_category` (`id` TEXT NOT NULL, `spamCategory` TEXT, `categoryDisplay` TEXT, `categoryDescription` TEXT, `spamDecision` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `phone_stats` (`phone` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `reportCounts` TEXT, `categoryCounts` TEXT, PRIMARY KEY(`phone`))");
            // bulk_uploaded_contacts is keyed by transactionId, and all four of its columns are
            // NOT NULL, unlike most text columns in the other tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS `bulk_uploaded_contacts` (`contactPhoneEntrySet` TEXT NOT NULL, `uploadedTimeInMillis` INTEGER NOT NULL, `transactionId` TEXT NOT NULL, `failedHashedContacts` TEXT NOT NULL, PRIMARY KEY(`transactionId`))");
            // room_master_table holds one row with a fixed id; INSERT OR REPLACE overwrites that
            // row rather than adding another, and the stored string must equal the first string
            // passed to RoomOpenHelper in createOpenHelper.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cee3fb8f8fe00be5ac078f012ec31970')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops the same nine tables that createAllTables creates; room_master_table is left
            // in place.
            db.execSQL("DROP TABLE IF EXISTS `lookup`");
            db.execSQL("DROP TABLE IF EXISTS `call_log`");
            db.execSQL("DROP TABLE IF EXISTS `spam_blocking`");
            db.execSQL("DROP TABLE IF EXISTS `private_caller`");
            db.execSQL("DROP TABLE IF EXISTS `allow_list`");
            db.execSQL("DROP TABLE IF EXISTS `deny_list`");
            db.execSQL("DROP TABLE IF EXISTS `spam_category`");
            db.execSQL("DROP TABLE IF EXISTS `phone_stats`");
            db.execSQL("DROP TABLE IF EXISTS `bulk_uploaded_contacts`");
            // mCallbacks may be null when no callbacks were registered; otherwise each one gets
            // onDestructiveMigration in list order after all tables are gone.
            if (HiyaRoomDatabase_Impl.this.mCallbacks != null) {
                int size = HiyaRoomDatabase_Impl.this.mCallbacks.size();
                for (int i2 = 0; i2 < size; i2++) {
                    HiyaRoomDatabase_Impl.this.mCallbacks.get(i2).onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // Only forwards to callbacks; the tables themselves are made in createAllTables.
            if (HiyaRoomDatabase_Impl.this.mCallbacks != null) {
                int size = HiyaRoomDatabase_Impl.this.mCallbacks.size();
                for (int i2 = 0; i2 < size; i2++) {
                    HiyaRoomDatabase_Impl.this.mCallbacks.get(i2).onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The database reference is stored and the invalidation tracker set up before any
            // callback's onOpen runs, so callbacks see an assigned, tracked database.
            HiyaRoomDatabase_Impl.this.mDatabase = db;
            HiyaRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (HiyaRoomDatabase_Impl.this.mCallbacks != null) {
                int size = HiyaRoomDatabase_Impl.this.mCallbacks.size();
                for (int i2 = 0; i2 < size; i2++) {
                    HiyaRoomDatabase_Impl.this.mCallbacks.get(i2).onOpen(db);
                }
            }
        }

        /**
         * No steps are needed after migrations.
         */
        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes any FTS sync triggers before migrations run; createInvalidationTracker
            // declares no FTS shadow tables for this database.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Builds the expected layout of each table and compares it with TableInfo.read on the
            // live file, returning at the first mismatch; for example, a lookup table whose
            // timestamp column allows NULL fails here and the remaining eight tables are not
            // checked. In each Column the boolean is the NOT NULL flag and the next number is the
            // column's position in the primary key, where 1 marks the single key column and 0 a
            // non-key column.
            HashMap hashMap = new HashMap(12);
            hashMap.put("ctn", new TableInfo.Column("ctn", "TEXT", true, 1, null, 1));
            hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            hashMap.put("isIdentified", new TableInfo.Column("isIdentified", "INTEGER", true, 0, null, 1));
            hashMap.put("iden_displayName", new TableInfo.Column("iden_displayName", "TEXT", false, 0, null, 1));
            hashMap.put("iden_cityName", new TableInfo.Column("iden_cityName", "TEXT", false, 0, null, 1));
            hashMap.put("iden_stateId", new TableInfo.Column("iden_stateId", "TEXT", false, 0, null, 1));
            hashMap.put("iden_countryName", new TableInfo.Column("iden_countryName", "TEXT", false, 0, null, 1));
            hashMap.put("iden_isIdentified", new TableInfo.Column("iden_isIdentified", "INTEGER", true, 0, null, 1));
            hashMap.put("iden_apiDisplayName", new TableInfo.Column("iden_apiDisplayName", "TEXT", false, 0, null, 1));
            hashMap.put("rep_spamScore", new TableInfo.Column("rep_spamScore", "TEXT", false, 0, null, 1));
            hashMap.put("rep_spamType", new TableInfo.Column("rep_spamType", "TEXT", false, 0, null, 1));
            hashMap.put("rep_topSpamCategory", new TableInfo.Column("rep_topSpamCategory", "INTEGER", true, 0, null, 1));
            // The two empty sets mean the expected table has no foreign keys and no indices.
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(0);
            TableInfo lookupInfo = new TableInfo("lookup", hashMap, hashSet, hashSet2);
            TableInfo lookupExisting = TableInfo.read(db, "lookup");
            // A mismatch yields an invalid result whose message carries the entity class name, the
            // expected layout and the layout found.
            if (!lookupInfo.equals(lookupExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "lookup(com.quavidex.aegis.data.db.room.dto.RoomLookupItemDTO).\n Expected:\n" + lookupInfo + "\n Found:\n" + lookupExisting);
            }
            // call_log expects listIndex as key, with utcTimestamp as the only other NOT NULL
            // column.
            HashMap hashMap2 = new HashMap(7);
            hashMap2.put("listIndex", new TableInfo.Column("listIndex", "INTEGER", true, 1, null, 1));
            hashMap2.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
            hashMap2.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
            hashMap2.put("eventData", new TableInfo.Column("eventData", "TEXT", false, 0, null, 1));
            hashMap2.put("identityData", new TableInfo.Column("identityData", "TEXT", false, 0, null, 1));
            hashMap2.put("repData", new TableInfo.Column("repData", "TEXT", false, 0, null, 1));
            hashMap2.put("utcTimestamp", new TableInfo.Column("utcTimestamp", "INTEGER", true, 0, null, 1));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            TableInfo callLogInfo = new TableInfo("call_log", hashMap2, hashSet3, hashSet4);
            TableInfo callLogExisting = TableInfo.read(db, "call_log");
            if (!callLogInfo.equals(callLogExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "call_log(com.quavidex.aegis.data.db.room.dto.RoomCallLogDTO).\n Expected:\n" + callLogInfo + "\n Found:\n" + callLogExisting);
            }
            HashMap hashMap3 = new HashMap(3);
            hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap3.put("spamConfig", new TableInfo.Column("spamConfig", "TEXT", false, 0, null, 1));
            hashMap3.put("spamCategoryList", new TableInfo.Column("spamCategoryList", "TEXT", false, 0, null, 1));
            HashSet hashSet5 = new HashSet(0);
            HashSet hashSet6 = new HashSet(0);
            TableInfo spamBlockingInfo = new TableInfo("spam_blocking", hashMap3, hashSet5, hashSet6);
            TableInfo spamBlockingExisting = TableInfo.read(db, "spam_blocking");
            if (!spamBlockingInfo.equals(spamBlockingExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "spam_blocking(com.quavidex.aegis.data.db.room.dto.RoomSpamBlockingDTO).\n Expected:\n" + spamBlockingInfo + "\n Found:\n" + spamBlockingExisting);
            }
            // private_caller has a single column, which is also its key.
            HashMap hashMap4 = new HashMap(1);
            hashMap4.put("privateHash", new TableInfo.Column("privateHash", "TEXT", true, 1, null, 1));
            HashSet hashSet7 = new HashSet(0);
            HashSet hashSet8 = new HashSet(0);
            TableInfo privateCallerInfo = new TableInfo("private_caller", hashMap4, hashSet7, hashSet8);
            TableInfo privateCallerExisting = TableInfo.read(db, "private_caller");
            if (!privateCallerInfo.equals(privateCallerExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "private_caller(com.quavidex.aegis.data.db.room.dto.RoomPrivateCallerDTO).\n Expected:\n" + privateCallerInfo + "\n Found:\n" + privateCallerExisting);
            }
            HashMap hashMap5 = new HashMap(5);
            hashMap5.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, 1));
            hashMap5.put("sourcePhone", new TableInfo.Column("sourcePhone", "TEXT", false, 0, null, 1));
            hashMap5.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
            hashMap5.put("phoneType", new TableInfo.Column("phoneType", "TEXT", false, 0, null, 1));
            hashMap5.put("privateNumberHash", new TableInfo.Column("privateNumberHash", "TEXT", false, 0, null, 1));
            HashSet hashSet9 = new HashSet(0);
            HashSet hashSet10 = new HashSet(0);
            TableInfo allowListInfo = new TableInfo("allow_list", hashMap5, hashSet9, hashSet10);
            TableInfo allowListExisting = TableInfo.read(db, "allow_list");
            if (!allowListInfo.equals(allowListExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "allow_list(com.quavidex.aegis.data.db.room.dto.RoomAllowListNumberDTO).\n Expected:\n" + allowListInfo + "\n Found:\n" + allowListExisting);
            }
            HashMap hashMap6 = new HashMap(5);
            hashMap6.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, 1));
            hashMap6.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
            hashMap6.put("phoneType", new TableInfo.Column("phoneType", "TEXT", false, 0, null, 1));
            hashMap6.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
            hashMap6.put("privateHash", new TableInfo.Column("privateHash", "TEXT", false, 0, null, 1));
            HashSet hashSet11 = new HashSet(0);
            HashSet hashSet12 = new HashSet(0);
            TableInfo denyListInfo = new TableInfo("deny_list", hashMap6, hashSet11, hashSet12);
            TableInfo denyListExisting = TableInfo.read(db, "deny_list");
            if (!denyListInfo.equals(denyListExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "deny_list(com.quavidex.aegis.data.db.room.dto.RoomDenyListNumberDTO).\n Expected:\n" + denyListInfo + "\n Found:\n" + denyListExisting);
            }
            // spam_category is the only table here keyed by a text column named id.
            HashMap hashMap7 = new HashMap(5);
            hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            hashMap7.put("spamCategory", new TableInfo.Column("spamCategory", "TEXT", false, 0, null, 1));
            hashMap7.put("categoryDisplay", new TableInfo.Column("categoryDisplay", "TEXT", false, 0, null, 1));
            hashMap7.put("categoryDescription", new TableInfo.Column("categoryDescription", "TEXT", false, 0, null, 1));
            hashMap7.put("spamDecision", new TableInfo.Column("spamDecision", "TEXT", false, 0, null, 1));
            HashSet hashSet13 = new HashSet(0);
            HashSet hashSet14 = new HashSet(0);
            TableInfo spamCategoryInfo = new TableInfo("spam_category", hashMap7, hashSet13, hashSet14);
            TableInfo spamCategoryExisting = TableInfo.read(db, "spam_category");
            if (!spamCategoryInfo.equals(spamCategoryExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "spam_category(com.quavidex.aegis.data.db.room.dto.RoomSpamCategoryDTO).\n Expected:\n" + spamCategoryInfo + "\n Found:\n" + spamCategoryExisting);
            }
            HashMap hashMap8 = new HashMap(4);
            // phone_stats is keyed by phone and requires a timestamp.
            hashMap8.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, 1));
            hashMap8.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            hashMap8.put("reportCounts", new TableInfo.Column("reportCounts", "TEXT", false, 0, null, 1));
            hashMap8.put("categoryCounts", new TableInfo.Column("categoryCounts", "TEXT", false, 0, null, 1));
            HashSet hashSet15 = new HashSet(0);
            HashSet hashSet16 = new HashSet(0);
            TableInfo phoneStatsInfo = new TableInfo("phone_stats", hashMap8, hashSet15, hashSet16);
            TableInfo phoneStatsExisting = TableInfo.read(db, "phone_stats");
            if (!phoneStatsInfo.equals(phoneStatsExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "phone_stats(com.quavidex.aegis.data.db.room.dto.RoomPhoneStatisticsDTO).\n Expected:\n" + phoneStatsInfo + "\n Found:\n" + phoneStatsExisting);
            }
            HashMap hashMap9 = new HashMap(4);
            // The key is transactionId even though contactPhoneEntrySet is put first; HashMap
            // order plays no role in the comparison.
            hashMap9.put("contactPhoneEntrySet", new TableInfo.Column("contactPhoneEntrySet", "TEXT", true, 0, null, 1));
            hashMap9.put("uploadedTimeInMillis", new TableInfo.Column("uploadedTimeInMillis", "INTEGER", true, 0, null, 1));
            hashMap9.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 1, null, 1));
            hashMap9.put("failedHashedContacts", new TableInfo.Column("failedHashedContacts", "TEXT", true, 0, null, 1));
            HashSet hashSet17 = new HashSet(0);
            HashSet hashSet18 = new HashSet(0);
            TableInfo bulkUploadedContactsInfo = new TableInfo("bulk_uploaded_contacts", hashMap9, hashSet17, hashSet18);
            TableInfo bulkUploadedContactsExisting = TableInfo.read(db, "bulk_uploaded_contacts");
            if (!bulkUploadedContactsInfo.equals(bulkUploadedContactsExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "bulk_uploaded_contacts(com.quavidex.aegis.data.db.room.dto.BulkUploadedContacts).\n Expected:\n" + bulkUploadedContactsInfo + "\n Found:\n" + bulkUploadedContactsExisting);
            }
            // Reached only when all nine tables matched.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override
    public AllowListDao allowListDao() {
        AllowListDao allowListDao;
        // Double-checked lazy creation: the unlocked read returns a cached DAO without locking;
        // otherwise the lock on this database is taken and the field rechecked, so if two threads
        // both see null, the first builds the DAO and the second returns that same instance.
        if (this._allowListDao != null) {
            return this._allowListDao;
        }
        synchronized (this) {
            if (this._allowListDao == null) {
                this._allowListDao = new AllowListDaoImpl(this);
            }
            allowListDao = this._allowListDao;
        }
        return allowListDao;
    }

    @Override
    public CallLogDao callLogDao() {
        CallLogDao callLogDao;
        if (this._callLogDao != null) {
            return this._callLogDao;
        }
        synchronized (this) {
            if (this._callLogDao == null) {
                this._callLogDao = new CallLogDaoImpl(this);
            }
            callLogDao = this._callLogDao;
        }
        return callLogDao;
    }

    @Override
    public DenyListDao denyListDao() {
        DenyListDao denyListDao;
        if (this._denyListDao != null) {
            return this._denyListDao;
        }
        synchronized (this) {
            if (this._denyListDao == null) {
                this._denyListDao = new DenyListDaoImpl(this);
            }
            denyListDao = this._denyListDao;
        }
        return denyListDao;
    }

    @Override
    public LookupDao lookupDao() {
        LookupDao lookupDao;
        if (this._lookupDao != null) {
            return this._lookupDao;
        }
        synchronized (this) {
            if (this._lookupDao == null) {
                this._lookupDao = new LookupDaoImpl(this);
            }
            lookupDao = this._lookupDao;
        }
        return lookupDao;
    }

    @Override
    public PhoneStatisticsDao phoneStatisticsDao() {
        PhoneStatisticsDao phoneStatisticsDao;
        if (this._phoneStatisticsDao != null) {
            return this._phoneStatisticsDao;
        }
        synchronized (this) {
            if (this._phoneStatisticsDao == null) {
                // PhoneStatisticsDao is backed by PhoneStatsDaoImpl, the same class listed for it
                // in getRequiredTypeConverters.
                this._phoneStatisticsDao = new PhoneStatsDaoImpl(this);
            }
            phoneStatisticsDao = this._phoneStatisticsDao;
        }
        return phoneStatisticsDao;
    }

    @Override
    public PrivateCallerDao privateCallerDao() {
        PrivateCallerDao privateCallerDao;
        if (this._privateCallerDao != null) {
            return this._privateCallerDao;
        }
        synchronized (this) {
            if (this._privateCallerDao == null) {
                this._privateCallerDao = new PrivateCallerDaoImpl(this);
            }
            privateCallerDao = this._privateCallerDao;
        }
        return privateCallerDao;
    }

    @Override
    public SyncStatusDao syncStatusDao() {
        SyncStatusDao syncStatusDao;
        if (this._syncStatusDao != null) {
            return this._syncStatusDao;
        }
        synchronized (this) {
            if (this._syncStatusDao == null) {
                // The SyncStatusDao returned here is a SpamBlockingDaoImpl;
                // getRequiredTypeConverters pairs the same two types.
                this._syncStatusDao = new SpamBlockingDaoImpl(this);
            }
            syncStatusDao = this._syncStatusDao;
        }
        return syncStatusDao;
    }

    @Override
    public PendingContactDao pendingContactDao() {
        PendingContactDao pendingContactDao;
        if (this._pendingContactDao != null) {
            return this._pendingContactDao;
        }
        synchronized (this) {
            if (this._pendingContactDao == null) {
                // pendingContactDao is backed by SpamCategoryDaoImpl, matching its entry in
                // getRequiredTypeConverters.
                this._pendingContactDao = new SpamCategoryDaoImpl(this);
            }
            pendingContactDao = this._pendingContactDao;
        }
        return pendingContactDao;
    }

    @Override
    public BulkUploadStore bulkUploadStore() {
        BulkUploadStore bulkUploadStore;
        if (this._bulkUploadStore != null) {
            return this._bulkUploadStore;
        }
        synchronized (this) {
            if (this._bulkUploadStore == null) {
                // bulkUploadStore follows the same lazy pattern with BulkUploadedContactsDaoImpl.
                this._bulkUploadStore = new BulkUploadedContactsDaoImpl(this);
            }
            bulkUploadStore = this._bulkUploadStore;
        }
        return bulkUploadStore;
    }

    /**
     * Empties every table in one transaction, then checkpoints the WAL and, outside a transaction,
     * vacuums the file.
     */
    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws when called on the main thread unless main-thread
        // queries were allowed in the configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so if any of them throws before
            // setTransactionSuccessful, endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `lookup`");
            _db.execSQL("DELETE FROM `call_log`");
            _db.execSQL("DELETE FROM `spam_blocking`");
            _db.execSQL("DELETE FROM `private_caller`");
            _db.execSQL("DELETE FROM `allow_list`");
            _db.execSQL("DELETE FROM `deny_list`");
            _db.execSQL("DELETE FROM `spam_category`");
            _db.execSQL("DELETE FROM `phone_stats`");
            _db.execSQL("DELETE FROM `bulk_uploaded_contacts`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction and runs the checkpoint even when a delete
            // throws, so those steps happen on both paths.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views are declared, so the tracker watches only the nine
        // named tables; a table left out of this list would not notify observers of its changes.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "lookup", "call_log", "spam_blocking", "private_caller", "allow_list", "deny_list", "spam_category", "phone_stats", "bulk_uploaded_contacts");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 4 goes to SchemaDelegate; the first string must match the value
        // createAllTables writes into room_master_table, and both strings are passed to
        // RoomOpenHelper unchanged.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(4), "cee3fb8f8fe00be5ac078f012ec31970", "66aea3cf8c6a9728a46435a92f5a2a1c");
        // The helper configuration reuses the context and file name from the Room configuration
        // and installs openHelper as callback, so its create, migrate, validate and open hooks run
        // when the file opens; the helper itself comes from the factory the configuration carries.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each of the nine DAO interfaces to the converters its implementation needs, using
        // the same implementation classes the getters build.
        HashMap hashMap = new HashMap();
        hashMap.put(LookupDao.class, LookupDaoImpl.getRequiredConverters());
        hashMap.put(CallLogDao.class, CallLogDaoImpl.getRequiredConverters());
        hashMap.put(SyncStatusDao.class, SpamBlockingDaoImpl.getRequiredConverters());
        hashMap.put(PrivateCallerDao.class, PrivateCallerDaoImpl.getRequiredConverters());
        hashMap.put(AllowListDao.class, AllowListDaoImpl.getRequiredConverters());
        hashMap.put(DenyListDao.class, DenyListDaoImpl.getRequiredConverters());
        hashMap.put(PendingContactDao.class, SpamCategoryDaoImpl.getRequiredConverters());
        hashMap.put(PhoneStatisticsDao.class, PhoneStatsDaoImpl.getRequiredConverters());
        hashMap.put(BulkUploadStore.class, BulkUploadedContactsDaoImpl.getRequiredConverters());
        return hashMap;
    }
}
