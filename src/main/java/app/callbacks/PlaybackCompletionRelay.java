/*
 * MediaPlayer completion listener that forwards the stored tp and the completed MediaPlayer to the
 * static tp.a.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.tp;

public final class PlaybackCompletionRelay implements MediaPlayer.OnCompletionListener {
    public final tp player;
    public PlaybackCompletionRelay(tp player) { this.player = player; }
    @Override public void onCompletion(MediaPlayer mediaPlayer) { tp.a(player, mediaPlayer); }
}
