/*
 * Declares a function that takes any number of arguments and returns an R.
 */
package app.functions;

public interface VarargFunction<R> {
	R invoke(Object... args);
}
