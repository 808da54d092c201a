/*
 * Runnable that passes the A2_2 host and AdMetaInfo captured at construction to A2_2.a when run.
 */
package app.callbacks;

import com.inmobi.ads.AdMetaInfo;

public final class HostAdMetaTask implements Runnable {
    public final com.inmobi.media.A2_2 host;
    public final AdMetaInfo meta;
    public HostAdMetaTask(com.inmobi.media.A2_2 host, AdMetaInfo meta) { this.host = host; this.meta = meta; }
    @Override public void run() { com.inmobi.media.A2_2.a(host, meta); }
}
