/*
 * Stand-in for the configuration of the toast library the app set up at start (not served): the look of its
 * toasts. The app shows plain Android toasts, so nothing else reads these values.
 */
package style;

import android.graphics.Typeface;

public final class FontConfig {
    public static Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static int textSize = 16;
    public static boolean tintEnabled = true;
    public static int gravity = -1;
    public static int offsetX = -1;
    public static int offsetY = -1;
    public static boolean queueEnabled = true;
    public static boolean darkThemeEnabled = true;

    private FontConfig() {
    }
}
