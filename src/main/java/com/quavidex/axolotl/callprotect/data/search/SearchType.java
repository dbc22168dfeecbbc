/*
 * Kinds of search-assist result, stored in each item and parcelled by constant name.
 */
package com.quavidex.axolotl.callprotect.data.search;

public enum SearchType {
    BUSINESS_RESULT,
    WORD_RESULT
}
