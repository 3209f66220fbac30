package l;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

/** An address together with the proxy and socket address used to reach it. */
public final class c0 {
  public final Address a;
  public final Proxy b;
  public final InetSocketAddress c_4;

  public c0(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    // Only the address and the socket address are checked here.
    if (address == null) {
      throw new NullPointerException("address == null");
    }
    if (socketAddress == null) {
      throw new NullPointerException("inetSocketAddress == null");
    }
    this.a = address;
    this.b = proxy;
    this.c_4 = socketAddress;
  }

  /** True if the address has an SSL socket factory and the proxy is an HTTP proxy. */
  public boolean a() {
    return a.sslSocketFactory() != null && b.type() == Proxy.Type.HTTP;
  }

  /**
   * Two routes are equal only when the address, proxy and socket address all match, the same
   * fields hashCode combines.
   */
  @Override public boolean equals(@Nullable Object obj) {
    if (obj instanceof c0) {
      c0 other = (c0) obj;
      return other.a.equals(a)
          && other.b.equals(b)
          && other.c_4.equals(c_4);
    }
    return false;
  }

  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + a.hashCode();
    result = 31 * result + b.hashCode();
    result = 31 * result + c_4.hashCode();
    return result;
  }

  @Override public String toString() {
    // Only the socket address is printed, so routes that differ only by proxy print the same.
    return "Route{" + c_4 + "}";
  }
}
