package com.quavidex.api.data.dto.ingestion;

public enum ClientDisposition {
    OK,
    AUTOVM_REP,
    AUTOVM_PRIVATE,
    AUTOVM_INTL,
    AUTOVM_UNKNOWN
}
