package app.sliding.menu.listener;

/** Told when the sliding menu closes. */
public interface CloseListener {
}
