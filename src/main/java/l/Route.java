/*
 * Value object pairing an okhttp3 Address with a proxy and a socket address. equals and hashCode
 * both use all three fields, so routes work as keys in hash-based collections. requiresTunnel
 * makes its decision from the address's SSL socket factory and the proxy type.
 */
package l;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

/** An address together with the proxy and socket address used to reach it. */
public final class Route {
  public final Address address;
  public final Proxy proxy;
  public final InetSocketAddress inetSocketAddress;

  public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    // Only the address and the socket address are checked here.
    if (address == null) {
      throw new NullPointerException("address == null");
    }
    if (socketAddress == null) {
      throw new NullPointerException("inetSocketAddress == null");
    }
    this.address = address;
    // A null proxy is stored as given. requiresTunnel, equals and hashCode call methods on it
    // directly, so they need a non-null proxy.
    this.proxy = proxy;
    this.inetSocketAddress = socketAddress;
  }

  /** True if the address has an SSL socket factory and the proxy is an HTTP proxy. */
  public boolean requiresTunnel() {
    // For example, an address with an SSL socket factory behind an HTTP proxy gives true, while
    // the same address with Proxy.NO_PROXY (type DIRECT) gives false.
    return address.sslSocketFactory() != null && proxy.type() == Proxy.Type.HTTP;
  }

  /**
   * Two routes are equal only when the address, proxy and socket address all match, the same
   * fields hashCode combines.
   */
  @Override public boolean equals(@Nullable Object obj) {
    if (obj instanceof Route) {
      Route other = (Route) obj;
      return other.address.equals(address)
          && other.proxy.equals(proxy)
          && other.inetSocketAddress.equals(inetSocketAddress);
    }
    return false;
  }

  @Override public int hashCode() {
    // Each step multiplies the running total by 31 before adding the next field, so the field
    // order is part of the result. Equal routes always produce equal values.
    int result = 17;
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + inetSocketAddress.hashCode();
    return result;
  }

  @Override public String toString() {
    // Only the socket address is printed, so routes that differ only by proxy print the same.
    return "Route{" + inetSocketAddress + "}";
  }
}
