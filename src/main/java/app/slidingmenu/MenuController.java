/*
 * Single-method contract, so any object able to shut the menu can be handed to the touch listener.
 */
package app.slidingmenu;

/** What MenuTouchListener closes. */
public interface MenuController {
    void close();
}
