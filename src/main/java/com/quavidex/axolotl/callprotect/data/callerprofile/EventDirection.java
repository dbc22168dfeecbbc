/*
 * Enum of event directions, incoming or outgoing, each with a capitalized display value.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

public enum EventDirection {

  INCOMING("Incoming"),
  OUTGOING("Outgoing");

  private String value;

  EventDirection(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
