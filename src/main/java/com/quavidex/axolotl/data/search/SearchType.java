/*
 * The two values a search assist item's searchType can take, written to a Parcel as their constant
 * names.
 */
package com.quavidex.axolotl.data.search;

public enum SearchType {
  BUSINESS_RESULT, WORD_RESULT
}
