package app.functions;

/**
 * Super-interface of Resolver. Nothing calls a member of it, so it declares none.
 */
public interface ValueSource<V> {
}
