/*
 * The two settings that UnknownCallersConfig parses from text.
 */
package com.quavidex.aegis.model.ncb

enum class UnknownCallersSetting {
    ALLOW,
    VOICEMAIL;
}
