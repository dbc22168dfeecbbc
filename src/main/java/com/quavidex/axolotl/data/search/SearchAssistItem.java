/*
 * Base for search assist items, holding the searchType that subclasses share. The builder's
 * readFromParcel reads searchType from a Parcel as a constant name, and writeBaseToParcel writes
 * it the same way. Subclasses must therefore call each of these before handling their own fields.
 */
package com.quavidex.axolotl.data.search;

import android.os.Parcel;

public class SearchAssistItem {
  protected final SearchType searchType;

  protected SearchAssistItem(SearchAssistItemBuilder builder) {
    this.searchType = builder.searchType;
  }

  protected void writeBaseToParcel(Parcel dest, int flags) {
    dest.writeString(this.searchType.name());
  }

  @Override
  public String toString() {
    return "SearchAssistItem{" +
        "searchType=" + searchType +
        '}';
  }

  public static class SearchAssistItemBuilder<B extends SearchAssistItemBuilder> {
    private SearchType searchType;

    public SearchAssistItemBuilder<B> readFromParcel(Parcel source) {
      setSearchType(SearchType.valueOf(source.readString()));
      return this;
    }

    public SearchAssistItemBuilder<B> setSearchType(SearchType searchType) {
      this.searchType = searchType;
      return this;
    }
  }
}
