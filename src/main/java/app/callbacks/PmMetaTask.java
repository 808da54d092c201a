/*
 * Captures a Pm and an AdMetaInfo when built, and each run passes both to Pm.a.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Pm;

public final class PmMetaTask implements Runnable {
    public final Pm owner;
    public final AdMetaInfo info;

    public PmMetaTask(Pm owner, AdMetaInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        Pm.a(this.owner, this.info);
    }
}
