package sonu.video.player.Class;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class Util {

    /**
     * True the first time it is asked on this install, false ever after.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        boolean firstLaunch = preferences.getBoolean("isFirstLaunch", true);
        if (firstLaunch) {
            preferences.edit().putBoolean("isFirstLaunch", false).commit();
        }
        return firstLaunch;
    }

    /**
     * Bytes as "512 B", "1.5 KB", "12.3 MB" or "1.2 GB".
     */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String getFileDurationFormated(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
