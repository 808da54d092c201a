/*
 * Forwards MediaPlayer buffering updates to ap.a, together with the Y9 owner stored at
 * construction.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.Y9;
import com.inmobi.media.ap;

public final class ApBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final Y9 owner;

    public ApBufferingListener(Y9 owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // The player and percent are passed on exactly as MediaPlayer reports them.
        ap.a(this.owner, player, percent);
    }
}
