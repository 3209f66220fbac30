/*
 * Keeps a length and a BufferedSource given at construction and returns them unchanged from
 * ResponseBody's two abstract methods. Closing is left to ResponseBody.close, which closes this
 * same source.
 */
package l;

import okio.BufferedSource;

/** A {@link ResponseBody} with a fixed length and a given source. */
public final class RealResponseBody extends ResponseBody {
  public final long contentLength;
  public final BufferedSource source;

  /**
   * The length is stored as given and is not checked against the source.
   */
  public RealResponseBody(long length, BufferedSource bodySource) {
    this.contentLength = length;
    this.source = bodySource;
  }

  @Override public long contentLength() {
    return contentLength;
  }

  @Override public BufferedSource source() {
    return source;
  }
}
