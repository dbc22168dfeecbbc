/*
 * Enum of automatic-blocking categories, each carrying a lowercase string type that getType
 * returns.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

public enum AutoBlockCategory {

  REP("reputation"),
  FRAUD("fraud"),
  UNKNOWN("unknown"),
  INTL("international");

  private final String type;

  AutoBlockCategory(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

}
