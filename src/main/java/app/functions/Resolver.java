package app.functions;

import i.l.b.l_2;

public interface Resolver<T, V> extends ValueSource<V>, l_2<T, V> {
  /**
   * ResolverFunction extends the raw VarargFunction type, so invoke returns Object rather than V.
   */
  public static interface ResolverFunction<T, V> extends VarargFunction, l_2 {
  }
  ResolverFunction<T, V> getFunction();
  V get(T t);
}
