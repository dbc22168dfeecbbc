package app.assets.cache;

import android.content.Context;

import com.google.common.base.Strings;

import com.quavidex.client.support.logging.Logger;

import h.h0;

import i.o;

import java.io.File;
import java.io.IOException;

/**
 * Writes files under the app's internal files directory, which is fixed when the writer is
 * constructed.
 */
public class LineFileWriter {
  private static final String logTag = "g";
  private File directory;

  public LineFileWriter(Context applicationContext) {
    this.directory = applicationContext.getFilesDir();
  }

  /**
   * Null or empty names are rejected. A missing file is created empty, and an IOException from
   * creating it escapes unchecked.
   */
  public File getFile(String fileName) {
    if (Strings.isNullOrEmpty(fileName)) {
      throw new IllegalArgumentException("FileName cannot be empty.");
    }
    File file = new File(directory, fileName);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        throw rethrowUnchecked(e);
      }
    }
    return file;
  }

  public void writeToFile(h0 body, String fileName, int linesAmount) {
    File output = getFile(fileName);
    i.d_2 bufferedSink = o.c(o.f(output));

    i.e_2 bufferedSource = body.h();
    copyLines(bufferedSink, bufferedSource, linesAmount);

    bufferedSource.close();
    bufferedSink.close();
  }

  /**
   * With linesAmount 0, nothing is copied. Otherwise copying stops after linesAmount lines, at the
   * end of the source, or at the first null line.
   */
  public void copyLines(i.d_2 bufferedSink, i.e_2 bufferedSource, int linesAmount) {
    com.google.common.base.o.d(linesAmount >= 0);

    for (int i = 0; !bufferedSource.o0() && i != linesAmount; i++) {
      String line = bufferedSource.E0();
      if (line == null) {
        Logger.logMessage(logTag, "WriteToFile BufferedSource is returning null value");
        break;
      }
      bufferedSink.b1(line);
      bufferedSink.b1("\n");
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
