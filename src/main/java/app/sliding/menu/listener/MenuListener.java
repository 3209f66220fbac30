package app.sliding.menu.listener;

/** Told when the sliding menu opens or closes. */
public interface MenuListener {
}
