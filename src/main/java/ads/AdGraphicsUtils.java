/*
 * Two unrelated static helpers: one extends a Path by one line segment and returns a Rect's
 * horizontal center, the other turns an integer ad format code into its name.
 */
package ads;

import android.graphics.Path;
import android.graphics.Rect;

public final class AdGraphicsUtils {
    public static int lineToAndGetCenterX(float width, float height, Path path, float dx, Rect bounds) {
        // The segment ends at x = dx and y = width minus height, so width 100 and height 30 end it
        // at (dx, 70), and the path's current point moves there.
        path.lineTo(dx, width - height);
        return bounds.centerX();
    }

    /**
     * Codes 1 through 7 map to names in the order below, so 4 gives REWARDED_INTERSTITIAL.
     */
    public static String adFormatName(int format) {
        if (format == 1) {
            return "BANNER";
        } else if (format == 2) {
            return "INTERSTITIAL";
        } else if (format == 3) {
            return "REWARDED";
        } else if (format == 4) {
            return "REWARDED_INTERSTITIAL";
        } else if (format == 5) {
            return "NATIVE";
        } else if (format == 6) {
            return "UNKNOWN";
        } else if (format == 7) {
            return "APP_OPEN_AD";
        }
        throw null;
    }
}
