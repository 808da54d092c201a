/*
 * Holds an A2_2 owner and an AdMetaInfo fixed at construction and, when run, passes both in that
 * order to A2_2.b on the calling thread.
 */
package app.callbacks;

public final class A2InfoRunnable implements Runnable {
    public final com.inmobi.media.A2_2 owner;
    public final com.inmobi.ads.AdMetaInfo metaInfo;

    public A2InfoRunnable(com.inmobi.media.A2_2 owner, com.inmobi.ads.AdMetaInfo metaInfo) {
        this.owner = owner;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        com.inmobi.media.A2_2.b(this.owner, this.metaInfo);
    }
}
