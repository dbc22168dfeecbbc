/*
 * Holds one keyword suggestion for search assist as an immutable value built through a nested
 * builder and passed between Android components as a Parcelable. writeToParcel writes the search
 * type, then title, subtitle and keyword; CREATOR reads them back in that order, so both sides
 * must stay aligned.
 */
package com.quavidex.axolotl.callprotect.data.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAssistWordItem extends SearchAssistItem implements Parcelable {

    private final String title;
    private final String subtitle;
    private final String keyword;

    public static final Creator<SearchAssistWordItem> CREATOR = new Creator<SearchAssistWordItem>() {
        @Override
        public SearchAssistWordItem createFromParcel(Parcel in) {
            // readFromParcel consumes the leading search-type string before the setters read the
            // three strings; the cast recovers the word builder type from the base builder that
            // readFromParcel returns.
            return ((SearchAssistWordItemBuilder) new SearchAssistWordItemBuilder()
                    .readFromParcel(in))
                    .setTitle(in.readString())
                    .setSubtitle(in.readString())
                    .setKeyword(in.readString())
                    .build();
        }

        @Override
        public SearchAssistWordItem[] newArray(int size) {
            return new SearchAssistWordItem[size];
        }
    };

    @Override
    public String toString() {
        // Lists only this class's own fields; the search type is not included.
        return "SearchAssistWordItem{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeSearchType(dest, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(keyword);
    }

    /**
     * Private, so instances come only from the builder's build method, which passes itself here.
     */
    private SearchAssistWordItem(SearchAssistWordItemBuilder builder) {
        super(builder);
        title = builder.title;
        subtitle = builder.subtitle;
        keyword = builder.keyword;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Its private constructor limits creation to code inside SearchAssistWordItem, such as
     * CREATOR; unset fields stay null.
     */
    public static final class SearchAssistWordItemBuilder extends SearchAssistItemBuilder {

        private String title;
        private String subtitle;
        private String keyword;

        public SearchAssistWordItem build() {
            return new SearchAssistWordItem(this);
        }

        public SearchAssistWordItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SearchAssistWordItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SearchAssistWordItemBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        private SearchAssistWordItemBuilder() {
        }
    }
}
