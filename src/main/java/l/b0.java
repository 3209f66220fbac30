package l;

import java.io.Closeable;

import l.e0.c_2;
import m.h_2;

public abstract class b0 implements Closeable {
  public abstract long a();

  public abstract h_2 m();

  /**
   * Closing the body closes whatever source m() returns.
   */
  @Override public void close() {
    c_2.d(m());
  }
}
