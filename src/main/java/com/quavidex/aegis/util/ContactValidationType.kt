/*
 * Enumerates the three contact validation kinds that callers choose between.
 */
package com.quavidex.aegis.util

enum class ContactValidationType {
    Hidden,
    Device,
    InvalidHidden
}
