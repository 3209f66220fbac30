/*
 * Abstract body that exposes a content length and a buffered source. As a Closeable, it can be
 * used in try-with-resources.
 */
package l;

import java.io.Closeable;

import okhttp3.internal.Util;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
  public abstract long contentLength();

  public abstract BufferedSource source();

  /**
   * Closing the body closes whatever source() returns.
   */
  @Override public void close() {
    Util.closeQuietly(source());
  }
}
