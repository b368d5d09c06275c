package unnamed;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;

/**
 * Small helpers shared by the screens: display metrics, a plain ad request, and text building.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The metrics of the given display, e.g. for an adaptive banner's width in dp. */
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** An ad request with no extras. */
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** A builder started with the given text, for the caller to append to. */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding first followed by second, e.g. a folder and "/". */
    public static StringBuilder joinPath(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** The name with the suffix appended, e.g. a file extension. */
    public static String addSuffix(String name, String suffix) {
        return name + suffix;
    }

    /** prefix, number and suffix joined, e.g. "Video-" 42 ".mp4" gives "Video-42.mp4". */
    public static String buildName(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
