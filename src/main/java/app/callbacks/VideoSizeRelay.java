/*
 * MediaPlayer video-size listener that forwards the stored hd, the player, and the new width and
 * height to the static hd.a.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.hd;

public final class VideoSizeRelay implements MediaPlayer.OnVideoSizeChangedListener {
    public final hd player;
    public VideoSizeRelay(hd player) { this.player = player; }
    @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) { hd.a(player, mp, width, height); }
}
