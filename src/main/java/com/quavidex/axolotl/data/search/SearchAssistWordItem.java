/*
 * A search assist item that adds a title, subtitle and keyword to the inherited searchType.
 * writeToParcel puts the base searchType first and then the three strings, and CREATOR reads them
 * back in that order into a builder before calling build.
 */
package com.quavidex.axolotl.data.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchAssistWordItem extends SearchAssistItem implements Parcelable {
  private final String title;
  private final String subtitle;
  private final String keyword;

  /**
   * Lists only this class's three fields; searchType is not included.
   */
  @Override
  public String toString() {
    return "SearchAssistWordItem{" +
        "title='" + title + '\'' +
        ", subtitle='" + subtitle + '\'' +
        ", keyword='" + keyword + '\'' +
        '}';
  }

  public static final Parcelable.Creator<SearchAssistWordItem> CREATOR = new Parcelable.Creator<SearchAssistWordItem>() {
    @Override
    public SearchAssistWordItem createFromParcel(Parcel in) {
      // The base builder must read searchType first. The cast turns its declared return type back
      // into the word-item builder.
      SearchAssistWordItemBuilder searchAssistWordItemBuilder = (SearchAssistWordItemBuilder) new SearchAssistWordItemBuilder().readFromParcel(in);
      searchAssistWordItemBuilder.title(in.readString());
      searchAssistWordItemBuilder.subtitle(in.readString());
      searchAssistWordItemBuilder.keyword(in.readString());
      return searchAssistWordItemBuilder.build();
    }

    @Override
    public SearchAssistWordItem[] newArray(int size) {
      return new SearchAssistWordItem[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writing the base first keeps the layout that CREATOR expects: searchType, then title,
    // subtitle and keyword.
    super.writeBaseToParcel(dest, flags);
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(keyword);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  private SearchAssistWordItem(SearchAssistWordItemBuilder builder) {
    super(builder);
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    this.keyword = builder.keyword;
  }


  public static final class SearchAssistWordItemBuilder extends SearchAssistItemBuilder {
    private String title;
    private String subtitle;
    private String keyword;

    /**
     * Because the constructor is private, builders are created only from within this class, as
     * CREATOR does.
     */
    private SearchAssistWordItemBuilder() {
    }

    public SearchAssistWordItem build() {
      return new SearchAssistWordItem(this);
    }

    public SearchAssistWordItemBuilder keyword(String keyword) {
      this.keyword = keyword;
      return this;
    }

    public SearchAssistWordItemBuilder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public SearchAssistWordItemBuilder title(String title) {
      this.title = title;
      return this;
    }

  }
}
