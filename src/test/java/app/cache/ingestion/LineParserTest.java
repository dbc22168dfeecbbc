/*
 * Tests that LineParser.parseLine makes a TranslationEntry from a row of exactly two fields, key
 * then translation. Any other field count, or an empty or null field, throws
 * InvalidParameterException.
 */
package app.cache.ingestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quavidex.client.model.TranslationEntry;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Translation rows of the profile-cache download, as CacheManagerImpl hands them to LineParser. */
@RunWith(RobolectricTestRunner.class)
public class LineParserTest {
  private final LineParser parser = new LineParser();

  @Test
  public void twoNonEmptyFieldsBecomeKeyAndTranslation() {
    assertEquals(new TranslationEntry("SPAM_CALLER", "Spam caller"),
        parser.parseLine(new String[] {"SPAM_CALLER", "Spam caller"}));
  }

  @Test
  public void rowsWithOtherThanTwoFieldsAreRejected() {
    assertRejected(new String[] {"SPAM_CALLER"});
    // A trailing tab gives a third, empty field.
    assertRejected(new String[] {"SPAM_CALLER", "Spam caller", ""});
  }

  @Test
  public void emptyOrNullFieldsAreRejected() {
    assertRejected(new String[] {"", "Spam caller"});
    assertRejected(new String[] {"SPAM_CALLER", ""});
    assertRejected(new String[] {null, "Spam caller"});
  }

  /**
   * Fails the test unless parseLine throws InvalidParameterException for the row; any other
   * exception ends the test as an error.
   */
  private void assertRejected(String[] row) {
    try {
      parser.parseLine(row);
      fail("accepted " + java.util.Arrays.toString(row));
    } catch (InvalidParameterException expected) {
      // the rule holds
    }
  }
}
