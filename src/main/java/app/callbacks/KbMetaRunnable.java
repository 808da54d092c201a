/*
 * Runnable capturing a kb owner and an AdMetaInfo; when run it passes both to kb.b, the
 * two-argument overload, unlike KbDismissRunnable.
 */
package app.callbacks;

public final class KbMetaRunnable implements Runnable {
    public final com.inmobi.media.kb owner;
    public final com.inmobi.ads.AdMetaInfo metaInfo;

    public KbMetaRunnable(com.inmobi.media.kb owner, com.inmobi.ads.AdMetaInfo metaInfo) {
        this.owner = owner;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        com.inmobi.media.kb.b(this.owner, this.metaInfo);
    }
}
