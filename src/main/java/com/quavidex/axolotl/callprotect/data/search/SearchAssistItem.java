/*
 * Base for search-assist items that records which kind of result an item is and parcels that kind
 * by its enum name. Subclasses write it first with writeSearchType and read it back first with
 * readFromParcel.
 */
package com.quavidex.axolotl.callprotect.data.search;

import android.os.Parcel;

public class SearchAssistItem {

    protected final SearchType searchType;

    protected SearchAssistItem(SearchAssistItemBuilder builder) {
        this.searchType = builder.searchType;
    }

    protected void writeSearchType(Parcel dest, int flags) {
        // A null searchType makes name() throw a NullPointerException.
        dest.writeString(searchType.name());
    }

    @Override public String toString() {
        return "SearchAssistItem{" +
                "searchType=" + searchType +
                '}';
    }

    public static class SearchAssistItemBuilder<B extends SearchAssistItemBuilder> {

        private SearchType searchType;

        public SearchAssistItemBuilder<B> setSearchType(SearchType searchType) {
            this.searchType = searchType;
            return this;
        }

        public SearchAssistItemBuilder<B> readFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException when the string is not a SearchType constant
            // name.
            setSearchType(SearchType.valueOf(in.readString()));
            return this;
        }
    }
}
