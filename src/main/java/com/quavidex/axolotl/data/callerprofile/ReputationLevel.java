/*
 * Lists caller reputation levels and parses a name into one of them. An unrecognised name is
 * logged and treated as UNCERTAIN rather than OK.
 */
package com.quavidex.axolotl.data.callerprofile;

import app.headless.DebugLogger;

public enum ReputationLevel {
  OK, UNCERTAIN, SPAM, FRAUD;

  public static ReputationLevel getReputationLevel(String reputationLevel) {
    try {
      return ReputationLevel.valueOf(reputationLevel);
    } catch (IllegalArgumentException e) {
      DebugLogger.logForObject(ReputationLevel.class, "Unknown reputation level");
      return UNCERTAIN;
    }
  }
}
