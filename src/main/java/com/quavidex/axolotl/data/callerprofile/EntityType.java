/*
 * Maps a string to BUSINESS, PERSON or UNKNOWN. getEntityType logs a message and falls back to
 * UNKNOWN when the string matches no constant name.
 */
package com.quavidex.axolotl.data.callerprofile;

import app.headless.DebugLogger;

public enum EntityType {
    BUSINESS,
    PERSON,
    UNKNOWN;

    public static EntityType getEntityType(final String type){
        EntityType entityType;
        try{
            // Matching is exact and case-sensitive, so "person" also falls back to UNKNOWN.
            entityType = EntityType.valueOf(type);
        } catch (final IllegalArgumentException ex){
            DebugLogger.logForObject(EntityType.class, "Unknown type of Entity");
            entityType = UNKNOWN;
        }

        return entityType;
    }
}
