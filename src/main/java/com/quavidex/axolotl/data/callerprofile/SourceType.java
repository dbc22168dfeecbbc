/*
 * Lists where caller profile data came from and parses a name into one of the values, logging and
 * defaulting to EVENT_PROFILE when the name is unrecognised.
 */
package com.quavidex.axolotl.data.callerprofile;

import app.headless.DebugLogger;

public enum SourceType {
  USER_OVERRIDE, PROFILE_CACHE, EVENT_PROFILE;

  public static SourceType getSourceType(String sourceType) {
    try {
      return SourceType.valueOf(sourceType);
    } catch (IllegalArgumentException e) {
      DebugLogger.logForObject(SourceType.class, "Unknown SourceType");
      return EVENT_PROFILE;
    }
  }
}
