/*
 * Enum of on, off and not-available states. asBoolean is true only for ON, so NOT_AVAILABLE counts
 * as off.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

public enum FeatureToggle {

  ON("on"),
  OFF("off"),
  NOT_AVAILABLE("not_available");

  private String type;

  FeatureToggle(String type) {
    this.type = type;
  }

  public boolean asBoolean() {
    return this == ON;
  }

  public String getType() {
    return type;
  }

}
