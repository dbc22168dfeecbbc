/*
 * Immutable pair of a string value and an integer count, both fixed when constructed.
 */
package com.quavidex.aegis.model;

public class CountedValue {
  private final int count;
  private final String value;

  public CountedValue(final String value, int count) {
    this.count = count;
    this.value = value;
  }

  public int getCount() {
    return this.count;
  }

  public String getValue() {
    return this.value;
  }
}
