package app.feed;

/**
 * Declares no methods, so an implementation only marks a type.
 */
public interface Listener {

}
