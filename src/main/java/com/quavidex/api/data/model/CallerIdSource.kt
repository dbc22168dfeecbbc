package com.quavidex.api.data.model

/** Tracks where the CallerId used to match a call originated from */
enum class CallerIdSource {
    /** None set */
    UNKNOWN,
    /** From the directory */
    DIRECTORY;

    /**
     * Empty, so that extensions can be declared on CallerIdSource.Companion.
     */
    companion object
}
