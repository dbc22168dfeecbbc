/*
 * Reads tab-separated text in batches. open wraps a file in a FileInputStream, readLines parses up
 * to a requested number of lines per call into arrays of fields, and close releases the stream.
 * The BufferedReader is created on the first readLines call and then kept, so each later call
 * continues from the line where the previous one stopped.
 */
package app.assets.cache;

import com.quavidex.client.support.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LineFileReader {
  private static final String logTag = "k";
  private InputStream inputStream;
  private BufferedReader reader;

  /**
   * The file name is accepted but not stored.
   */
  LineFileReader(InputStream inputStream, String fileName) {
    this.inputStream = inputStream;
  }

  public static LineFileReader open(File file) {
    try {
      return new LineFileReader(new FileInputStream(file), file.getAbsolutePath());
    } catch (FileNotFoundException e) {
      // The FileNotFoundException itself leaves this method undeclared, because rethrowUnchecked
      // throws before it can return.
      throw rethrowUnchecked(e);
    }
  }

  public void close() {
    try {
      inputStream.close();
      // reader is still null here when readLines was never called.
      if (reader != null) {
        reader.close();
      }
    } catch (IOException e) {
      Logger.logException(logTag, e, "Failed to close inputStream.");
    }
  }

  public List<String[]> readLines(int lines) {
    String[] tokens;
    List<String[]> results = new ArrayList<>();

    if (reader == null) {
      reader = new BufferedReader(new InputStreamReader(inputStream));
    }

    try {
      String hitLine;
      int i = 0;
      while ((hitLine = reader.readLine()) != null) {
        // Limit -1 keeps trailing empty fields, so "a\tb\t" gives three tokens, the last one
        // empty.
        tokens = hitLine.split("\\t", -1);
        results.add(tokens);
        // i counts the lines read in this call. With lines at 0 or below, ++i never matches it, so
        // every remaining line is read.
        if (++i == lines) {
          break;
        }
      }
    } catch (IOException e) {
      // On a read failure, the lines parsed before it are still returned.
      Logger.logException(logTag, e, "Failed to parse file");
    }

    return results;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
