/*
 * Forwards MediaPlayer video size changes, with the reported width and height, to Ve.a along with
 * the stored Ve owner.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.Ve;

public final class VeVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final Ve owner;

    public VeVideoSizeListener(Ve owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        Ve.a(this.owner, player, width, height);
    }
}
