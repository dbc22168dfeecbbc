/*
 * Writes downloaded text into files under the app's private files directory. getFile resolves a
 * name there and creates an empty file if none exists. writeToFile streams an OkHttp response body
 * into that file through copyLines, which caps the number of lines copied and writes each one as
 * UTF-8 followed by a single "\n".
 */
package app.assets.cache;

import android.content.Context;

import com.google.common.base.Strings;

import com.quavidex.client.support.logging.Logger;

import okhttp3.ResponseBody;

import okio.Okio;

import java.io.File;
import java.io.IOException;

public class LineFileWriter {
  private static final String logTag = "g";
  private File directory;

  public LineFileWriter(Context applicationContext) {
    this.directory = applicationContext.getFilesDir();
  }

  public File getFile(String fileName) {
    if (Strings.isNullOrEmpty(fileName)) {
      throw new IllegalArgumentException("FileName cannot be empty.");
    }
    File file = new File(directory, fileName);
    // createNewFile returning false, when the file appeared in the meantime, is ignored. An
    // IOException leaves as the original checked exception through rethrowUnchecked.
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        throw rethrowUnchecked(e);
      }
    }
    return file;
  }

  public void writeToFile(ResponseBody body, String fileName, int linesAmount) throws IOException {
    File output = getFile(fileName);
    // Okio.sink on a File opens it without append, so any earlier contents are replaced.
    okio.BufferedSink bufferedSink = Okio.buffer(Okio.sink(output));
    // The nested finally blocks close the source first and then the sink, so both are closed even
    // when copying throws. Closing the sink also flushes what it has buffered.
    try {
      okio.BufferedSource bufferedSource = body.source();
      try {
        copyLines(bufferedSink, bufferedSource, linesAmount);
      } finally {
        bufferedSource.close();
      }
    } finally {
      bufferedSink.close();
    }
  }

  public void copyLines(okio.BufferedSink bufferedSink, okio.BufferedSource bufferedSource, int linesAmount) throws IOException {
    // A negative count throws IllegalArgumentException. A count of 0 copies nothing, because the
    // loop test i != 0 fails at once.
    com.google.common.base.Preconditions.checkArgument(linesAmount >= 0);

    for (int i = 0; !bufferedSource.exhausted() && i != linesAmount; i++) {
      // readUtf8Line drops the terminator, whether "\n" or "\r\n", and the line is written back
      // with "\n" only.
      String line = bufferedSource.readUtf8Line();
      if (line == null) {
        Logger.logMessage(logTag, "WriteToFile BufferedSource is returning null value");
        break;
      }
      bufferedSink.writeUtf8(line);
      bufferedSink.writeUtf8("\n");
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
