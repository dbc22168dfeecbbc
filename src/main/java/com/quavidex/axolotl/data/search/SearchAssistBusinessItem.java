/*
 * A search assist item that adds a title, subtitle, ad flag, business id and directory to the
 * searchType it inherits from SearchAssistItem. Writing goes through writeBaseToParcel first and
 * then writes the five fields of this class. CREATOR reverses this: the base builder reads
 * searchType, the same five fields are then read in the same order into a builder, and build is
 * called.
 */
package com.quavidex.axolotl.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.Directory;

public class SearchAssistBusinessItem extends SearchAssistItem implements Parcelable {
  private final String title;
  private final String subtitle;
  private final boolean isAd;
  private final String businessId;
  private final Directory directory;

  @Override
  public String toString() {
    // Prefixes the base description so searchType appears before this item's own fields.
    return super.toString() + "SearchAssistBusinessItem{" +
        "title='" + title + '\'' +
        ", subtitle='" + subtitle + '\'' +
        ", isAd=" + isAd +
        ", businessId=" + businessId +
        ", directory=" + directory +
        '}';
  }

  public static final Parcelable.Creator<SearchAssistBusinessItem> CREATOR = new Parcelable.Creator<SearchAssistBusinessItem>() {
    @Override
    public SearchAssistBusinessItem createFromParcel(Parcel in) {
      // readFromParcel is declared to return SearchAssistItemBuilder, so the cast recovers the
      // subclass builder it was called on. It must run first, because searchType is the first
      // value in the parcel.
      SearchAssistBusinessItemBuilder searchAssistBusinessItemBuilder = (SearchAssistBusinessItemBuilder) new SearchAssistBusinessItemBuilder().readFromParcel(in);
      searchAssistBusinessItemBuilder.title(in.readString());
      searchAssistBusinessItemBuilder.subtitle(in.readString());
      // The flag is stored as a single byte, 1 for true and 0 for false. Any non-zero byte reads
      // back as true.
      searchAssistBusinessItemBuilder.isAd(in.readByte() != 0);
      searchAssistBusinessItemBuilder.businessId(in.readString());
      searchAssistBusinessItemBuilder.directory((Directory) in.readParcelable(Directory.class.getClassLoader()));
      return searchAssistBusinessItemBuilder.build();
    }

    @Override
    public SearchAssistBusinessItem[] newArray(int size) {
      return new SearchAssistBusinessItem[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // searchType must be set before writing, because the base calls name() on it.
    super.writeBaseToParcel(dest, flags);
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeByte((byte) (this.isAd ? 1 : 0));
    dest.writeString(businessId);
    dest.writeParcelable(directory, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private SearchAssistBusinessItem(SearchAssistBusinessItemBuilder builder) {
    super(builder);
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    this.isAd = builder.isAd;
    this.businessId = builder.businessId;
    this.directory = builder.directory;
  }


  public static final class SearchAssistBusinessItemBuilder extends SearchAssistItemBuilder {
    private String title;
    private String subtitle;
    private boolean isAd;
    private String businessId;
    private Directory directory;

    /**
     * Because the constructor is private, only code inside this class, such as CREATOR, can create
     * a builder.
     */
    private SearchAssistBusinessItemBuilder() {
    }

    public SearchAssistBusinessItem build() {
      return new SearchAssistBusinessItem(this);
    }

    public SearchAssistBusinessItemBuilder businessId(String businessId) {
      this.businessId = businessId;
      return this;
    }

    public SearchAssistBusinessItemBuilder directory(Directory directory) {
      this.directory = directory;
      return this;
    }

    public SearchAssistBusinessItemBuilder isAd(boolean isAd) {
      this.isAd = isAd;
      return this;
    }

    public SearchAssistBusinessItemBuilder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public SearchAssistBusinessItemBuilder title(String title) {
      this.title = title;
      return this;
    }
  }
}
