/*
 * With only two constants, any switch on this type needs just the LEFT and RIGHT cases.
 */
package app.sliding.menu.position;

/** The side the sliding menu opens from. */
public enum MenuPosition {
    LEFT, RIGHT
}
