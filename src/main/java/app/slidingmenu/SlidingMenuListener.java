/*
 * Declares two boolean queries and two notifications about the menu opening and closing.
 */
package app.slidingmenu;

public interface SlidingMenuListener {
    boolean isMenuOpen();

    void onMenuOpened();

    boolean canDismiss();

    void onMenuClosed();

}
