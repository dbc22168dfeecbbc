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

  // No table stands behind this class, so nothing can be stored through it.
  @Override
  public long insert(Object obj) {
    throw new UnsupportedOperationException("DatabaseModule stores nothing");
  }

  @Override
  public void insertAll(Iterable<?> objs) {
    throw new UnsupportedOperationException("DatabaseModule stores nothing");
  }
}
