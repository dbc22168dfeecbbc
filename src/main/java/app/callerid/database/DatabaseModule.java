package app.callerid.database;

import java.util.Collections;
import java.util.List;

public final class DatabaseModule implements ObjectDao {
  /**
   * @return The required classes
   */
  public static List<Class<?>> getRequiredClasses() {
    // This is an immutable shared empty list, so callers must not add to it.
    return Collections.emptyList();
  }

}
