/*
 * Tests LineFileReader on tab-separated files: readLines(n) resumes after the last row of the
 * previous call and returns an empty list once none remain, a count of zero returns every
 * remaining row, empty fields are kept, and opening a missing file throws FileNotFoundException.
 */
package app.assets.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The tab-separated file that the profile-cache download reads in chunks. */
public class LineFileReaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes the content as UTF-8 to a fresh temporary file and opens a reader on it; each test that
   * uses it closes the reader itself.
   */
  private LineFileReader open(String content) throws IOException {
    File file = tmp.newFile();
    Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    return LineFileReader.open(file);
  }

  @Test
  public void chunksResumeWhereThePreviousOneStoppedUntilEmpty() throws IOException {
    // The trailing newline adds no empty fourth row: the second chunk holds only c, and the third
    // read is empty.
    LineFileReader reader = open("a\t1\nb\t2\nc\t3\n");
    List<String[]> first = reader.readLines(2);
    assertEquals(2, first.size());
    assertArrayEquals(new String[] {"b", "2"}, first.get(1));
    List<String[]> second = reader.readLines(2);
    assertEquals(1, second.size());
    assertArrayEquals(new String[] {"c", "3"}, second.get(0));
    assertEquals(0, reader.readLines(2).size());
    reader.close();
  }

  @Test
  public void aCountOfZeroReadsEverythingLeft() throws IOException {
    LineFileReader reader = open("a\t1\nb\t2\nc\t3");
    assertEquals(3, reader.readLines(0).size());
    reader.close();
  }

  @Test
  public void emptyFieldsAreKept() throws IOException {
    LineFileReader reader = open("a\t\tb\t\n");
    // The empty field between the two tabs and the one after the final tab both stay in the row.
    assertArrayEquals(new String[] {"a", "", "b", ""}, reader.readLines(1).get(0));
    reader.close();
  }

  @Test(expected = FileNotFoundException.class)
  public void openingAMissingFileThrows() {
    LineFileReader.open(new File(tmp.getRoot(), "missing.tsv"));
  }
}
