package com.quavidex.api.data.dto.dtoenum;

/**
 * Kind of a place result, the same kinds as a directory entry's DirectoryType.
 */
public enum BusinessType {
    AD,
    AFFILIATE,
    ORGANIC;

    /**
     * Matches the constant name ignoring case; unknown or null text returns null.
     */
    public static BusinessType from(String value) {
        for (BusinessType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {return type;}
        }

        return null;
    }
}
