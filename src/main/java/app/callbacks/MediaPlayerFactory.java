/*
 * Static helper that builds a new MediaPlayer from the given Context on every call.
 */
package app.callbacks;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class MediaPlayerFactory {
    public static MediaPlayer createMediaPlayer(Context context) { return new MediaPlayer(context); }
}
