/*
 * Function that pairs a fixed int array with each f3_2 argument and returns xd.a of the two.
 */
package app.callbacks;

public final class IntArrayFunction implements functions.Function {
    public final int[] values;

    public IntArrayFunction(int[] values) {
        // The array is kept by reference, not copied.
        this.values = values;
    }

    @Override
    public final Object invoke(Object item) {
        return com.inmobi.media.xd.a(this.values, (com.inmobi.media.f3_2) item);
    }
}
