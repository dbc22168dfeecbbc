/*
 * Serves as the local storage layer for call screening: each method forwards to one DAO of the
 * Room database obtained at construction, and several also touch the app preferences. Readers turn
 * stored entities into API DTOs, and writers pass entities straight to the DAO insert. The clear
 * methods reset the matching preference data before emptying their tables. Two freshness checks
 * compare stored millisecond timestamps with the current clock: isCacheValid uses a per-key TTL in
 * minutes, and isPhoneStatisticsFresh uses a fixed one-minute window.
 */
package com.quavidex.aegis.data.db.room.contacts;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabase;
import com.quavidex.aegis.data.db.room.entity.AllowListEntity;
import com.quavidex.aegis.data.db.room.entity.CallLogEntity;
import com.quavidex.aegis.data.db.room.entity.DenyListEntity;
import com.quavidex.aegis.data.db.room.entity.PhoneStatisticsEntity;
import com.quavidex.aegis.data.db.room.entity.PrivateCallerEntity;
import com.quavidex.aegis.data.db.room.entity.RoomSpamBlockingDTO;
import com.quavidex.aegis.data.db.room.entity.RoomSpamCategoryDTO;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.util.Constants.TTLCache;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;
import com.quavidex.api.aegis.data.dto.PhoneNumberRule;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;
import com.quavidex.api.aegis.data.dto.SpamReportDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Set;

public final class LocalDataStore {
  private final HiyaRoomDatabase database;

  private final AppSettings preferences;

  public LocalDataStore(HiyaRoomDatabaseProvider databaseProvider, AppSettings preferences) {
    // The database is fetched from the provider once here and reused by every later call.
    this.database = databaseProvider.getDatabase();
    this.preferences = preferences;
  }

  public void replaceDenyList(Iterable<DenyListEntity> denyList) {
    database.denyListDao().replaceAll(denyList);
  }

  public void deleteAllowNumber(AllowListEntity contact) {
    database.allowListDao().delete(contact);
  }

  /**
   * Preferences are cleared first, then seven tables one after another. The calls are not grouped
   * in a shared transaction here, so each deleteAll commits on its own.
   */
  public void clearAll() {
    preferences.clearCachedData();
    database.phoneStatisticsDao().deleteAll();
    database.pendingContactDao().deleteAll();
    database.callLogDao().deleteAll();
    database.syncStatusDao().deleteAll();
    database.allowListDao().deleteAll();
    database.denyListDao().deleteAll();
    database.privateCallerDao().deleteAll();
  }

  public void clearCallLogs() {
    preferences.clearCallLog();
    database.callLogDao().deleteAll();
  }

  public void deleteDenyNumber(DenyListEntity contact) {
    database.denyListDao().delete(contact);
  }

  /**
   * The raw string is wrapped in a new PrivateCallerEntity so that the DAO's entity-based delete
   * can be used.
   */
  public void deleteBlockedNumber(String contact) {
    database.privateCallerDao().delete(new PrivateCallerEntity(contact));
  }

  public void clearBlockedNumbers() {
    preferences.clearBlockedPrivateCallers();
    database.privateCallerDao().deleteAll();
  }

  public void clearSpamBlocking() {
    preferences.clearSpamBlockingConfig();
    database.syncStatusDao().deleteAll();
  }

  public Observable<Integer> observeDenyListSize() {
    return database.denyListDao().observeCount();
  }

  /**
   * Maps every allow-list row to its PhoneNumberRule in the order the DAO returns them; an empty
   * table yields an empty list.
   */
  public List<PhoneNumberRule> getAllowNumbers() {
    List<PhoneNumberRule> result = Lists.newArrayList();
    List<AllowListEntity> allowList = database.allowListDao().getAll();
    for (AllowListEntity entry : allowList) {
      result.add(entry.getAllowNumberDTO());
    }
    return result;
  }

  public List<CallLogEntity> getCallLogs() {
    return database.callLogDao().getAll();
  }

  /**
   * Collected into a HashSet, so numbers whose PhoneNumberDTO values are equal appear once, and
   * the DAO order is lost.
   */
  public Set<PhoneNumberDTO> getDenyListNumbers() {
    Set<PhoneNumberDTO> result = Sets.newHashSet();
    List<DenyListEntity> denyList = database.denyListDao().getAll();
    for (DenyListEntity entry : denyList) {
      result.add(entry.getDenyListNumber());
    }
    return result;
  }

  public SpamReportDTO getPhoneStatistics(String phoneNumber) {
    return database.phoneStatisticsDao().findByPhone(phoneNumber).getPhoneStatisticsDTO();
  }

  public List<String> getBlockedNumbers() {
    return database.privateCallerDao().getPrivateHashes();
  }

  /**
   * hasSpamBlocking answers whether getStatus returns a row at all.
   */
  public SpamBlockingDTO getSpamBlocking() {
    return database.syncStatusDao().getStatus().getSpamBlockingDTO();
  }

  public List<SpamCategoryDTO> getSpamCategories() {
    List<SpamCategoryDTO> result = Lists.newArrayList();
    List<RoomSpamCategoryDTO> contacts = database.pendingContactDao().getAll();
    for (RoomSpamCategoryDTO contact : contacts) {
      result.add(contact.getSpamCategoryDTO());
    }
    return result;
  }

  public void updateAllowNumber(AllowListEntity allowNumber) {
    database.allowListDao().insert(allowNumber);
  }

  public void updateCallLog(CallLogEntity callLog) {
    database.callLogDao().insert(callLog);
  }

  public void updateDenyNumber(DenyListEntity denyNumber) {
    database.denyListDao().insert(denyNumber);
  }

  public void updatePhoneStatistics(PhoneStatisticsEntity phoneStatistics) {
    database.phoneStatisticsDao().insert(phoneStatistics);
  }

  public void updateBlockedNumber(String blockedNumber) {
    database.privateCallerDao().insert(new PrivateCallerEntity(blockedNumber));
  }

  public void updateSpamBlocking(RoomSpamBlockingDTO spamBlocking) {
    database.syncStatusDao().insert(spamBlocking);
  }

  public void updateSpamCategory(RoomSpamCategoryDTO value) {
    database.pendingContactDao().insert(value);
  }

  /**
   * The key names a TTLCache entry whose getTtl gives minutes, while the preferences hold the last
   * cache time in milliseconds under the same key. For example, a TTL of 30 and a last time of
   * 1,000,000 keep the cache valid until the clock reaches 2,800,000.
   */
  public boolean isCacheValid(String key) {
    TTLCache cache = TTLCache.fromString(key);
    long lastCached = preferences.getCacheTtl(key);
    return !isExpired(lastCached, cache.getTtl());
  }

  /**
   * The TTL is scaled by 60,000 to milliseconds in long arithmetic. Reaching the deadline exactly
   * already counts as expired.
   */
  static boolean isExpired(long lastCached, long minutesTtl) {
    long now = System.currentTimeMillis();
    return now >= (lastCached + (minutesTtl * 60 * 1000));
  }

  /**
   * A missing row counts as stale. Otherwise the entry stays fresh for 60,000 ms inclusive, so a
   * timestamp of 10,000 is fresh up to and including a clock of 70,000.
   */
  public boolean isPhoneStatisticsFresh(String tag) {
    PhoneStatisticsEntity cached = database.phoneStatisticsDao().findByPhone(tag);
    return (cached != null && ((cached.getTimestamp() + (60 * 1000)) >= System.currentTimeMillis()));
  }

  /**
   * Only the presence of a status row is checked, not its contents.
   */
  public boolean hasSpamBlocking() {
    return database.syncStatusDao().getStatus() != null;
  }
}
