/*
 * Runnable that hands the chain, supplier and mapper it was built with to n1_2.a when run; nothing
 * is invoked at construction.
 */
package app.callbacks;

import com.inmobi.media.n1_2;

public final class ChainedTask implements Runnable {
    public final n1_2 chain;
    public final functions.Supplier supplier;
    public final functions.Function mapper;
    public ChainedTask(n1_2 chain, functions.Supplier supplier, functions.Function mapper) { this.chain = chain; this.supplier = supplier; this.mapper = mapper; }
    @Override public void run() { n1_2.a(chain, supplier, mapper); }
}
