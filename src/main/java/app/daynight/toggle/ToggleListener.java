package app.daynight.toggle;

/**
 * The day/night switch's listener. The switch's click path (ToggleClickListener) does the work
 * itself when its listener is the home screen's HomeDayNightListener.
 */
public interface ToggleListener {
}
