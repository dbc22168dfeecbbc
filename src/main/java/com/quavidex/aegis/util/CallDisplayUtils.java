/*
 * Shared helpers for turning calls and contacts into displayable values. The helpers classify a
 * contact into a call log type from its block status and spam score and type. They format
 * timestamps, durations, places and numbers with plural resources. They also serialize models and
 * load a bundled JSON asset through one shared Gson. Each method is static and independent; none
 * keeps state beyond the Gson instance.
 */
package com.quavidex.aegis.util;

import android.content.Context;
import android.provider.ContactsContract;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.CallRecord;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.aegis.model.SpamClassified;
import com.quavidex.aegis.model.mapper.ReputationDataEnums;
import com.quavidex.aegis.model.mapper.ReputationDataEnums.SpamType;
import com.quavidex.api.aegis.data.dto.ComparisonDTO;
import com.quavidex.api.aegis.data.dto.EventDataDTO;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.client.model.Attribution;
import com.quavidex.client.model.CallerId;
import com.quavidex.client.model.DisplayBackground;
import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType;
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType;
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel;
import com.quavidex.client.model.SourceType;

import io.reactivex.rxjava3.core.Observable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * A collection of functions used to help with processing and displaying calls.
 */
public final class CallDisplayUtils {

    /**
     * One Gson shared by fromJson, toJson and loadCategoryDescriptions; Gson instances can be used
     * from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Mutates configItem in place and returns the same object. When no categories are set, the
     * default list itself becomes the working list. The category whose id matches newCategory is
     * swapped in and the config is marked CUSTOM. With no match, nothing is replaced and the type
     * is unchanged. With null defaults as well, it logs and returns the item untouched.
     */
    public static SpamBlockingConfigItem replaceCustomCategory(SpamBlockingConfigItem configItem, SpamBlockingCategory newCategory) {
        List<SpamBlockingCategory> categories;
        if (configItem.getSpamBlockingCategories() == null) {
            if (configItem.getDefaultCategories() == null) {
                Timber.e(new IllegalStateException("Null default categories"), "Null default categories");
                return configItem;
            }
            categories = configItem.getDefaultCategories();
            configItem.setSpamBlockingCategories(categories);
        } else {
            categories = configItem.getSpamBlockingCategories();
        }
        // Null entries are skipped; indexOf returns -1 when no id matches.
        int index = Iterables.indexOf(categories, sbc -> sbc != null && sbc.getId().equals(newCategory.getId()));
        if (index != -1) {
            categories.set(index, newCategory);
            configItem.setConfigType(SpamBlockingDTO.SpamConfigType.CUSTOM.name());
        }
        configItem.setSpamBlockingCategories(categories);
        return configItem;
    }

    public static <T> T fromJson(String content, Class<T> type) {
        return gson.fromJson(content, type);
    }

    public static <T> String toJson(T contentItem) {
        return gson.toJson(contentItem);
    }

    /**
     * Returns null for anything not smart-blocked. A smart-blocked caller is refined to FRAUD when
     * the score is at least MEDIUM and the type is RISK, to SPAM for any other type but NOT_SPAM,
     * and otherwise stays SMART.
     */
    public static CallLogItem.CallLogType getSmartCallLogType(ContactInfoItem contactInfoItem) {
        if (contactInfoItem.getBlockStatus() != ContactInfoItem.BlockStatus.SMART_BLOCKED) {
            return null;
        }
        if (isMediumOrHigherScore(contactInfoItem.getSpamScore())) {
            if (contactInfoItem.getSpamType() == ReputationDataEnums.SpamType.RISK) {
                return CallLogItem.CallLogType.FRAUD;
            }
            if (contactInfoItem.getSpamType() != ReputationDataEnums.SpamType.NOT_SPAM) {
                return CallLogItem.CallLogType.SPAM;
            }
        }
        return CallLogItem.CallLogType.SMART;
    }


    /**
     * Formats the time of day of a unix timestamp in the device's time zone.
     *
     * @param timestamp The unix timestamp (seconds) we will format.
     * @return The time of day formatted as "hh:mm aa".
     */
    private static String formatTimeOfDay(long timestamp) {
        // Timestamps are in seconds, hence the ×1000 below. A new formatter is built per call
        // because SimpleDateFormat is not thread-safe.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000L));
    }

    /**
     * Keeps a number only when it is valid and hasNonPhoneCharacters is false.
     */
    public static Observable<String> filterValidNumbers(Observable<String> phones) {
        // Both checks must pass, so a number that parses as valid but contains letters or other
        // symbols is still dropped.
        return phones.filter(phone -> PhoneNumbers.isValidPhoneNumber(phone) && !PhoneNumbers.hasNonPhoneCharacters(phone));
    }

    /**
     * Gets the formatted time of day in the device's time zone.
     */
    public static String formatTime(long timestamp) {
        return formatTimeOfDay(timestamp);
    }

    /**
     * Buckets by elapsed seconds: under 60 uses the seconds plural, under an hour uses whole
     * minutes, under 7 days uses the time of day, and anything older uses MM/dd/yyyy. For example,
     * 150 seconds ago gives minutes = 150/60 = 2, so the "2" minutes plural is used.
     */
    public static String formatRelativeTime(long timestamp, Context context) {
        long time = System.currentTimeMillis() / 1000 - timestamp;
        if (time < 60) {
            return context.getResources().getQuantityString(R.plurals.seconds_ago, (int) time, (int) time);
        } else if (time < 60 * 60) {
            int minutes = (int) (time / 60);
            return context.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
        } else if (time < 60 * 60 * 24 * 7) {
            return formatTimeOfDay(timestamp);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            return sdf.format(new Date(timestamp * 1000L));
        }
    }

    /**
     * Label and message are set only when a language code is given. The phone field always gets
     * the ambient locale's country, and the timestamp is the current time in milliseconds.
     */
    public static CallRecord buildLocation(String country, int count, String languageCode, Locale ambientLocale) {
        CallRecord location = new CallRecord();
        location.setName(country);
        location.setCount(count);
        if (!com.google.common.base.Strings.isNullOrEmpty(languageCode)) {
            location.setLabel(languageCode);
            location.setMessage(ambientLocale.toLanguageTag());
        }
        location.setPhone(ambientLocale.getCountry());
        location.setTimestamp(DateTime.now().getMillis());
        return location;
    }

    /**
     * Priority is read as a duration in seconds. When it is 0, the text is a status label instead:
     * auto-blocked for SMART, blocked for BLOCKED, missed for anything else. A null contact or
     * context yields an empty string.
     */
    public static String getCallStatusText(CallLogItem contact, Context context) {
        String duration = "";

        if (contact != null && context != null) {
            if (contact.getPriority() == 0) {
                if (contact.getCallLogType() == CallLogItem.CallLogType.SMART) {
                    duration = context.getString(R.string.auto_blocked);
                } else if (contact.getCallLogType() == CallLogItem.CallLogType.BLOCKED) {
                    duration = context.getString(R.string.blocked);
                } else {
                    duration = context.getString(R.string.missed);
                }
            } else {
                duration = formatDuration(contact.getPriority(), context);
            }
        }
        return duration;
    }

    /**
     * Reads the bundled category description asset. A missing file is logged and an empty
     * ComparisonDTO is returned, and so is a null asset manager. Any other IOException propagates
     * to the caller.
     */
    public static ComparisonDTO loadCategoryDescriptions(Context context) throws IOException {
        Preconditions.checkArgument(context != null);

        InputStream inputStream = null;
        ComparisonDTO categories = new ComparisonDTO();
        BufferedReader streamReader = null;
        try {
            if (context.getAssets() == null) return new ComparisonDTO();
            inputStream = context.getAssets().open(
                    "comparison_category_descriptions.json");
            streamReader = new BufferedReader(new InputStreamReader(inputStream));
            // The TypeToken captures the target type for Gson to deserialize the stream into.
            Type type = new com.google.gson.reflect.TypeToken<ComparisonDTO>() {
            }.getType();
            categories = gson.fromJson(streamReader, type);
        } catch (FileNotFoundException e) {
            Timber.e(e, "Failed to convert category description file to model");
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (streamReader != null)
                streamReader.close();
        }
        return categories;
    }

    /**
     * Precedence is fixed: unknown-caller blocking, then smart blocking, then a manual block. Only
     * after those are the spam score and type checked, so a blocked spam caller reports BLOCKED
     * rather than SPAM. Anything left over is NORMAL.
     */
    public static CallLogItem.CallLogType getContactCallLogType(ContactInfoItem contactInfoItem) {
        Preconditions.checkArgument(contactInfoItem != null);

        if (contactInfoItem.getBlockStatus() == ContactInfoItem.BlockStatus.UNKNOWN_CALLER_BLOCKED)
            return CallLogItem.CallLogType.UNKNOWN_CALLER_BLOCKED;

        if (contactInfoItem.getBlockStatus() == ContactInfoItem.BlockStatus.SMART_BLOCKED) {
            return CallLogItem.CallLogType.SMART;
        } else if (isBlocked(contactInfoItem)) {
            return CallLogItem.CallLogType.BLOCKED;
        }
        if (isMediumOrHigherScore(contactInfoItem.getSpamScore())) {
            if (contactInfoItem.getSpamType() == ReputationDataEnums.SpamType.RISK) {
                return CallLogItem.CallLogType.FRAUD;
            }
            if (contactInfoItem.getSpamType() != ReputationDataEnums.SpamType.NOT_SPAM) {
                return CallLogItem.CallLogType.SPAM;
            }
        }
        return CallLogItem.CallLogType.NORMAL;
    }

    /**
     * Builds a CallerId with an UNKNOWN entity type, OK reputation, no icon, empty text fields,
     * zero timestamps and PROFILE_CACHE as its source. Only the locale code comes from the caller.
     */
    public static CallerId createUnknownContact(String ambientLocaleCode) {
        return new CallerId(
                EntityType.UNKNOWN,
                -1,
                "",
                "",
                "",
                "",
                "",
                ReputationLevel.OK,
                ProfileIconType.NONE,
                "",
                "",
                "",
                "",
                new Attribution("", "", ""),
                "",
                "",
                0L,
                SourceType.PROFILE_CACHE,
                0L,
                ambientLocaleCode,
                new DisplayBackground(),
                false );
    }

    /**
     * Counts whole days from today's date to the timestamp's date, given in seconds. A date in the
     * past therefore gives a negative count, for example -3 for three days ago.
     */
    public static int getDaysSince(long unixTimestamp) {
        Calendar today = Calendar.getInstance();
        LocalDate start = new LocalDate(today);
        LocalDate end = new LocalDate(unixTimestamp * 1000L);

        return Days.daysBetween(start, end).getDays();
    }

    /**
     * A state of exactly two characters is upper-cased, so ("dallas", "tx") gives "dallas, TX". A
     * city without a state yields "", and a state alone is returned by itself.
     */
    public static String formatCityState(String city, String state) {
        if (!com.google.common.base.Strings.isNullOrEmpty(city) && !com.google.common.base.Strings.isNullOrEmpty(state)) {
            if (state.length() == 2) {
                return String.format("%s, %s", city, state.toUpperCase(Locale.US));
            }
            return String.format("%s, %s", city, state);
        } else if (!com.google.common.base.Strings.isNullOrEmpty(state)) {
            // if state has two chars assume this is the abbreviation of a state and upper-case it
            if (state.length() == 2) {
                return state.toUpperCase(Locale.US);
            }
            return state;
        } else {
            return "";
        }
    }

    /**
     * Parses the number with the US region and returns the offline geocoder's description of where
     * the number belongs, in the default locale, rather than a reformatted number. A number that
     * fails to parse is logged and yields "".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder phoneNumberFormatter = com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder.getInstance();
        try {
            String countryCode = Locale.US.getCountry();
            return phoneNumberFormatter.getDescriptionForNumber(phoneUtil.parse(phoneNumber, countryCode), Locale.getDefault(), countryCode);
        } catch (NumberParseException e) {
            Timber.e(e, "Phone number is invalid!");
            return "";
        }
    }

    /**
     * Formats the seconds into the generic android minutes, hours, or seconds representation.
     */
    private static String formatDuration(int seconds, Context context) {
        // Example: 3725 s gives mins = 62 and hours = 1. Neither of the first two branches
        // applies. The remainder is 125 s, which is 2 mins, so the result is "1 hour 2 mins". With
        // 3630 s the remainder is 30, so only the hours plural is returned.
        int mins = seconds / 60;
        int hours = seconds / 3600;

        if (seconds < 60) {
            return context.getResources().getQuantityString(R.plurals.secs, seconds, seconds);
        }
        if (mins < 60) {
            return context.getResources().getQuantityString(R.plurals.mins, mins, mins);
        }
        seconds -= hours * 3600;
        if (seconds < 60) {
            return context.getResources().getQuantityString(R.plurals.hours, hours, hours);
        }
        mins = seconds / 60;
        return String.format("%s %s", context.getResources().getQuantityString(R.plurals.hours, hours, hours)
                , context.getResources().getQuantityString(R.plurals.mins, mins, mins));
    }

    /**
     * Favorites count as pinned, and so does any contact whose lookup history marks it as
     * identified.
     */
    public static boolean isPinnedContact(ContactInfoItem contactInfoItem) {
        return contactInfoItem.isFavorite()
                || (contactInfoItem.getLookupHistory() != null && contactInfoItem.getLookupHistory().isIdentified());
    }

    /**
     * Only these two statuses count as a manual block; SMART_BLOCKED and UNKNOWN_CALLER_BLOCKED
     * are not included.
     */
    public static boolean isBlocked(ContactInfoItem contactInfoItem) {
        return contactInfoItem.getBlockStatus() == ContactInfoItem.BlockStatus.BLOCKED_NOT_EXPIRED
                || contactInfoItem.getBlockStatus() == ContactInfoItem.BlockStatus.BLOCKED_PREMIUM;
    }

    public static boolean isToday(LocalDate date) {
        return LocalDate.now().equals(date);
    }

    /**
     * A null score is never medium or higher.
     */
    private static boolean isMediumOrHigherScore(ReputationDataEnums.SpamScore spamScore) {
        return spamScore != null && spamScore.getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore();
    }

    /**
     * Unlike isSpamReported, this excludes RISK, so fraud-type callers return false here.
     */
    public static boolean isSpamWithoutRisk(SpamClassified spamClassified) {
        if (isMediumOrHigherScore(spamClassified.getSpamScore())) {
            ReputationDataEnums.SpamType spamType = spamClassified.getSpamType();
            return spamType != null && (spamType != ReputationDataEnums.SpamType.RISK
                    && spamType != ReputationDataEnums.SpamType.NOT_SPAM);
        }
        return false;
    }

    public static boolean isSpamReported(SpamClassified spamClassified) {
        ReputationDataEnums.SpamType spamType = spamClassified.getSpamType();
        ReputationDataEnums.SpamScore spamScore = spamClassified.getSpamScore();
        return spamType != null && spamScore != null && (spamType != ReputationDataEnums.SpamType.NOT_SPAM
                && spamScore.getScore() >= ReputationDataEnums.SpamScore.MEDIUM.getScore());
    }

    /**
     * Needs both an AUTO_BLOCKED or DISCONNECTED termination and a NON_CONTACT disposition; a null
     * item is false.
     */
    public static boolean isNonContactAutoBlocked(CallLogItem contactInfoItem) {
        if (contactInfoItem == null) {
            return false;
        }
        return (contactInfoItem.getTermination() == EventDataDTO.Termination.AUTO_BLOCKED
                || contactInfoItem.getTermination() == EventDataDTO.Termination.DISCONNECTED)
                && contactInfoItem.getDisposition() == EventDataDTO.DispositionReason.NON_CONTACT;
    }

    /**
     * Only work, home and mobile get their own types; every other contacts phone type, including
     * custom ones, becomes PHONE.
     */
    public static ContactInfoItem.PhoneType getPhoneType(int phoneType) {
        switch (phoneType) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return ContactInfoItem.PhoneType.WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return ContactInfoItem.PhoneType.HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return ContactInfoItem.PhoneType.MOBILE;
            default:
                return ContactInfoItem.PhoneType.PHONE;
        }
    }
}
