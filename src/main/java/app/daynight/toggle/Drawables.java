/*
 * Holds four static int constants; being compile-time constants, Java inlines them into every
 * reader.
 */
package app.daynight.toggle;

public final class Drawables {
	public static final int dark_background=0x7f080090;
	public static final int img_clouds=0x7f08011d;
	public static final int img_moon=0x7f08011e;
	public static final int img_sun=0x7f080121;
}
