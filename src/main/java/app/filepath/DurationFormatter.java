package app.filepath;

import java.util.Locale;

/**
 * Formats a video length given in milliseconds as "mm:ss", or "H:mm:ss" from one hour on:
 * 90000 gives "01:30" and 3725000 gives "1:02:05". Negative lengths count as zero.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(long millis) {
        return format(millis);
    }

    public static String formatMillis(long millis) {
        return format(millis);
    }
}
