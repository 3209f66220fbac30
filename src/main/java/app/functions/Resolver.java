/*
 * Types a resolver as both a value source and a one-argument function from T to V.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

public interface Resolver<T, V> extends ValueSource<V>, Function1<T, V> {
  public static interface ResolverFunction<T, V> extends VarargFunction, Function1 {
  }
  ResolverFunction<T, V> getFunction();
  V get(T t);
}
