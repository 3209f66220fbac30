package l;

import java.io.Closeable;

import okhttp3.internal.Util;
import okio.BufferedSource;

public abstract class b0 implements Closeable {
  public abstract long a();

  public abstract BufferedSource m();

  /**
   * Closing the body closes whatever source m() returns.
   */
  @Override public void close() {
    Util.closeQuietly(m());
  }
}
