/*
 * Tests getMaxAge on OkHttp headers: a missing or empty Cache-Control gives -1, and a header
 * without max-age gives 0. Max-age seconds come back as milliseconds, the last valid max-age wins,
 * and an unparsable one leaves the earlier result.
 */
package app.assets.cache;

import static org.junit.Assert.assertEquals;

import okhttp3.Headers;

import org.junit.Test;

/** The TTL that the profile-cache refresh takes from the Cache-Control header (getMaxAge). */
public class ResponseHeadersTest {
  private static long maxAge(String... namesAndValues) {
    return ResponseHeadersKt.getMaxAge(Headers.of(namesAndValues));
  }

  @Test
  public void missingOrEmptyCacheControlGivesMinusOne() {
    assertEquals(-1L, maxAge());
    assertEquals(-1L, maxAge("Cache-Control", ""));
  }

  @Test
  public void maxAgeSecondsBecomeMillis() {
    assertEquals(300_000L, maxAge("Cache-Control", "public, max-age=300"));
  }

  @Test
  public void cacheControlWithoutMaxAgeGivesZero() {
    assertEquals(0L, maxAge("Cache-Control", "no-cache, private"));
  }

  @Test
  public void theLastMaxAgeWins() {
    // Five seconds, then seven: the seven replaces the five, giving 7000 ms.
    assertEquals(7_000L, maxAge("Cache-Control", "max-age=5, max-age=7"));
  }

  @Test
  public void anUnparsableMaxAgeKeepsTheEarlierResult() {
    assertEquals(0L, maxAge("Cache-Control", "max-age=soon"));
    assertEquals(5_000L, maxAge("Cache-Control", "max-age=5, max-age=soon"));
  }
}
