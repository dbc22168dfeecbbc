/*
 * Holds one business suggestion for search assist as an immutable value built through a nested
 * builder and passed between Android components as a Parcelable. writeToParcel emits the search
 * type through the base class, then title, subtitle, ad flag, business id and directory; CREATOR
 * reads them back in exactly that order, so the write and read sides must change together.
 */
package com.quavidex.axolotl.callprotect.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.Directory;

public class SearchAssistBusinessItem extends SearchAssistItem implements Parcelable {

    private final String title;
    private final String subtitle;
    private final boolean isAd;
    private final String businessId;
    private final Directory directory;

    /**
     * Rebuilds an item from a parcel: readFromParcel consumes the search-type string first, then
     * each setter consumes the next field. The cast is needed because readFromParcel returns the
     * base builder type, which has none of the business setters.
     */
    public static final Creator<SearchAssistBusinessItem> CREATOR = new Creator<SearchAssistBusinessItem>() {
        @Override
        public SearchAssistBusinessItem createFromParcel(Parcel in) {
            return ((SearchAssistBusinessItemBuilder) new SearchAssistBusinessItemBuilder()
                    .readFromParcel(in))
                    .setTitle(in.readString())
                    .setSubtitle(in.readString())
                    .setAd(in.readByte() != 0)
                    .setBusinessId(in.readString())
                    .setDirectory((Directory) in.readParcelable(Directory.class.getClassLoader()))
                    .build();
        }

        @Override
        public SearchAssistBusinessItem[] newArray(int size) {
            return new SearchAssistBusinessItem[size];
        }
    };

    /**
     * Prefixes the base class text, so the output starts with the search type before the business
     * fields.
     */
    @Override public String toString() {
        return super.toString() + "SearchAssistBusinessItem{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", isAd=" + isAd +
                ", businessId=" + businessId +
                ", directory=" + directory +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeSearchType(dest, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        // The boolean travels as one byte, 1 for true and 0 for false, matching the byte read in
        // CREATOR.
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(businessId);
        dest.writeParcelable(directory, flags);
    }

    /**
     * Private, so items come only from the builder's build method; the values are copied at
     * construction, so later setter calls on the same builder leave an already built item
     * unchanged.
     */
    private SearchAssistBusinessItem(SearchAssistBusinessItemBuilder builder) {
        super(builder);
        title = builder.title;
        subtitle = builder.subtitle;
        isAd = builder.isAd;
        businessId = builder.businessId;
        directory = builder.directory;
    }

    /**
     * Each setter returns the builder for chaining, and unset fields stay null or false. The
     * private constructor limits creation to code inside SearchAssistBusinessItem, such as
     * CREATOR.
     */
    public static final class SearchAssistBusinessItemBuilder extends SearchAssistItemBuilder {

        private String title;

        private String subtitle;

        private boolean isAd;

        private String businessId;

        private Directory directory;

        public SearchAssistBusinessItem build() {
            return new SearchAssistBusinessItem(this);
        }

        public SearchAssistBusinessItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SearchAssistBusinessItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public SearchAssistBusinessItemBuilder setAd(boolean ad) {
            this.isAd = ad;
            return this;
        }

        public SearchAssistBusinessItemBuilder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public SearchAssistBusinessItemBuilder setDirectory(Directory directory) {
            this.directory = directory;
            return this;
        }

        private SearchAssistBusinessItemBuilder() {
        }

    }

}
