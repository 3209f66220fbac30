package l;

import okio.BufferedSource;

/** A {@link b0} with a fixed length and a given source. */
public final class a0 extends b0 {
  public final long d;
  public final BufferedSource e;

  /**
   * The length is stored as given and is not checked against the source.
   */
  public a0(long length, BufferedSource bodySource) {
    this.d = length;
    this.e = bodySource;
  }

  @Override public long a() {
    return d;
  }

  @Override public BufferedSource m() {
    return e;
  }
}
