/*
 * Callback interface in which every method has an empty default body, so an implementation
 * overrides just the reports it cares about and ignores the rest. Every method takes the window
 * index first, and most then carry a single boolean.
 */
package app.model2;

/**
 * Per-window state reports of {@link com.NorteNo.Realview.HaiqoraPlayLayout}. Index is the window; the
 * boolean reports carry the new on/off value. Listeners override only the reports they show.
 */
public interface StateChangeListener {
    /** Connection state of a window; stats is the fps/bitrate text while playing, media the opened channel id. */
    default void onStateChanged(int index, int state, String stats, String media, int onePageNums) {
    }

    /** Light lamp available/on. */
    default void onSettingChanged(int index, boolean on) {
    }

    /** Privacy mode on. */
    default void onExperienceChanged(int index, boolean on) {
    }

    /** Smart track on. */
    default void onGridChanged(int index, boolean on) {
    }

    /** Dual-lens screen link on (second window of a dual-lens device). */
    default void onIntercomChanged(int index, boolean on) {
    }

    default void onLandChanged(int index, boolean land) {
    }

    default void onAlarmChanged(int index, boolean alarm) {
    }

    /** Push-to-talk on. */
    default void onPptChanged(int index, boolean talking) {
    }

    /**
     * Carries the window's new playing flag; the default body does nothing.
     */
    default void onPlayingChanged(int index, boolean playing) {
    }

    /**
     * Carries the window's new recording flag; the default body does nothing.
     */
    default void onRecordChanged(int index, boolean recording) {
    }

    /** Device audio (listening) on. */
    default void onListenChanged(int index, boolean listening) {
    }

    /**
     * Carries the window's new capturing flag; the default body does nothing.
     */
    default void onCaptureChanged(int index, boolean capturing) {
    }
}
