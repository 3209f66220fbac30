package l;

import m.h_2;

/** A {@link b0} with a fixed length and a given source. */
public final class a0 extends b0 {
  public final long d;
  public final h_2 e;

  /**
   * The length is stored as given and is not checked against the source.
   */
  public a0(long length, h_2 bodySource) {
    this.d = length;
    this.e = bodySource;
  }

  @Override public long a() {
    return d;
  }

  @Override public h_2 m() {
    return e;
  }
}
