/*
 * builder().setSource(...).prepare() creates a MediaPlayer, prepares it synchronously, wraps it in
 * a manager and stores that manager as the static instance; play() then starts it. Other code
 * reaches the same manager through getInstance() to stop it. If loading fails, the manager holds
 * no player, and play() and stop() do nothing. The static instance is read and written under the
 * class lock.
 */
package com.belmero.yuzhiconnect.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays a short sound (the alarm tone) with a MediaPlayer. The manager built last is the current
 * one: stop() stops its sound; release() only forgets it, while a sound that is playing still
 * finishes and then frees its player.
 */
public class HaiqoraAudioPlayManager {
    /**
     * Guarded by the class lock: getInstance is static synchronized, which locks the same object
     * as the blocks in release and prepare.
     */
    private static HaiqoraAudioPlayManager instance;

    private final MediaPlayer mediaPlayer;

    private HaiqoraAudioPlayManager(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** The current manager; one without a sound when nothing was built since the last release. */
    public static synchronized HaiqoraAudioPlayManager getInstance() {
        if (instance == null) {
            // A placeholder with no player, whose play and stop do nothing.
            instance = new HaiqoraAudioPlayManager(null);
        }
        return instance;
    }

    public static MediaPlayerBuilder builder() {
        return new MediaPlayerBuilder();
    }

    public HaiqoraAudioPlayManager play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        return this;
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // isPlaying and stop throw IllegalStateException on a player in an invalid state;
                // that is logged, and the release still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Once released, the player cannot be started again.
            mediaPlayer.release();
        }
    }

    /** Forgets the current manager; its sound, if playing, is freed when it completes. */
    public void release() {
        synchronized (HaiqoraAudioPlayManager.class) {
            // Only the static reference is dropped; a manager held elsewhere keeps its player.
            instance = null;
        }
    }

    public static class MediaPlayerBuilder {
        public enum TYPE {URI}

        private Context context;
        private Uri uri;

        public MediaPlayerBuilder setSource(Context context, Uri source, TYPE type) {
            this.context = context;
            this.uri = source;
            return this;
        }

        /** Loads the source and makes the resulting manager the current one. */
        public HaiqoraAudioPlayManager prepare() {
            MediaPlayer player = new MediaPlayer();
            try {
                // Attributes must be set before prepare; they mark the sound as a notification
                // tone.
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                player.setDataSource(context, uri);
                // Frees the player as soon as the sound ends.
                player.setOnCompletionListener(MediaPlayer::release);
                // Blocks until the source is loaded.
                player.prepare();
            } catch (Exception e) {
                // Any failure during setup or loading releases the player. The manager is still
                // returned and made current, just without a sound.
                e.printStackTrace();
                player.release();
                player = null;
            }
            HaiqoraAudioPlayManager manager = new HaiqoraAudioPlayManager(player);
            synchronized (HaiqoraAudioPlayManager.class) {
                // Replaces the previous current manager without stopping it.
                instance = manager;
            }
            return manager;
        }
    }
}
