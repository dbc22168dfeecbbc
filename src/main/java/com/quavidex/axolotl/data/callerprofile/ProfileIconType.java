/*
 * Lists the icon kinds for a caller profile and maps a stored name to one of them, logging and
 * falling back to NONE for unrecognised names.
 */
package com.quavidex.axolotl.data.callerprofile;

import app.headless.DebugLogger;

public enum ProfileIconType {
  BUSINESS, WARN, PERSON, STOP, PREMIUM, NONE;

  public static ProfileIconType getProfileIconType(String profileIconType) {
    try {
      return ProfileIconType.valueOf(profileIconType);
    } catch (IllegalArgumentException e) {
      DebugLogger.logForObject(ProfileIconType.class, "Unknown type of profileIconType");
      return NONE;
    }
  }
}
