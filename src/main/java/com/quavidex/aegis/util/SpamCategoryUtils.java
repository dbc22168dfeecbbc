package com.quavidex.aegis.util;

import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamCategory;

/**
 * Maps the numeric spam category id of a call or lookup (reputation topSpamCategory) to the
 * category that spam blocking configures. An id with no matching category, such as 1 (not spam)
 * or -1 (none), gives null.
 */
public final class SpamCategoryUtils {

    private SpamCategoryUtils() {
    }

    public static SpamCategory fromCategoryId(int categoryId) {
        switch (categoryId) {
            case 2:
                return SpamCategory.TELEMARKETERS;
            case 3:
                return SpamCategory.DEBT_COLLECTORS;
            case 4:
                return SpamCategory.SURVEYS;
            case 5:
                return SpamCategory.POLITICAL;
            case 6:
                return SpamCategory.NONPROFIT;
            case 7:
                return SpamCategory.SUSPECTED_SPAM;
            // The fraud ids, as LocalOverrideFactory lists them.
            case 8:
            case 9:
            case 1000:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                return SpamCategory.SCAM_OR_FRAUD;
            default:
                return null;
        }
    }

    public static SpamCategory getSpamCategory(int categoryId) {
        return fromCategoryId(categoryId);
    }
}
