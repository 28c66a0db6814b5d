package app.player.base.core;

/**
 * Paths of files the app keeps.
 */
public class AppPaths {
    /** File of the stored alarm list (set by whoever saves it). */
    public static String alarmListPath;
}
