/*
 * Runnable capturing a kb owner and an AdMetaInfo; when run it passes both to kb.a, the
 * two-argument overload, unlike KbStopRunnable.
 */
package app.callbacks;

public final class KbInfoRunnable implements Runnable {
    public final com.inmobi.media.kb owner;
    public final com.inmobi.ads.AdMetaInfo metaInfo;

    public KbInfoRunnable(com.inmobi.media.kb owner, com.inmobi.ads.AdMetaInfo metaInfo) {
        this.owner = owner;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        com.inmobi.media.kb.a(this.owner, this.metaInfo);
    }
}
