/*
 * Gson model of the category disposition config: a mode of Off, Default or Custom and a list of
 * per-category entries. It has only getters and setters, and the list is stored and returned by
 * reference, not copied.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpamBlockingDTO {
    @SerializedName("dispositionCategories")
    private List<SpamCategoryDTO> spamCategoryList;
    @SerializedName("type")
    private SpamConfigType spamConfig;

    /**
     * Mode of the config; toString returns the display string, while Gson's default enum adapter
     * uses the constant names.
     */
    public enum SpamConfigType {
        OFF("Off"),
        DEFAULT("Default"),
        CUSTOM("Custom");
        
        private final String name;

        private SpamConfigType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public void setSpamConfig(SpamConfigType spamConfigType) {
        spamConfig = spamConfigType;
    }

    public void setSpamCategoryList(List<SpamCategoryDTO> list) {
        spamCategoryList = list;
    }

    public SpamConfigType getSpamConfig() {
        return spamConfig;
    }

    public List<SpamCategoryDTO> getSpamCategoryList() {
        return spamCategoryList;
    }
}
