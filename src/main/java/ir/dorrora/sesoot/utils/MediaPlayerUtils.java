/*
 * Plays a sound resource once through a lazily created shared instance. Each play call builds its
 * own MediaPlayer, which stops and releases itself when playback ends.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerUtils {
    private static MediaPlayerUtils instance = null;

    private MediaPlayerUtils() {
    }

    public static MediaPlayerUtils getInstance() {
        if (instance == null)
            instance = new MediaPlayerUtils();
        return instance;
    }

    /**
     * If MediaPlayer.create fails it returns null, so mp.start() throws. The catch prints that
     * exception, and nothing plays.
     */
    public void play(Context context, int sourceId) {
        try {
            final MediaPlayer mp = MediaPlayer.create(context, sourceId);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mp.stop();
                    mp.release();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
