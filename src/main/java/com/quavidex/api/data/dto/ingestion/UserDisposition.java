/*
 * Two constants, NONE and BLACKLISTED, with no value beyond their names.
 */
package com.quavidex.api.data.dto.ingestion;

public enum UserDisposition {
    NONE,
    BLACKLISTED
}
