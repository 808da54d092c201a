/*
 * Forwards AudioManager focus-change codes, such as AUDIOFOCUS_LOSS, unchanged to j2_2.a together
 * with the owning j2_2 instance.
 */
package app.callbacks;

import android.media.AudioManager;

import com.inmobi.media.j2_2;

public final class J2FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final j2_2 owner;

    public J2FocusListener(j2_2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        j2_2.a(this.owner, focusChange);
    }
}
