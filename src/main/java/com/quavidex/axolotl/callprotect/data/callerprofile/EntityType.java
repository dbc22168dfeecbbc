/*
 * Enum of caller entity kinds, with a lenient lookup that logs and maps unrecognized names to
 * UNKNOWN.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import app.debug.DebugLog;

public enum EntityType {

  BUSINESS,
  PERSON,
  UNKNOWN;

  public static EntityType getEntityType(String entityTypeName) {
    try {
      // The match is case-sensitive: "PERSON" gives PERSON, while "person" logs and gives UNKNOWN.
      return EntityType.valueOf(entityTypeName);
    } catch (IllegalArgumentException e) {
      DebugLog.logForObject(EntityType.class, "Unknown type of Entity");
      return UNKNOWN;
    }
  }
}
