/*
 * Function bound to an n1_2 owner; it casts each argument to X_2 and returns l1_2.a of owner and
 * item.
 */
package app.callbacks;

public final class N1Function implements functions.Function {
    public final com.inmobi.media.n1_2 owner;

    public N1Function(com.inmobi.media.n1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object item) {
        return com.inmobi.media.l1_2.a(this.owner, (com.inmobi.media.X_2) item);
    }
}
