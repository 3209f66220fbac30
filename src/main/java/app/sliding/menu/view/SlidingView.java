package app.sliding.menu.view;

/** A view that slides with the menu. */
public interface SlidingView {
}
