/*
 * Holds one spam-blocking configuration: a type string plus chosen and default category lists. It
 * sorts the type string into custom, default or other by comparing it, ignoring case, with the
 * SpamConfigType constants.
 */
package com.quavidex.aegis.model;

import com.google.common.collect.Iterables;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;

import java.util.List;

public class SpamBlockingConfigItem {
    private String configType;
    private List<SpamBlockingCategory> spamBlockingCategories;
    private List<SpamBlockingCategory> defaultCategories;

    /**
     * False when the category list is null or empty; otherwise true as soon as one category's
     * value equals "VOICEMAIL" exactly, case included.
     */
    public boolean hasVoicemailCategory() {
        return spamBlockingCategories != null && Iterables.any(spamBlockingCategories, key -> key.getCategoryValue().equals("VOICEMAIL"));
    }

    public String getConfigType() {
        return configType;
    }

    public List<SpamBlockingCategory> getDefaultCategories() {
        return defaultCategories;
    }

    public List<SpamBlockingCategory> getSpamBlockingCategories() {
        return spamBlockingCategories;
    }

    public boolean isCustom() {
        // A null or empty type is never custom; otherwise the comparison ignores case, so a
        // lowercase spelling of the constant's text still matches.
        return !com.google.common.base.Strings.isNullOrEmpty(configType) && configType.equalsIgnoreCase(SpamBlockingDTO.SpamConfigType.CUSTOM.toString());
    }

    public boolean isDefault() {
        return !com.google.common.base.Strings.isNullOrEmpty(configType) && configType.equalsIgnoreCase(SpamBlockingDTO.SpamConfigType.DEFAULT.toString());
    }

    /**
     * True for null, empty, or any type text that matches neither constant.
     */
    public boolean isOther() {
        return !isCustom() && !isDefault();
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setDefaultCategories(List<SpamBlockingCategory> defaultCategories) {
        this.defaultCategories = defaultCategories;
    }

    public void setSpamBlockingCategories(List<SpamBlockingCategory> spamBlockingCategories) {
        this.spamBlockingCategories = spamBlockingCategories;
    }

    @Override
    public String toString() {
        return "SpamBlockingConfigItem{" +
                "configType='" + configType + '\'' +
                ", spamBlockingCategories=" + spamBlockingCategories +
                ", defaultCategories=" + defaultCategories +
                '}';
    }
}
