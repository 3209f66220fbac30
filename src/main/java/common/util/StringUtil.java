/*
 * Static helpers that build display text by appending to a StringBuilder the caller passes in,
 * plus one that shows an exception as a toast. Every method appends to and changes the given
 * builder, so a reused builder keeps its earlier text in front of the new text.
 */
package common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The small text helpers the screens share: builders for counts and sums, and the error toast.
 */
public class StringUtil {

    public static StringBuilder newBuilder(String start) {
        // The builder starts with the given text, and the other helpers append after it.
        return new StringBuilder(start);
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** "count" + separator + the string resource, e.g. "12 like". */
    public static String appendCount(StringBuilder builder, String count, String separator, Context context, int resId) {
        return builder.append(count).append(separator).append(context.getString(resId)).toString();
    }

    /** The number held as text plus the change, as text. */
    public static String addToCount(String count, int change, StringBuilder builder) {
        // Integer.parseInt throws NumberFormatException when count is not a whole number. For
        // example, "12" with change 1 gives "13" on an empty builder and "x13" on a builder
        // already holding "x".
        return builder.append(Integer.parseInt(count) + change).toString();
    }

    /** Toasts the builder's text followed by the exception's message, for the given duration. */
    public static void showError(Exception e, StringBuilder builder, Context context, int duration) {
        // The builder's existing text acts as the prefix before the message.
        Toast.makeText(context, builder.append(e.getMessage()).toString(), duration).show();
    }
}
