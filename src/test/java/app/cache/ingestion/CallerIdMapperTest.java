/*
 * Tests that CallerIdMapper.fromLine turns an 18-field row into a CallerId, with each column going
 * to its own field in order. The expiry time, source type and language tag are passed beside the
 * row. An empty category id becomes -1, a 17-field row throws InvalidParameterException, and an
 * unknown reputation level name throws IllegalArgumentException.
 */
package app.cache.ingestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quavidex.axolotl.callprotect.data.callerprofile.EntityType;
import com.quavidex.axolotl.callprotect.data.callerprofile.ProfileIconType;
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel;
import com.quavidex.client.model.Attribution;
import com.quavidex.client.model.CallerId;
import com.quavidex.client.model.SourceType;

import java.security.InvalidParameterException;

import org.junit.Test;

/** Profile rows of the profile-cache download, as CacheManagerImpl hands them to CallerIdMapper. */
public class CallerIdMapperTest {
  private final CallerIdMapper mapper = new CallerIdMapper();

  /**
   * Builds a full 18-column row that varies only in the category id column, index 13. Columns 6 to
   * 8 are enum names, and column 16, the line type id, stays text.
   */
  private static String[] row(String categoryId) {
    return new String[] {"tag-1", "+12065550100", "Spam Co", "detail", "description", "https://img/1.png",
        "SPAM", "WARN", "BUSINESS", "att-image", "att-url", "att-name", "Seattle, WA", categoryId,
        "telemarketer", "Telemarketer", "2", "Mobile"};
  }

  @Test
  public void eighteenColumnsMapInTheirOrder() {
    // The three extra arguments are the expiry millis, the source type and the language tag, read
    // back by getExpiredTimeMillis, getSourceType and getLanguageTag.
    CallerId id = mapper.fromLine(row("7"), 1234L, SourceType.PROFILE_CACHE, "en-US");
    assertEquals("tag-1", id.getProfileTag());
    assertEquals("+12065550100", id.getDisplayPhoneNumber());
    assertEquals("Spam Co", id.getDisplayName());
    assertEquals("detail", id.getDisplayDetail());
    assertEquals("description", id.getDisplayDescription());
    assertEquals("https://img/1.png", id.getDisplayImageUrl());
    assertEquals(ReputationLevel.SPAM, id.getReputationLevel());
    assertEquals(ProfileIconType.WARN, id.getProfileIconType());
    assertEquals(EntityType.BUSINESS, id.getEntityType());
    // Columns 9 to 11 together make one Attribution, which is compared by equality.
    assertEquals(new Attribution("att-image", "att-url", "att-name"), id.getAttribution());
    assertEquals("Seattle, WA", id.getDisplayLocation());
    assertEquals(7, id.getReputationCategoryId());
    assertEquals("telemarketer", id.getCategoryName());
    assertEquals("Telemarketer", id.getDisplayCategoryName());
    assertEquals("2", id.getLineTypeId());
    assertEquals("Mobile", id.getDisplayLineType());
    assertEquals(1234L, id.getExpiredTimeMillis());
    assertEquals(SourceType.PROFILE_CACHE, id.getSourceType());
    assertEquals("en-US", id.getLanguageTag());
  }

  @Test
  public void emptyCategoryIdIsTheNoCategoryId() {
    assertEquals(-1, mapper.fromLine(row(""), 0L, SourceType.PROFILE_CACHE, "").getReputationCategoryId());
  }

  @Test
  public void shortRowsAndUnknownEnumNamesAreRejected() {
    // Arrays.copyOf with 17 drops the last column, the display line type.
    String[] shortRow = java.util.Arrays.copyOf(row("7"), 17);
    try {
      mapper.fromLine(shortRow, 0L, SourceType.PROFILE_CACHE, "");
      fail("accepted a 17-column row");
    } catch (InvalidParameterException expected) {
      // the rule holds
    }
    String[] badLevel = row("7");
    // Index 6 is the reputation level column.
    badLevel[6] = "NOT_A_LEVEL";
    try {
      mapper.fromLine(badLevel, 0L, SourceType.PROFILE_CACHE, "");
      fail("accepted an unknown reputation level");
    } catch (IllegalArgumentException expected) {
      // valueOf refuses it
    }
  }
}
